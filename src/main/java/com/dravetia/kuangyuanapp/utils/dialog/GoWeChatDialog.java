/*
 * A full-screen transparent dialog whose open and close buttons report back through a two-method
 * CallBack. Open calls call(), close calls cancel(), and both then dismiss. The window setup is a
 * transparent background and status bar, layout behind the status bar on API 28+, and a
 * translucent status bar below that. Touching outside cancels the dialog without calling either
 * method.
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

public class GoWeChatDialog extends Dialog {
    TextView open, close;
    public CallBack callBack;


    public GoWeChatDialog(Context context,CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_wechat_dialog);

        setCanceledOnTouchOutside(true);

        //去除dialog的白色背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00999999")));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setStatusBarColor(Color.parseColor("#00999999"));
        // On API 28+ the content extends under the status bar, whose color is set transparent
        // again here. Older versions get the translucent-status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//让状态栏可以修改
            window.setStatusBarColor(Color.parseColor("#00999999"));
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
                // Open requires a callback. With none set, the tap neither calls it nor dismisses
                // the dialog.
                if(callBack!=null)
                {
                    callBack.call();
                    dismiss();
                }
            }
        });
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel();
                dismiss();
            }
        });
    }

    /**
     * call() is used for the open button and cancel() for the close button. Back press and outside
     * touches trigger neither.
     */
    public  interface CallBack{
        void call();
        void cancel();
    }


}
