/*
 * A dialog that builds its content in code: a vertical panel with a ProgressBar above a white 14sp
 * text, on translucent black with 8dp rounded corners and 16dp padding. The window background is
 * transparent so that only the rounded panel shows, and touches outside do not close it. The
 * static show creates and configures a dialog without displaying it; the caller still calls show()
 * on the result.
 */
package com.dravetia.kuangyuanapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner above a short text on a dark rounded panel.
 */
public class ProgressDialog extends Dialog {
    private final TextView tvLoad;

    public ProgressDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, which is why it is the first
        // call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth(dp(context, 100));
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC is 204 of 255, which makes the black about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        panel.setBackground(bg);
        panel.addView(new ProgressBar(context));
        tvLoad = new TextView(context);
        tvLoad.setTextColor(Color.WHITE);
        tvLoad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvLoad.setGravity(Gravity.CENTER);
        panel.addView(tvLoad);
        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
    }

    public static ProgressDialog show(Context context, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setLoadText(msg);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setLoadText(String msg) {
        tvLoad.setText(msg);
    }

    private static int dp(Context context, float dp) {
        // Converts dp to pixels and truncates: 16 dp at density 2.75 is 44 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
