/*
 * Shows a full-screen, bottom-anchored menu of actions around cancelling an order: edit the
 * address, leave a buyer message, contact support, continue cancelling, or keep the order. Each
 * action row forwards to one CallBack method, while the contact row opens the stored "kefu_url"
 * app parameter through GoUrlManager. None of the callback rows dismiss the dialog; only the
 * backdrop and the keep button do.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;

public class CancelOrderDialog extends Dialog {
    private Context context;
    private CallBack callBack;
    private boolean isShowAddr;
    private LinearLayout ll_edit_address;
    /**
     * isShowAddr is read once, in onCreate, to decide whether the edit-address row is visible.
     */
    public CancelOrderDialog(Context context,boolean isShowAddr, CallBack callBack) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.isShowAddr = isShowAddr;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        setContentView(R.layout.dialog_cancel_order);
        RelativeLayout rl_layout = findViewById(R.id.rl_layout);
        ll_edit_address = findViewById(R.id.ll_edit_address);
        LinearLayout ll_edit_message = findViewById(R.id.ll_edit_message);
        LinearLayout ll_contact_custom = findViewById(R.id.ll_contact_custom);
        TextView tv_continue_cancel = findViewById(R.id.tv_continue_cancel);
        TextView tv_no_cancel = findViewById(R.id.tv_no_cancel);
        if (isShowAddr) {
            ll_edit_address.setVisibility(View.VISIBLE);
        } else {
            ll_edit_address.setVisibility(View.GONE);
        }
        rl_layout.setOnClickListener(v -> dismiss());
        ll_edit_address.setOnClickListener(v -> callBack.editAddress());
        ll_edit_message.setOnClickListener(v -> {
            //买家留言
            callBack.buyerMsg();
        });
        ll_contact_custom.setOnClickListener(v -> {
            // The parameter is read with an empty default and opened only when it is non-empty, so
            // when no URL is configured the tap does nothing.
            if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "").toString())) {
                GoUrlManager.getInstance().go(SPHelp.getAppParam("kefu_url", "").toString());
            }
        });
        tv_continue_cancel.setOnClickListener(v -> callBack.continueCancel());
        tv_no_cancel.setOnClickListener(v -> dismiss());
    }
    /**
     * Hides the edit-address row after the dialog is built. ll_edit_address is assigned in
     * onCreate, so call this only after the dialog has been shown.
     */
    public void setShowAddr() {
        ll_edit_address.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface CallBack {
        void editAddress();

        void buyerMsg();

        void continueCancel();
    }
}
