/*
 * Variant of the sliding popup menu whose width wraps its content and which opens only as a
 * drop-down below the parent. It keeps the same toggle, the one-time lazy build of the ppw_base
 * frame with the subclass view, the 300 ms slide-in from -1000 px, and the animated dismiss whose
 * animator callbacks do the actual removal.
 */
package com.dravetia.kuangyuanapp.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.LogUtil;
import com.dravetia.kuangyuanapp.utils.ScreenUtil;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

public abstract class BaseMenuPpw2<T> extends PopupWindow implements Animator.AnimatorListener {
    private ObjectAnimator animatorOut;
    public View mParentView;
    public Context mContext;
    /**
     * As in BaseMenuPpw, refreshed on every show, though initView sees only the first value.
     */
    public T mData;
    private RelativeLayout ppwContent;
    private View ppwContentView;
    private ObjectAnimator animatorIn;

    public void setData(T data) {
        mData = data;
    }

    public BaseMenuPpw2() {
        // Width wraps the content while height starts as MATCH_PARENT; showAsDropDown may shrink
        // the height on API 24 and up.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwin_anim);
    }

    public void showPopupWindow(View parent, T data) {
        showPopupWindow(parent, null, data);
    }

    public void showPopupWindow(View parent, Context context, T data) {
        mData = data;
        mParentView = parent;
        if (context == null) {
            mContext = parent.getContext();
        } else {
            mContext = context;
        }
        if (isShowing()) {
            dismiss();
        } else {
            if (ppwContentView == null) {
                ppwContentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_base, null);
                ppwContent = ppwContentView.findViewById(R.id.ppwContent);

                View view = getPpwContentView();
                initView(view);
                // The subclass view also wraps in both directions, so the popup's width follows
                // that view.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ppwContent.addView(view, lp);
                ppwContentView.findViewById(R.id.ppwCancel).setOnClickListener(v -> dismiss());
            }
            // Debug log of parent width, content width and screen width; the content width is read
            // before this show sets and lays out the window.
            LogUtil.e(parent.getWidth()+"=="+"content:" + ppwContentView.getWidth() + "===" + ScreenUtil.getScreenWidth(ActivityManager.getActivityManager().currentActivity()));
            setContentView(ppwContentView);
            showAsDropDown(parent);
            animatorIn = ObjectAnimator.ofFloat(ppwContent, "translationY", -1000, 0);
            animatorIn.setDuration(300).start();
        }
    }

    @Override
    public void dismiss() {
        // The slide-out runs only for a showing window; the window itself goes away in
        // onAnimationEnd or onAnimationCancel.
        if (isShowing() && ppwContent != null) {
            animatorOut = ObjectAnimator.ofFloat(ppwContent, "translationY", 0, -1000);
            animatorOut.setDuration(300).start();
            animatorOut.addListener(this);
        }
        // animatorIn has no listener, so cancelling it just stops the slide-in.
        if (animatorIn != null && (animatorIn.isStarted() || animatorIn.isRunning())) {
            animatorIn.cancel();
        }
        if (animatorOut != null && (animatorOut.isStarted() || animatorOut.isRunning())) {
            animatorOut.cancel();
        }
    }


    protected abstract View getPpwContentView();

    protected abstract void initView(View view);

    @Override
    public void showAsDropDown(View anchor) {
        // Same height cap as BaseMenuPpw: screen height minus the anchor's visible bottom, applied
        // only on API 24 and up.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            //设置弹出窗口的高度
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Calls PopupWindow's own dismiss so the animated override is not entered again.
        super.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled slide-out still removes the window.
        super.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
