package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

// Placeholder (signatures only) until the dialogs part brings AdDialog into the build.
public class AdDialog extends Dialog {
    public AdDialog next;

    public AdDialog(Context context, GetIndexBody.BannerDataBean bannerDataBean) {
        super(context);
    }

    public AdDialog(Context context, String url, GetIndexBody.BannerDataBean bannerDataBean) {
        super(context);
    }
}
