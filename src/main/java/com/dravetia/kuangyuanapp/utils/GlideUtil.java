/*
 * Loads an image URL into an ImageView through Glide, cropped to fill the view and then given
 * rounded corners whose radius is given in dp.
 */
package com.dravetia.kuangyuanapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads pictures into image views with rounded corners.
 */
public class GlideUtil {
    public static void loadImageSharpRound(String url, ImageView imageView, Context context) {
        loadImageRadius(url, 8, imageView, context);
    }

    public static void loadImageRadius(String url, int radius, ImageView imageView, Context context) {
        // The radius goes through Utils.dip2px, so 8 dp at density 2 is 8 × 2 + 0.5 = 16.5, cut to
        // 16 px. CenterCrop runs first, so the corners are cut from the cropped image that fills
        // the view.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Utils.dip2px(context, radius))).into(imageView);
    }
}
