package com.dravetia.kuangyuanapp.ui.home;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a dialog and its views so that a click inside the dialog is handled by
 * TodayBaoActivity.handleDialogClick.
 */
public final class TodayBaoDialogClickListener implements View.OnClickListener {
    public final TodayBaoActivity activity;
    public final Dialog dialog;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final ImageView imageView;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;

    public TodayBaoDialogClickListener(TodayBaoActivity todayBaoActivity, Dialog dialog, TextView textView, TextView textView2, TextView textView3, TextView textView4, ImageView imageView, TextView textView5, TextView textView6, TextView textView7) {
        this.activity = todayBaoActivity;
        this.dialog = dialog;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.imageView = imageView;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last. The captured values go in the order the constructor took
        // them, and same-typed TextViews can be swapped without a compile error.
        TodayBaoActivity.handleDialogClick(this.activity, this.dialog, this.textView, this.textView2, this.textView3, this.textView4, this.imageView, this.textView5, this.textView6, this.textView7, view);
    }
}
