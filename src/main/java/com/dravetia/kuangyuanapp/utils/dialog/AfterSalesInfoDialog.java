/*
 * Shows one after-sales appointment's type, time and remark in one of two modes. One mode is a
 * read-only view with the phone number and a close action; the other is a confirmation view with
 * cancel and confirm actions. onCreate only looks up the views, so either setUp method must run
 * after the dialog has been created (for example after show), or the views are still null.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;

public class AfterSalesInfoDialog extends Dialog {
    private TextView tvType;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvClose;
    private LinearLayout llInfo;
    private LinearLayout llSchedule;
    private TextView tvTitle;
    private TextView tvPhone;
    private TextView tvPhoneValue;

    public AfterSalesInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sales_info_dialog);
        // Touching outside does not close the dialog; only its own buttons dismiss it.
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvCancel = findViewById(R.id.tv_after_sales_cancel);
        tvClose = findViewById(R.id.tv_after_sales_close);
        tvConfirm = findViewById(R.id.tv_after_sales_ok);
        tvType = findViewById(R.id.tv_after_sales_type_value);
        tvTime = findViewById(R.id.tv_after_sales_time_value);
        tvContent = findViewById(R.id.tv_after_sales_remark_value);
        llInfo = findViewById(R.id.after_sales_info_ll);
        llSchedule = findViewById(R.id.after_sales_ll);
        tvTitle = findViewById(R.id.tv_after_sales_title);
        tvPhone = findViewById(R.id.tv_after_sales_phone);
        tvPhoneValue = findViewById(R.id.tv_after_sales_phone_value);
    }

    /**
     * Returns this so a call can be chained, for example straight after show. It also sets the
     * phone text and makes it visible.
     */
    public AfterSalesInfoDialog setUpForInfo(String type, String time, String content, String tel) {
        init(type, time, content);
        tvTitle.setText("预约信息");
        llInfo.setVisibility(View.VISIBLE);
        llSchedule.setVisibility(View.GONE);
        tvPhone.setVisibility(View.VISIBLE);
        tvPhoneValue.setVisibility(View.VISIBLE);
        tvPhoneValue.setText(tel);
        tvClose.setOnClickListener(v -> {
            dismiss();
        });
        return this;
    }

    /**
     * Returns nothing, unlike setUpForInfo. The listener is used only when confirm is tapped and
     * must then be non-null.
     */
    public void setUpForSchedule(String type, String time, String content, DialogListener listener) {
        init(type, time, content);
        tvTitle.setText("确认预约信息");
        llInfo.setVisibility(View.GONE);
        llSchedule.setVisibility(View.VISIBLE);
        tvPhone.setVisibility(View.GONE);
        tvPhoneValue.setVisibility(View.GONE);
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            // The listener runs before dismiss, so its work starts while the dialog is still
            // showing.
            listener.onConfirm();
            dismiss();
        });
    }

    /**
     * Shared by both modes; it fills the three common value fields.
     */
    private void init(String type, String time, String content) {
        tvType.setText(type);
        tvTime.setText(time);
        tvContent.setText(content);
    }

    public interface DialogListener{
        public void onConfirm();
    }
}
