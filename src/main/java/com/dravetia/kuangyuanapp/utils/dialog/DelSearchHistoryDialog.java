/*
 * Reuses the shared two-button confirm layout, worded for clearing search history. The left button
 * only dismisses, and the right one runs the callback and then dismisses.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;

/**
 * Asks before the search history is cleared; only the confirm button calls back.
 */
public class DelSearchHistoryDialog extends Dialog {
    private final CallBack callBack;

    public DelSearchHistoryDialog(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_two_buttons);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("确定清空搜索历史吗？");
        TextView cancel = findViewById(R.id.tv_dialog_left);
        TextView sure = findViewById(R.id.tv_dialog_right);
        cancel.setText("取消");
        sure.setText("清空");
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            // Because the callback runs first, an exception thrown from it leaves the dialog open.
            callBack.call();
            dismiss();
        });
    }

    public interface CallBack {
        void call();
    }
}
