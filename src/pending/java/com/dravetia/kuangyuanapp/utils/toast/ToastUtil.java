package com.dravetia.kuangyuanapp.utils.toast;

public class ToastUtil {
    public static void showToast(String string) {
    }
}
