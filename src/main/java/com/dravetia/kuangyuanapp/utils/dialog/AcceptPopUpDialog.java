/*
 * Shows the shared two-button confirm layout as a review prompt, with the left button as reject
 * and the right as pass. Each button only passes this dialog to the AcceptResult callback, so the
 * callback decides what follows and has to dismiss the dialog itself.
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
 * Review of a pending materials request: pass or reject; the caller acts and closes the dialog.
 */
public class AcceptPopUpDialog extends Dialog {
    private final AcceptResult result;

    public AcceptPopUpDialog(Context context, AcceptResult result) {
        super(context);
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_two_buttons);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("审核该申请");
        TextView fail = findViewById(R.id.tv_dialog_left);
        TextView pass = findViewById(R.id.tv_dialog_right);
        fail.setText("驳回");
        pass.setText("通过");
        // Neither button dismisses the dialog; a touch outside cancels it without calling either
        // callback method.
        fail.setOnClickListener(v -> result.fail(this));
        pass.setOnClickListener(v -> result.pass(this));
    }

    public interface AcceptResult {
        void pass(Dialog dialog);

        void fail(Dialog dialog);
    }
}
