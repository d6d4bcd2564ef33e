// Placeholder (signatures only) for utils.ImageSaver, which the core writes.
package com.dravetia.kuangyuanapp.utils;

import android.content.Context;

import java.util.List;

public class ImageSaver {
    public ImageSaver(Context context, List<String> urls, ImageSaverCall call) {
    }

    public void saveImagesToGallery() {
    }

    public interface ImageSaverCall {
        void success();

        void fail();
    }
}
