package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.dravetia.kuangyuanapp.R;

/**
 * Review dialog of a pending materials application: "通过" and "不通过" report to AcceptResult,
 * which closes it.
 */
public class AcceptPopUpDialog extends Dialog {
    private AcceptResult result;

    public AcceptPopUpDialog(Context context, AcceptResult result) {
        super(context, R.style.fullscreen_dialog);
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_accept);
        findViewById(R.id.tv_pass).setOnClickListener(v -> result.pass(this));
        findViewById(R.id.tv_fail).setOnClickListener(v -> result.fail(this));
    }

    public interface AcceptResult {
        void pass(Dialog d);

        void fail(Dialog d);
    }
}
