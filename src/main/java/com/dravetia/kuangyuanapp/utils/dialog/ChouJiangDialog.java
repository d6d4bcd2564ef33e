/*
 * Shows a centered notice that cannot be dismissed and states how many lottery chances were
 * earned; for example, count 3 becomes "获得3次抽奖机会~". Both buttons call their CallBack method before
 * closing, so the caller hears of a cancel through CallBack.dismiss and of acceptance through
 * goChouJiang.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;

public class ChouJiangDialog extends Dialog {
    private Context context;
    private int count;
    private CallBack callBack;

    public ChouJiangDialog(Context context,int count, CallBack callBack) {
        super(context);
        this.context = context;
        this.count = count;
        this.callBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_dialog_chou_jiang);
        // Outside taps and the back key are both disabled, so the two buttons are the only ways to
        // close the notice.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        TextView tv_cj_content = findViewById(R.id.tv_cj_content);
        TextView tv_cj_cancel = findViewById(R.id.tv_cj_cancel);
        TextView tv_cj = findViewById(R.id.tv_cj);
        tv_cj_content.setText("获得"+count+"次抽奖机会~");
        tv_cj_cancel.setOnClickListener(v -> {
            callBack.dismiss();
            dismiss();
        });
        tv_cj.setOnClickListener(v -> {
            callBack.goChouJiang();
            dismiss();
        });
    }

    public interface CallBack {
        void dismiss();
        void goChouJiang();
    }
}
