/*
 * Glide transformation that center-crops the image to the requested size, then paints it through a
 * bitmap shader as a rounded rectangle, so all four corners are clipped to the same radius.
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

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransform(Context context) {
       this(context, 4);
    }
    public GlideRoundTransform(Context context, int dp) {
       // The radius is stored in pixels as system density times dp; for example, 4 dp at density
       // 2.0 is 8 px.
       radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null crop result is returned as null, without touching the pool.
        if (source == null) return null;

        // Takes a same-size ARGB_8888 bitmap from the pool when available, otherwise creates one;
        // ARGB_8888 keeps the transparent corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps source pixels one to one onto the canvas, so the rounded rectangle
        // shows the image itself.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Pixels outside the rounded corners are never painted and keep whatever the result bitmap
        // held.
        canvas.drawRoundRect(rectF, radius, radius, paint);//画圆角
        return result;
    }

    public String getId() {
        // Combines the class name with the pixel radius rounded to an integer.
        return this.getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
