/*
 * Shows a full-screen, bottom-anchored sheet where the buyer edits an order message, prefilled
 * with the given remark. A live counter tracks the typed length. Saving passes the raw text to
 * CallBack.saveMsg after rejecting blank input. Tapping the backdrop or the close icon dismisses
 * the sheet without saving.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class BuyerMsgDialog extends Dialog {
    private Context context;
    private CallBack callBack;
    private String remark;

    /**
     * remark must be non-null, because onCreate calls remark.length() to place the cursor at the
     * end of the prefilled text.
     */
    public BuyerMsgDialog(Context context,  String remark, CallBack callBack) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.remark = remark;
        this.callBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // With padding cleared and both sizes set to MATCH_PARENT, the rl_layout root covers the
        // whole window, so a tap anywhere on it reaches the dismiss listener.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        setContentView(R.layout.dialog_buyer_msg);
        RelativeLayout rl_layout = findViewById(R.id.rl_layout);
        ImageView img_msg_close = findViewById(R.id.img_msg_close);
        EditText et_msg = findViewById(R.id.et_msg);
        TextView tv_msg_num = findViewById(R.id.tv_msg_num);
        TextView tv_save_msg = findViewById(R.id.tv_save_msg);
        et_msg.setText(remark);
        et_msg.setSelection(remark.length());
        rl_layout.setOnClickListener(v -> dismiss());
        // The watcher is added after setText, so the prefilled remark does not update tv_msg_num.
        // The counter changes from the first edit on; for example, typing one character after a
        // 5-character remark shows 6.
        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int currentLength = s.length();
                tv_msg_num.setText(currentLength + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_msg_close.setOnClickListener(v -> dismiss());
        tv_save_msg.setOnClickListener(v -> {
            // Blank or whitespace-only text shows a toast and stops. Otherwise the untrimmed text
            // is passed on and the dialog stays open, so closing it is left to whoever handles the
            // callback.
            if (et_msg.getText().toString().trim().isEmpty()) {
                ToastUtil.showToast("请输入留言");
                return;
            }
            callBack.saveMsg(et_msg.getText().toString());
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface CallBack {
        void saveMsg(String msg);
    }
}
