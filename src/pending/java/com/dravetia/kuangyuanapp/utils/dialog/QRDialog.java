package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

// Placeholder (signatures only) until utils/dialog/QRDialog.java is brought into the build.
public class QRDialog extends Dialog {
    public QRDialog(Context context, GetIndexBody.BannerDataBean bannerDataBean) {
        super(context);
    }
}
