/*
 * Crops a bitmap to a centered square whose side is the smaller requested dimension, then draws it
 * as a circle with an optional ring. The border width is fixed in pixels at construction, and
 * together with the color it goes into the disk cache key.
 */
package com.dravetia.kuangyuanapp.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops to a circle with a border of borderWidth dp in borderColor.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        this.borderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // An output of 400x300 gives size 300, so the result is always square and r is 150.
        int size = Math.min(outWidth, outHeight);
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        // With a 4 px border the image circle has radius 148. The stroke is centered on that line,
        // so it covers 146 to 150 and ends at the bitmap edge.
        canvas.drawCircle(r, r, r - borderWidth / 2, paint);
        // A zero width skips the stroke, which leaves the image circle at the full radius r.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            canvas.drawCircle(r, r, r - borderWidth / 2, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The float width and int color are joined as text, so each pair gets its own cache entry.
        messageDigest.update(("GlideCircleTransform" + borderWidth + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
