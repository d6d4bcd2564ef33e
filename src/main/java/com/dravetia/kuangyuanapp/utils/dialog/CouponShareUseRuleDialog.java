/*
 * Shows a full-screen, transparent overlay of coupon usage rules, with the rule text passed in
 * through the constructor. Tapping the backdrop, tapping the ialreadyknow image or pressing the
 * back key closes it. Touches on the central panel are consumed so they never reach the backdrop.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetia.kuangyuanapp.R;

public class CouponShareUseRuleDialog  extends Dialog {
    ImageView imageView;
    String content;

    public CouponShareUseRuleDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_coupon_share_use_rule);
        ColorDrawable dr = new ColorDrawable(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(dr);
        // The backdrop covers the whole screen and can catch outside taps.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.getWindow().setGravity(Gravity.CENTER);
        // From Android P onward, layout flags place the content behind a transparent status bar;
        // earlier versions use a translucent status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            this.getWindow().setAttributes(lp);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The back key dismisses the dialog. Outside taps are handled by the backdrop listener
        // below, because the window itself fills the screen.
        this.setCancelable(true);
        ((TextView)this.findViewById(cn.jiguang.sdk.R.id.content)).setText(content);
        //背景点击监听器
        ((ConstraintLayout)this.findViewById(R.id.all_line_layout)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CouponShareUseRuleDialog.this.dismiss();
            }
        });
        //屏蔽中间弹窗点击监听
        ((LinearLayout)this.findViewById(R.id.full_layout)).setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch on the panel, so a tap inside it never triggers
            // the backdrop's dismiss.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ((ImageView)this.findViewById(R.id.ialreadyknow)).setOnClickListener(new View.OnClickListener() {
            // The ialreadyknow image closes the dialog in the same way as the backdrop.
            public void onClick(View v) {
                CouponShareUseRuleDialog.this.dismiss();
            }
        });
    }

}
