// Placeholder (signatures only) for http/glide/GlideUtils.java, brought into the build by core.
package com.dravetia.kuangyuanapp.http.glide;

import android.content.Context;
import android.widget.ImageView;

public class GlideUtils {
    public static void loadImageCorner(Context context, String url, ImageView view, int radius, boolean left_top, boolean right_top, boolean left_bottom, boolean right_bottom) {
    }

    public static void loadImageCornerRadis(Context context, String url, ImageView view, int radius) {
    }

    public static void loadImageCornerLeft(Context context, String url, ImageView view) {
    }

    public static void loadImageCornerRight(Context context, String url, ImageView view) {
    }

    public static void loadImageCorner(Context context, String url, ImageView view) {
    }

    public static void loadImageCorner(Context context, String url, ImageView view, int radius) {
    }

    public static void loadImageRound(Context context, String url, ImageView view, int radius) {
    }

    public static void loadImageHeadRound(Context context, String url, ImageView view) {
    }

    public static String checkUrl(String url) {
        return url;
    }

    public static boolean isLocalImage(String url) {
        return false;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
    }

    public static void loadImage(Context context, String url, ImageView imageView, Integer placeholder) {
    }
}
