/*
 * Helpers that hand off to other apps through intents. Most of them need no activity: NEW_TASK
 * lets a plain context start screens, and the clipboard and WeChat helpers use the application
 * context. One eagerly built shared instance serves the instance methods.
 */
package com.dravetia.kuangyuanapp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

/**
 * App market and other-app helpers: is an app installed, open the market page of a package (or the
 * download URL where no market answers), copy a text, open WeChat.
 */
public class MarketUtils {
    /**
     * Built when the class loads, so getTools never returns null.
     */
    private static final MarketUtils TOOLS = new MarketUtils();

    public static MarketUtils getTools() {
        return TOOLS;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package this app cannot see, which is read
     * as "not installed".
     */
    public boolean isInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void startMarket(String url, Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (market.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(market);
            return;
        }
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        download.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(download);
    }

    /**
     * Replaces the current clipboard content; "text" is only the clip's label, not the pasted
     * text.
     */
    public void AddString(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void openWechat() {
        Context context = App.getApp();
        // This is null when WeChat is not installed or has no launcher screen; the toast then asks
        // the user to install it first.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            ToastUtil.showToast("请先安装微信");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
