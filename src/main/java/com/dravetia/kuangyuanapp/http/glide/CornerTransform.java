/*
 * Center-crops a bitmap to the requested size, then draws it through a shader into a pooled bitmap
 * with rounded corners. The radius is fixed in pixels at construction. setExceptCorner picks
 * corners to draw square, and its flags feed both the drawing and the disk cache key, so set them
 * before the transform is used.
 */
package com.dravetia.kuangyuanapp.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Center-crops and rounds the corners by radius dp; setExceptCorner keeps the named corners
 * square.
 */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        // Converts dp to pixels: radius 5 at density 3.0 gives 15 px, used for both the x and y
        // radii.
        this.radius = context.getResources().getDisplayMetrics().density * radius;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The shader maps the crop one to one onto the result, so each shape drawn with this paint
        // shows the image under it.
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // square corners: paint the corner rectangles over the rounding
        if (exceptLeftTop) canvas.drawRect(0, 0, radius, radius, paint);
        // With w 300 and radius 15 this patch spans x 285 to 300 and y 0 to 15, filling the area
        // the rounding left undrawn.
        if (exceptRightTop) canvas.drawRect(w - radius, 0, w, radius, paint);
        if (exceptLeftBottom) canvas.drawRect(0, h - radius, radius, h, paint);
        if (exceptRightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Key text such as CornerTransform15.0truefalsefalsefalse gives each radius and corner
        // choice its own cache entry.
        messageDigest.update(("CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom
                + exceptRightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
