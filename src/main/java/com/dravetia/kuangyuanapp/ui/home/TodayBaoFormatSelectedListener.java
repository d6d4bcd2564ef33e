package com.dravetia.kuangyuanapp.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import java.util.List;

/**
 * Holds the views from one format-selection setup so a later selection can be applied to them.
 */
public final class TodayBaoFormatSelectedListener implements GoodFormatAdapter.OnKeyWordSelectedListener {
    public final TodayBaoActivity activity;
    public final TextView textView;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final ImageView imageView3;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final List list;
    public final ImageView imageView4;

    /**
     * The fields are kept in the same order as the parameters of
     * TodayBaoActivity.handleFormatSelected, which receives them one for one.
     */
    public TodayBaoFormatSelectedListener(TodayBaoActivity todayBaoActivity, TextView textView, ImageView imageView, ImageView imageView2, TextView textView2, TextView textView3, TextView textView4, ImageView imageView3, TextView textView5, TextView textView6, TextView textView7, List list, ImageView imageView4) {
        this.activity = todayBaoActivity;
        this.textView = textView;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.imageView3 = imageView3;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.list = list;
        this.imageView4 = imageView4;
    }

    @Override
    public final void onSelected(GetGoodDetailBody.FormatsBean formatsBean, int i) {
        // Forwards the chosen format and its index together with every captured view. Swapping two
        // arguments of the same type would still compile but update the wrong view.
        TodayBaoActivity.handleFormatSelected(this.activity, this.textView, this.imageView, this.imageView2, this.textView2, this.textView3, this.textView4, this.imageView3, this.textView5, this.textView6, this.textView7, this.list, this.imageView4, formatsBean, i);
    }
}
