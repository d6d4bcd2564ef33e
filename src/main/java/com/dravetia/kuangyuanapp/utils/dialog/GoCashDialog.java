/*
 * A full-screen transparent confirm dialog with an open and a close button. Open runs the CallBack
 * and then dismisses; close only dismisses. onCreate makes the window background and status bar
 * transparent. On API 28 and above it lays content out behind the status bar; below that it uses a
 * translucent status bar instead. Touching outside also cancels the dialog.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;

public class GoCashDialog extends Dialog {
    TextView open, close;
    /**
     * Public, so it can be replaced after construction. The open handler reads it at click time.
     */
    public CallBack callBack;


    public GoCashDialog(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_cash_dialog);

        setCanceledOnTouchOutside(true);

        //去除dialog的白色背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00999999")));
        // The layout fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setStatusBarColor(Color.parseColor("#00999999"));
        // On API 28+ the content is drawn behind a transparent status bar; older versions get the
        // translucent-status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//让状态栏可以修改
            window.setStatusBarColor(Color.parseColor("#00999999"));
            // Reads the window attributes and writes the same object back unchanged.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().setAttributes(params);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setGravity(Gravity.CENTER);

        open = findViewById(R.id.open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling the callback and dismissing both depend on callBack being set. With none
                // set, a tap on open does nothing.
                if (callBack != null) {
                    callBack.call();
                    dismiss();
                }
            }
        });
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The single action run when the user taps open.
     */
    public interface CallBack {
        void call();
    }


}
