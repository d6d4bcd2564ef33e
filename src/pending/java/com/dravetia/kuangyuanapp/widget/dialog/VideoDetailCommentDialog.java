// Placeholder (signatures only) for widget/dialog/VideoDetailCommentDialog.java, brought into the build by its own part.
package com.dravetia.kuangyuanapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class VideoDetailCommentDialog extends Dialog {
    public VideoDetailCommentDialog(Context context, String id) {
        super(context);
    }
}
