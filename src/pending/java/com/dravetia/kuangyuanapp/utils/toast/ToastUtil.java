// Placeholder (signatures only) for utils/toast/ToastUtil.java, brought into the build by core.
package com.dravetia.kuangyuanapp.utils.toast;

import android.content.Context;

public class ToastUtil {
    public static void showToast(String string) {
    }

    public static void showToast(int msg) {
    }

    public static void showToast(Context context, String string) {
    }
}
