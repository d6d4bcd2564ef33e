/*
 * Comment entry dialog: it shows a fixed title, focuses the text field and raises the keyboard
 * shortly after setup, rejects empty text on submit, and hands non-empty text to the subclass's
 * onSubmitClick. Any dismiss hides the keyboard first.
 */
package com.dravetia.kuangyuanapp.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public abstract class BaseCommentInputDialog extends BaseDialog{


    /**
     * Set in init; dismiss and the submit handler both read it, so both rely on init having run.
     */
    EditText et_content;


    @Override
    public void dismiss() {
        // The keyboard is hidden through the field's window token before super.dismiss closes the
        // window.
        InputMethodManager imm = ((InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        et_content.setFocusable(true);
        et_content.requestFocus();
        //强制隐藏键盘
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        super.dismiss();
    }

    public BaseCommentInputDialog(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_work_site_comment;
    }

    @Override
    protected void init() {
        ((TextView)findViewById(R.id.tv_title)).setText("评论");
        et_content = findViewById(R.id.et_content);

        // Focus and keyboard are requested 100 ms later rather than inline, after init has
        // returned.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                et_content.requestFocus();
                imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
            }
        }, 100);


        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty only checks length, so text of just spaces passes on to onSubmitClick;
                // nothing here dismisses, so closing after submit is left to the subclass.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }
                onSubmitClick(et_content.getText().toString());

            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract void onSubmitClick(String content);
}
