/*
 * Shrinks a bitmap by re-encoding it as JPEG at a quality picked to fit a byte limit, then decodes
 * the chosen bytes into a new bitmap.
 */
package com.dravetia.kuangyuanapp.http.postimg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * Return whether the bitmap is empty.
     *
     */
    private static boolean isEmptyBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }


    /**
     * Return the compressed bitmap.
     *
     */
    public static Bitmap compressByQuality(Bitmap src, long maxByteSize, boolean recycle) {
        // A null or zero-sized bitmap, or a limit of zero or less, returns null without any
        // encoding.
        if (isEmptyBitmap(src) || maxByteSize <= 0) return null;
        byte[] bytes;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.size() <= maxByteSize) {
            bytes = baos.toByteArray();
        } else {
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            // Even quality 0 does not fit under the limit, so the quality-0 output is kept
            // although it is too large.
            if (baos.size() >= maxByteSize) {
                bytes = baos.toByteArray();
            } else {
                // find the best quality using binary search
                int st = 0;
                int end = 100;
                int mid = 0;
                while (st < end) {
                    // Halves the quality range [st, end]. For example, starting from 0..100, if
                    // quality 50 is too large then end becomes 49; if mid 24 then fits, st becomes
                    // 25.
                    mid = (st + end) / 2;
                    baos.reset();
                    src.compress(Bitmap.CompressFormat.JPEG, mid, baos);
                    int len = baos.size();
                    if (len == maxByteSize) {
                        break;
                    } else if (len > maxByteSize) {
                        end = mid - 1;
                    } else {
                        st = mid + 1;
                    }
                }
                // If the loop's last step lowered end, baos still holds an encoding that was too
                // large, so it is encoded again at quality st.
                if (end == mid - 1) {
                    baos.reset();
                    src.compress(Bitmap.CompressFormat.JPEG, st, baos);
                }
                bytes = baos.toByteArray();
            }
        }
        if (recycle && !src.isRecycled()) src.recycle();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
