/*
 * Shows a block of rule text in a full-screen transparent dialog. It closes when the user taps
 * outside the content panel, taps the acknowledge image or presses back.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetia.kuangyuanapp.R;

public class UseRuleDialog extends Dialog {
ImageView imageView;
String content;
    public UseRuleDialog(@NonNull Context context,String content) {
        super(context);
        this.content=content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.dialog_use_rule);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The window fills the whole screen, so the outer layout can catch taps anywhere around
        // the panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //控制alertDialog的宽高
        window.setStatusBarColor(Color.TRANSPARENT);
        getWindow().setGravity(Gravity.CENTER); //控制alertDialog的位置

        // On API 28 and above the content is laid out under a transparent status bar; older
        // versions use the translucent status bar flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            getWindow().setAttributes(layoutParams);
        } else {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Lets the back key close the dialog as well.
        setCancelable(true);
        TextView richText=findViewById(R.id.content);
        richText.setText((content));
        ((ConstraintLayout) findViewById(R.id.all_line_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the outer layout, outside the inner panel, closes the dialog.
                dismiss();
            }
        });
        ((LinearLayout) findViewById(R.id.full_layout)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Consuming every touch on the inner panel keeps taps there from reaching the
                // outer layout, so a tap on the panel does not close the dialog.
                return true;
            }
        });
        ((ImageView) findViewById(R.id.ialreadyknow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
