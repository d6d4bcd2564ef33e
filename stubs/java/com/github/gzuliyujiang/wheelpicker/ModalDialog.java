// Stand-in for the AndroidPicker WheelPicker 4.x library (not served by any registry): a bottom dialog with a
// cancel/OK bar above its wheels; OK reports the choice and closes it.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its bar in code with fixed cancel and OK labels and no title. Cancel only dismisses,
 * while OK calls onOk before dismissing, so a subclass reads the wheels while they are still
 * shown.
 */
public abstract class ModalDialog extends Dialog {
    private final LinearLayout mContent;
    private final TextView mOkView;

    protected ModalDialog(Activity activity, View body) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContent = new LinearLayout(activity);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        mOkView = new TextView(activity);
        mOkView.setText("确定");
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        cancel.setPadding(pad, pad, pad, pad);
        mOkView.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(mOkView);
        mContent.addView(bar);
        mContent.addView(body);
        setContentView(mContent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dismiss();
            }
        });
    }

    protected abstract void onOk();

    public TextView getOkView() {
        return mOkView;
    }

    public void setBackground(Drawable drawable) {
        mContent.setBackground(drawable);
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }
}
