/*
 * Adapts a format selection from GoodFormatAdapter into a call to the static
 * TodayBaoActivity.handleFormatSelected. The constructor stores the activity, ten views, a formats
 * list and a discount image once in final fields. onSelected passes them in the same order,
 * followed by the chosen FormatsBean and its int argument.
 */
package com.dravetia.kuangyuanapp.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import java.util.List;

public final class TodayBaoFormatSelectedListener implements GoodFormatAdapter.OnKeyWordSelectedListener {
    public final TodayBaoActivity activity;
    public final TextView tvNumValue;
    public final ImageView ivDel;
    public final ImageView ivAdd;
    public final TextView tvPrice;
    public final TextView tvCode;
    public final TextView tvType;
    public final ImageView ivPic;
    public final TextView tipT;
    public final TextView tvBuyNow;
    public final TextView tv_check;
    /**
     * Raw List with no element type; the constructor stores the caller's reference, so later
     * changes to that list are seen when a format is selected.
     */
    public final List formats;
    public final ImageView ivFirstPieceDiscount;

    public TodayBaoFormatSelectedListener(TodayBaoActivity todayBaoActivity, TextView tvNumValue, ImageView ivDel, ImageView ivAdd, TextView tvPrice, TextView tvCode, TextView tvType, ImageView ivPic, TextView tipT, TextView tvBuyNow, TextView tv_check, List formats, ImageView ivFirstPieceDiscount) {
        this.activity = todayBaoActivity;
        this.tvNumValue = tvNumValue;
        this.ivDel = ivDel;
        this.ivAdd = ivAdd;
        this.tvPrice = tvPrice;
        this.tvCode = tvCode;
        this.tvType = tvType;
        this.ivPic = ivPic;
        this.tipT = tipT;
        this.tvBuyNow = tvBuyNow;
        this.tv_check = tv_check;
        this.formats = formats;
        this.ivFirstPieceDiscount = ivFirstPieceDiscount;
    }

    @Override
    public final void onSelected(GetGoodDetailBody.FormatsBean formatsBean, int i) {
        TodayBaoActivity.handleFormatSelected(this.activity, this.tvNumValue, this.ivDel, this.ivAdd, this.tvPrice, this.tvCode, this.tvType, this.ivPic, this.tipT, this.tvBuyNow, this.tv_check, this.formats, this.ivFirstPieceDiscount, formatsBean, i);
    }
}
