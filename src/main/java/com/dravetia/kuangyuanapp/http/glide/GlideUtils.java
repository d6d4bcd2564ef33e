/*
 * Static helpers that load an image URL into an ImageView with Glide, each pairing fixed request
 * options with a corner, round or circle transformation. Every helper first passes the URL through
 * checkUrl, which prefixes relative server paths with the configured image base and otherwise only
 * strips newlines. Most loads use a 30-second timeout and RequestOptionsStrategy. The corner
 * helpers build a CornerTransform and use setExceptCorner to pick the corners it applies to.
 */
package com.dravetia.kuangyuanapp.http.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.LogUtil;
import com.dravetia.kuangyuanapp.widget.ConfigUtils;

import java.io.File;

public class GlideUtils {
    /**
     * Each flag is negated before it reaches setExceptCorner, in the order left-top, right-top,
     * left-bottom, right-bottom; for example, (true, true, false, false) passes (false, false,
     * true, true), the same pattern loadImageCornerTop uses.
     */
    public static void loadImageCorner(Context context, String url, ImageView view, int radius, boolean left_top, boolean right_top, boolean left_bottom, boolean right_bottom) {
        CornerTransform transformation = new CornerTransform(context, radius);
        transformation.setExceptCorner(!left_top, !right_top, !left_bottom, !right_bottom);

        url = checkUrl(url);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .timeout(30000)
                .placeholder(R.drawable.shadow_bornor_gray_white_left)
                .apply(new RequestOptionsStrategy().transform(transformation))
                .dontAnimate()
                .into(view);
    }

    /**
     * Same bitmap request as the eight-argument loadImageCorner, but setExceptCorner is never
     * called.
     */
    public static void loadImageCornerRadis(Context context, String url, ImageView view, int radius) {
        CornerTransform transformation = new CornerTransform(context, radius);
        url = checkUrl(url);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .timeout(30000)
                .placeholder(R.drawable.shadow_bornor_gray_white_left)
                .apply(new RequestOptionsStrategy().transform(transformation))
                .dontAnimate()
                .into(view);
    }

    /**
     * Fixed radius of 15; the last two arguments, left-bottom and right-bottom, are true.
     */
    public static void loadImageCornerTop(Context context, String url, ImageView view) {
        CornerTransform transformation = new CornerTransform(context, 15);
        transformation.setExceptCorner(false, false, true, true);
        url = checkUrl(url);
        Glide.with(context)
                .load(url)
                .timeout(30000)
                .apply(new RequestOptionsStrategy().transform(transformation))
                .into(view);
    }

    /**
     * Passes true for right-top and right-bottom, leaving the two left corners false.
     */
    public static void loadImageCornerLeft(Context context, String url, ImageView view) {
        CornerTransform transformation = new CornerTransform(context, 15);
        transformation.setExceptCorner(false, true, false, true);
        url = checkUrl(url);
        Glide.with(context)
                .load(url)
                .timeout(30000)
                .apply(new RequestOptionsStrategy().transform(transformation))
                .into(view);
    }

    /**
     * Passes true for left-top and left-bottom, the mirror of loadImageCornerLeft.
     */
    public static void loadImageCornerRight(Context context, String url, ImageView view) {
        CornerTransform transformation = new CornerTransform(context, 15);
        transformation.setExceptCorner(true, false, true, false);
        url = checkUrl(url);
        Glide.with(context)
                .load(url)
                .timeout(30000)
                .apply(new RequestOptionsStrategy().transform(transformation))
                .into(view);
    }

    public static void loadImageCorner(Context context, String url, ImageView view) {
        CornerTransform transformation = new CornerTransform(context, 15);
        url = checkUrl(url);
        Glide.with(context)
                .load(url)
                .timeout(30000)
                .apply(new RequestOptionsStrategy().transform(transformation))
                .into(view);
    }

