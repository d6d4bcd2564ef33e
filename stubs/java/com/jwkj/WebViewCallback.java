// Stand-in for the jwkj web view callback (not served by any registry): the events that the app's
// web views (CommWebView and the like) report to their owner. Every event is optional.
package com.jwkj;

public abstract class WebViewCallback {
    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public void onPageFinished() {
    }

    public void onError(int errorCode, String description, String failingUrl) {
    }

    public void onCustomViewHidden() {
    }
}
