/*
 * Builds a full-width dialog pinned to the bottom of the screen from call_dialog_layout, with one
 * button that asks for a call and one that cancels.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.PhoneEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet to call the customer shown on the screen: "call" posts a PhoneEvent, which the
 * screen that knows the number answers; the number is not known here.
 */
public class CallPopUpDialog extends Dialog {
    public CallPopUpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_dialog_layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // The width and height set on the attributes object take effect once they are written back
        // here.
        window.setAttributes(attributes);
        findViewById(R.id.call).setOnClickListener(v -> {
            // The dialog is dismissed before the event is posted. The event carries null, so
            // whoever receives PhoneEvent has to supply the number itself.
            dismiss();
            EventBus.getDefault().post(new PhoneEvent(null));
        });
        // Cancel only closes the dialog and posts nothing.
        findViewById(R.id.cancle_more).setOnClickListener(v -> dismiss());
    }
}
