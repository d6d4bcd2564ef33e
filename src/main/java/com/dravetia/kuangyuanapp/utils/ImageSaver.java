package com.dravetia.kuangyuanapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Saves the pictures at the given URLs to the gallery, one after another off the main thread, and
 * tells the call on the main thread: success() when every picture was saved, otherwise fail().
 */
public class ImageSaver {
    private final Context context;
    private final List<String> urls;
    private final ImageSaverCall call;

    public ImageSaver(Context context, List<String> urls, ImageSaverCall call) {
        this.context = context.getApplicationContext();
        this.urls = urls;
        this.call = call;
    }

    public void saveImagesToGallery() {
        new Thread(() -> {
            boolean saved = urls != null && !urls.isEmpty();
            try {
                for (String url : urls) {
                    Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get();
                    String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                            "" + System.currentTimeMillis(), "");
                    saved &= !TextUtils.isEmpty(uri);
                }
            } catch (Exception e) {
                saved = false;
            }
            boolean ok = saved;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) call.success();
                else call.fail();
            });
        }).start();
    }

    public interface ImageSaverCall {
        void success();

        void fail();
    }
}