    /**
     * 背景正方形，图片圆角
     *
     * @param context
     * @param url
     * @param view
     */
    public static void loadImageCornerCustom(Context context, String url, ImageView view) {
        // Passes exactly the same corner arguments as loadImageCornerTop.
        CornerTransform transformation = new CornerTransform(context, 15);
        transformation.setExceptCorner(false, false, true, true);
        url = checkUrl(url);
        Glide.with(context)
                .load(url)
                .timeout(30000)
                .apply(new RequestOptionsStrategy().transform(transformation))
                .into(view);
    }
    /**
     * Integer.MIN_VALUE is Glide's original-size value, so the bitmap decodes at full resolution;
     * this load sets no timeout.
     */
    public static void loadImageCornermyself(Context context, String url, ImageView view) {
        CornerTransform transformation = new CornerTransform(context, 15);
        url = checkUrl(url);
        Glide.with(context)
                .asBitmap().override(Integer.MIN_VALUE,Integer.MIN_VALUE)
                .load(url)
                .apply(new RequestOptionsStrategy().transform(transformation))
                .into(view);
    }
    public static void loadImageCorner(Context context, String url, ImageView view, int radius) {
        // Any exception thrown while building or starting the request is swallowed, so a bad
        // context or view fails silently.
        try {
            CornerTransform transformation = new CornerTransform(context, radius);
            url = checkUrl(url);
            Glide.with(context)
                    .load(url)
                    .timeout(30000)
                    .apply(new RequestOptionsStrategy().transform(transformation))
                    .into(view);

        } catch (Exception e) {
            //空的
        }
    }
    /**
     * Uses GlideRoundTransform, which rounds all four corners by radius dp.
     */
    public static void loadImageRound(Context context, String url, ImageView view, int radius) {
        url = checkUrl(url);
        Glide.with(context)
                .load(url)
                .timeout(30000)
                .apply(new RequestOptionsStrategy().transform(new GlideRoundTransform(context, radius)))
                .into(view);
    }

    /**
     * 圆角（个人头像）
     * @param context
     * @param url
     * @param view
     */
    public static void loadImageHeadRound(Context context, String url, ImageView view) {
        // Uses a 60 dp corner radius and HeadImageOptionsStrategy in place of the usual options,
        // with no timeout.
        url = checkUrl(url);
        Glide.with(context)
                .load(url)
                .apply(new HeadImageOptionsStrategy().transform(new GlideRoundTransform(context, 60)))
                .into(view);
    }

    /**
     * Shows the me_head placeholder while loading and passes 1 and the white color to
     * GlideCircleTransform.
     */
    public static void loadImageHeadRoundCustom(Context context, String url, ImageView view) {
        url = checkUrl(url);
        Glide
                .with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.me_head)
                .transform(new GlideCircleTransform(context,1, context.getResources().getColor(R.color.white)))
                .into(view);

    }

    /**
     * Null or empty input gives "". A value that does not start with "http" (which also covers
     * "https") and is not an existing file gets its newlines removed and the base_url_img prefix
     * added; for example, "img/a.jpg" becomes base_url_img + "img/a.jpg". All other values only
     * have their newlines removed.
     */
    public static String checkUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }else {
            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !isLocalImage(url)) {
                url = url.replace("\n", "");
                LogUtil.d("devname:Glide图片" + isLocalImage(url) + ConfigUtils.getString("base_url_img") + url);
                return ConfigUtils.getString("base_url_img") + url;
            } else {
                LogUtil.d("devname:Glide图片" + url);
                return url.replace("\n", "");
            }
        }
    }
    /**
     * True only when a file exists at that exact path, so URLs and missing paths give false; this
     * checks the file system on the calling thread.
     */
    public static boolean isLocalImage(String url) {
        File file = new File(url);
        return file.exists();
    }
    /**
     * dontTransform drops all transformations, including any that come with
     * RequestOptionsStrategy, and every exception is swallowed.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        try {
            url = checkUrl(url);
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .timeout(30000)
                    .apply(new RequestOptionsStrategy())
                    .placeholder(R.drawable.shadow_bornor_gray_white_left)
                    .dontTransform()
                    .into(imageView);
        } catch (Exception e) {
            //空的
        }
    }
    /**
     * Only IllegalArgumentException is caught, which Glide throws when the load starts for a
     * destroyed activity; any other exception still propagates.
     */
    public static void loadImageDefault(Context context, String url, ImageView imageView) {
        url = checkUrl(url);
        try {
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .timeout(30000)
                    .apply(new RequestOptionsStrategy())
                    .placeholder(R.drawable.default_img)
                    .into(imageView);
        }catch (IllegalArgumentException exception){}
    }
    /**
     * Decodes at original size in ARGB_8888 and scales with fitCenter, so a tall image keeps its
     * full detail.
     */
    public static void loadLongImage(Context context, String url, ImageView imageView) {
        url = checkUrl(url);
        try {

            Glide.with(context)
                    .asBitmap()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(url)
                    .fitCenter()
                    .timeout(30000)
                    .apply(new RequestOptionsStrategy())
                    .into(imageView);
        }catch (IllegalArgumentException exception){}
    }

    /**
     * placeholder must not be null; unboxing null throws NullPointerException, which the
     * IllegalArgumentException catch does not cover.
     */
    public static void loadImage(Context context, String url, ImageView imageView, Integer placeholder) {
        url = checkUrl(url);
        try {
            Glide.with(context)
                    .load(url)
                    .timeout(30000)
                    .apply(new RequestOptionsStrategy(placeholder.intValue())).into(imageView);
        }catch (IllegalArgumentException exception){}
    }
}
