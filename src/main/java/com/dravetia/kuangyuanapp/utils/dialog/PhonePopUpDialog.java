/*
 * Shows a bottom sheet with a call button and a cancel button. When a phone number is supplied,
 * the call button's label shows it. Tapping call runs the caller's callback and leaves the dialog
 * open; tapping cancel, tapping outside or pressing back dismisses it.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravetia.kuangyuanapp.R;

public class PhonePopUpDialog extends Dialog {

    TextView cancle_more,call;
    Context context;
    /**
     * Defaults to empty, so the two-argument constructor keeps the call button's layout text.
     */
    String phone="";
    Call callback;
    public PhonePopUpDialog(@NonNull Context context,Call callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    public PhonePopUpDialog(@NonNull Context content,String phone,Call callback) {
        super(content);
        this.context = content;
        this.callback = callback;
        this.phone = phone;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_dialog_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setAttributes(attributes);
        cancle_more = findViewById(R.id.cancle_more);
        call = findViewById(R.id.call);
        // For example, a phone value of "10086" gives the label "呼叫：10086"; null or empty keeps
        // the default label.
        if (phone != null && !phone.isEmpty())
            call.setText("呼叫："+phone);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so the caller must close it if needed.
                callback.call();
            }
        });

        cancle_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Click hook supplied by the caller; it gets no arguments, so the caller must already know the
     * number.
     */
    public interface Call{
        void call();
    }
}
