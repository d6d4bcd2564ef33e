// Placeholder (signatures only) for the missing widget.ImagePreViewDialog, written by its own part.
package com.dravetia.kuangyuanapp.widget;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

public class ImagePreViewDialog extends Dialog {
    public ImagePreViewDialog(Context context, List<String> list, int position) {
        super(context);
    }
}
