/*
 * Glide transformation that center-crops the image to the target size, then redraws it into a
 * pooled or newly allocated ARGB_8888 bitmap so that only the top corners are rounded.
 */
package com.dravetia.kuangyuanapp.http.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Rounds all four corners, then repaints from y = radius down with the same shader, which squares
 * the bottom corners.
 */
public class GlideRoundTopTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTopTransform(Context context) {
       this(context, 4);
    }
    /**
     * Converts dp to pixels with the system display density rather than the passed context; for
     * example, 4 dp at density 3.0 gives a 12 px radius.
     */
    public GlideRoundTopTransform(Context context, int dp) {
       radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // The center crop can yield null, and that null is passed straight through.
        if (source == null) return null;

        // Reuses a bitmap of the same size from Glide's pool when one is free, and allocates a new
        // one only when the pool has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With a CLAMP shader, each shape paints the source pixels at the same coordinates, so
        // drawing a shape copies that region of the image.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);//画圆角
        // This rectangle starts at y = radius, so it overpaints the bottom corner arcs but leaves
        // the top arcs from drawRoundRect untouched.
        canvas.drawRect(new RectF(0, radius, source.getWidth(), source.getHeight()),paint);//画矩形
        return result;
    }

    /**
     * Class name plus the radius rounded to whole pixels, for example 12.4 px appends "12".
     */
    public String getId() {
        return this.getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
