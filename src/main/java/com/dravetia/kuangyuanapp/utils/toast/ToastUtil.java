/*
 * Shows short toast messages and drops any text that matches the two filtered network messages.
 * The string overload moves delivery onto the main thread through RxJava and then passes it to the
 * shared adapter toast. The resource-id overload hands the id straight to the adapter. The Context
 * overload instead builds a separate toast, centred on screen, from a custom layout.
 */
package com.dravetia.kuangyuanapp.utils.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravetia.kuangyuanapp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastUtil {
    public static void showToast(String string) {
        if (string == null || "Socket is closed".equals(string) || string.contains("(only-if-cached)")) {//隐藏这个弱网信息
            return;
        }
        // observeOn runs the subscriber on the main thread, so the adapter always takes its direct
        // main-thread path for these messages.
        Observable.just(string)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> ToastUtilAdapter.getInstance().toast(message));
    }

    public static void showToast(int msg) {
        if ("Socket is closed".equals(msg + "") || (msg + "").contains("(only-if-cached)")) {//隐藏这个弱网信息
            return;
        }
        // Unlike the string overload, this runs on the caller's thread; the adapter hands it to the
        // main thread when that thread has no Looper.
        ToastUtilAdapter.getInstance().toast(msg);
    }
    public static void showToast(Context context, String string){
        if (string == null || "Socket is closed".equals(string) || string.contains("(only-if-cached)")) {//隐藏这个弱网信息
            return;
        }
        // The view is inflated with no parent, so the root layout's own layout parameters are not
        // applied.
        View toastView = LayoutInflater.from(context).inflate(R.layout.view_toast_custom, null);
        TextView tvToast = toastView.findViewById(R.id.tvToast);
        LinearLayout customToastLayt = toastView.findViewById(R.id.toast_layout);

        tvToast.setText(string);

        // A new Toast is built on every call rather than reusing the adapter's single toast, so
        // repeated calls can queue several toasts.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }
}
