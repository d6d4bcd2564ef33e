/*
 * Carries a TodayBaoActivity, a dialog and eight views as final fields set once by the
 * constructor. It turns each click into a call to the static TodayBaoActivity.handleDialogClick.
 */
package com.dravetia.kuangyuanapp.ui.home;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TodayBaoDialogClickListener implements View.OnClickListener {
    public final TodayBaoActivity activity;
    public final Dialog dialog;
    public final TextView tvNumValue;
    public final TextView tvPrice;
    public final TextView tvCode;
    public final TextView tvType;
    public final ImageView ivPic;
    public final TextView tipT;
    public final TextView tvBuyNow;
    public final TextView tv_check;

    public TodayBaoDialogClickListener(TodayBaoActivity todayBaoActivity, Dialog dialog, TextView tvNumValue, TextView tvPrice, TextView tvCode, TextView tvType, ImageView ivPic, TextView tipT, TextView tvBuyNow, TextView tv_check) {
        this.activity = todayBaoActivity;
        this.dialog = dialog;
        this.tvNumValue = tvNumValue;
        this.tvPrice = tvPrice;
        this.tvCode = tvCode;
        this.tvType = tvType;
        this.ivPic = ivPic;
        this.tipT = tipT;
        this.tvBuyNow = tvBuyNow;
        this.tv_check = tv_check;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in the constructor's order with the clicked view appended last, and must
        // line up with handleDialogClick's parameter list.
        TodayBaoActivity.handleDialogClick(this.activity, this.dialog, this.tvNumValue, this.tvPrice, this.tvCode, this.tvType, this.ivPic, this.tipT, this.tvBuyNow, this.tv_check, view);
    }
}
