// Placeholder (signatures only) for the missing utils.dialog.MainAdDialog, written by the core part.
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Activity;

import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

public class MainAdDialog {
    public MainAdDialog(Activity activity, GetIndexBody.BannerDataBean bean) {
    }

    public void show() {
    }
}
