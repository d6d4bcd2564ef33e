/*
 * A full-screen transparent notice whose single i_see button only dismisses it. The window
 * background and status bar are made transparent. On API 28+ the content is laid out behind the
 * status bar; older versions use a translucent status bar instead.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;

public class HeatWarnDialog extends Dialog {
    TextView i_see;


    public HeatWarnDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heat_warn_dialog);

        //去除dialog的白色背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00999999")));
        // The window fills the screen, and the background is made transparent just above.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setStatusBarColor(Color.parseColor("#00999999"));
        // The API 28+ branch draws the system bar background itself so the transparent color takes
        // effect. The else branch relies on the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//让状态栏可以修改
            window.setStatusBarColor(Color.parseColor("#00999999"));
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Reads the window attributes and writes the same object back unchanged.
            getWindow().setAttributes(params);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        i_see = findViewById(R.id.i_see);
        // Dismisses without any callback, so callers cannot tell how the notice was closed.
        i_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
