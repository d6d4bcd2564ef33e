package com.dravetia.kuangyuanapp.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jwkj.WebViewCallback;

// Placeholder (signatures only) until the web part brings CommWebView into the build.
public class CommWebView extends LinearLayout {
    public WebView webview;

    public CommWebView(Context context) {
        super(context);
    }

    public CommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommWebView startCallback(final WebViewCallback callBack) {
        return this;
    }

    public CommWebView setCanBack(boolean canBack) {
        return this;
    }

    public WebView getWebview() {
        return webview;
    }

    public CommWebView setCurWebUrl(String curWebUrl) {
        return this;
    }
}
