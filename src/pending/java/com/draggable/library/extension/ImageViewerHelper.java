// Placeholder (signatures only) for the DraggableImageViewer stand-in that stubsui brings.
package com.draggable.library.extension;

import android.content.Context;

import java.util.List;

public class ImageViewerHelper {
    public static void showImages(Context context, List<String> images, int index, boolean showDownLoadBtn) {
    }
}
