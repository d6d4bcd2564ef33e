package com.dravetia.kuangyuanapp.utils.toast;

// Placeholder (signatures only) until the core brings utils/toast into the build.
public class ToastUtil {
    public static void showToast(String string) {
    }
}
