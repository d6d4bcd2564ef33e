/*
 * A full-screen transparent delete confirmation. The delete button notifies the IListener, if one
 * is set, and then dismisses; cancel only dismisses. The message view is looked up in onCreate, so
 * setPrice only has an effect once the dialog has been created, which happens on the first show().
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

public class GoodCarDelComfirmDialog extends Dialog {

    public interface IListener {
        public void onDel();
    }

    /**
     * Optional. It is read when delete is tapped, so setListener can be called at any point before
     * that.
     */
    IListener listener;

    private TextView tv_msg;

    public GoodCarDelComfirmDialog(Context context) {
        super(context);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodcar_del_confirm_dialog);

        //去除dialog的白色背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00999999")));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setStatusBarColor(Color.parseColor("#00999999"));
        // On API 28+ the content is laid out behind a transparent status bar. Older versions use
        // the translucent-status flag.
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

        tv_msg = findViewById(R.id.tv_msg);

        // Dismisses whether or not a listener is set, so the dialog always closes after the delete
        // tap.
        findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDel();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets the message text. Before onCreate, tv_msg is null and the text is dropped rather than
     * stored, so call this after show().
     */
    public void setPrice(String msg) {
        if (tv_msg != null) {
            tv_msg.setText(msg);
        }
    }
}
