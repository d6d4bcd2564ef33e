// Placeholder (signatures only) for the missing http.glide.GlideEngine, written by core.
package com.dravetia.kuangyuanapp.http.glide;

import com.luck.picture.lib.engine.ImageEngine;

public abstract class GlideEngine implements ImageEngine {
    public static GlideEngine createGlideEngine() {
        return null;
    }
}
