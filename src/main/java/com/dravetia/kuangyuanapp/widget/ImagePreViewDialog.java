/*
 * A full-screen black dialog that builds its views in code: a ViewPager with one ImageView per
 * url, loaded by Glide, and a white "n/total" counter at the bottom centre. The pager starts on
 * position, clamped into the list, and each page change updates the counter through showIndex.
 * Tapping any image dismisses the dialog. Nothing is inflated from a layout, so all sizes and
 * colours are set here.
 */
package com.dravetia.kuangyuanapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-screen preview of a list of image urls, opened on the tapped one; swiping pages through
 * them, the counter shows "n/total" and a tap on an image closes the preview.
 */
public class ImagePreViewDialog extends Dialog {
    private final List<String> urls;
    private final int position;
    private TextView indicator;

    public ImagePreViewDialog(Context context, List<String> urls, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.urls = urls;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero pages rather than an exception.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, the one instantiateItem returns.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                Glide.with(container.getContext()).load(urls.get(index)).into(image);
                // The view has to be added to the container here, because the pager only keeps the
                // returned object.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                // Pages that scroll out of the pager's kept range are removed here, and
                // instantiateItem makes them again when they come back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        indicator = new TextView(getContext());
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Converts 24 dp to pixels: at density 3 the margin is 72 px.
        lp.bottomMargin = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Clamps position into 0..count-1. For example, position 5 with 3 urls starts on index 2,
        // and -1 starts on 0. With no urls, count-1 is -1, so start is 0 and the counter reads
        // 1/0.
        int start = Math.max(0, Math.min(position, pager.getAdapter().getCount() - 1));
        // false skips the scroll animation, so the preview opens directly on the tapped image.
        pager.setCurrentItem(start, false);
        // The counter is set directly here, so it shows before any swipe.
        showIndex(start);
    }

    private void showIndex(int index) {
        // Shows the index one-based: index 0 of 5 urls reads 1/5.
        indicator.setText((index + 1) + "/" + (urls == null ? 0 : urls.size()));
    }
}
