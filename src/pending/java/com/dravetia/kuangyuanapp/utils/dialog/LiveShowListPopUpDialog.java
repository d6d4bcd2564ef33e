package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;

// Placeholder (signatures only) until utils/dialog/LiveShowListPopUpDialog.java is brought into the build.
public class LiveShowListPopUpDialog extends Dialog {
    public LiveShowListPopUpDialog(Context context, String title, String notice, String liveId, String subTitle) {
        super(context);
    }
}
