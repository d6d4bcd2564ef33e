/*
 * Base for full-screen popup menus that slide their content in from above. Each show call stores
 * the data, parent and context, and acts as a toggle: if the window is already showing it
 * dismisses instead. On the first show the shared ppw_base frame is inflated, the subclass view
 * from getPpwContentView goes into its ppwContent container and initView runs once; later shows
 * reuse that tree. dismiss starts a slide-out, and the actual window removal happens in the
 * animator callbacks.
 */
package com.dravetia.kuangyuanapp.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dravetia.kuangyuanapp.R;

public abstract class BaseMenuPpw<T> extends PopupWindow implements Animator.AnimatorListener {
    private ObjectAnimator animatorOut;
    public View mParentView;
    public Context mContext;
    /**
     * Updated on every show, but initView runs only on the first, so code reading mData there sees
     * only the first call's value.
     */
    public T mData;
    private RelativeLayout ppwContent;
    private View ppwContentView;
    private ObjectAnimator animatorIn;

    public void setData(T data) {
        mData = data;
    }

    public BaseMenuPpw() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The zero-alpha color keeps the backdrop see-through.
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwin_anim);
    }

    public void showPopupWindowUp(View parent, T data) {
        showPopupWindowUp(parent, null, data);
    }

    public void showPopupWindow(View parent, T data) {
        showPopupWindow(parent, null, data);
    }

    /**
     * Shown at the top of the parent's window rather than below the parent view; a null context
     * falls back to the parent's own context.
     */
    public void showPopupWindowUp(View parent, Context context, T data) {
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
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ppwContent.addView(view, lp);
                // The cancel view goes through the overridden dismiss, so it also gets the
                // slide-out.
                ppwContentView.findViewById(R.id.ppwCancel).setOnClickListener(v -> dismiss());
            }
            setContentView(ppwContentView);
            showAtLocation(parent, Gravity.TOP, 0, 0);
            // Slides ppwContent from 1000 px above its place down to 0 in 300 ms; a new animator
            // is made on every show.
            animatorIn = ObjectAnimator.ofFloat(ppwContent, "translationY", -1000, 0);
            animatorIn.setDuration(300).start();
        }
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
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ppwContent.addView(view, lp);
                ppwContentView.findViewById(R.id.ppwCancel).setOnClickListener(v -> dismiss());
            }
            setContentView(ppwContentView);
            // Goes through the override below, which limits the height on API 24 and up.
            showAsDropDown(parent);
            animatorIn = ObjectAnimator.ofFloat(ppwContent, "translationY", -1000, 0);
            animatorIn.setDuration(300).start();
        }
    }

    @Override
    public void dismiss() {
        // Only a showing window with built content gets the 0 to -1000 px slide-out; its listener
        // is this object, whose end and cancel callbacks remove the window.
        if (isShowing() && ppwContent != null) {
            animatorOut = ObjectAnimator.ofFloat(ppwContent, "translationY", 0, -1000);
            animatorOut.setDuration(300).start();
            animatorOut.addListener(this);
        }
        // animatorIn has no listener, so cancelling it only stops the slide-in.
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
        // super.dismiss is PopupWindow's own removal; calling the override here would start
        // another slide-out.
        super.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
