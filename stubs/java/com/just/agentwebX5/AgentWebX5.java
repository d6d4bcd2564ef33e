// Stand-in for the AgentWebX5 library (not served by any registry): a small wrapper that puts an X5 WebView into a
// parent layout, loads a URL in it, walks back through its history on the Back key and passes the
// activity's pause, resume and destroy on to it. Progress indicators and file upload are left out.
package com.just.agentwebX5;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AgentWebX5 {
    public enum SecurityType {
        strict
    }

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * Both middleware clients are stored but never read in this stub, so they never see WebView
     * events; in AgentWebX5 they are chained in front of the page's own clients.
     */
    private MiddleWareWebClientBase middleWareWebClient;
    private MiddleWareWebChromeBase middleWareWebChrome;
    /**
     * These three settings are also stored and never read in this stub, unlike AgentWebX5, which
     * acts on each: asking before opening another app, intercepting unknown URL schemes and
     * applying strict security checks.
     */
    private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private boolean interceptUnknownScheme;
    private SecurityType securityType;
    private WebView webView;

    private AgentWebX5(Activity activity) {
        this.activity = activity;
    }

    public static AgentWebX5 with(Activity activity) {
        return new AgentWebX5(activity);
    }

    public AgentWebX5 setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWebX5 useDefaultIndicator() {
        return this;
    }

    public AgentWebX5 defaultProgressBarColor() {
        return this;
    }

    public AgentWebX5 setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        return this;
    }

    public AgentWebX5 setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
        return this;
    }

    public AgentWebX5 useMiddleWareWebClient(MiddleWareWebClientBase client) {
        this.middleWareWebClient = client;
        return this;
    }

    public AgentWebX5 useMiddleWareWebChrome(MiddleWareWebChromeBase chrome) {
        this.middleWareWebChrome = chrome;
        return this;
    }

    public AgentWebX5 setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        this.openOtherPageWays = ways;
        return this;
    }

    public AgentWebX5 interceptUnkownScheme() {
        this.interceptUnknownScheme = true;
        return this;
    }

    public AgentWebX5 setSecutityType(SecurityType type) {
        this.securityType = type;
        return this;
    }

    /** Makes the WebView and adds it to the parent. */
    public AgentWebX5 createAgentWeb() {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
        webView.setWebChromeClient(webChromeClient != null ? webChromeClient : new WebChromeClient());
        if (parent != null) {
            parent.addView(webView, layoutParams != null ? layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public AgentWebX5 ready() {
        return this;
    }

    public AgentWebX5 go(String url) {
        getLoader().loadUrl(url);
        return this;
    }

    public UrlLoader getLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Back goes one page back in the WebView's history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            if (webView != null && url != null) {
                webView.loadUrl(url);
            }
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            if (webView != null) webView.onPause();
        }

        public void onResume() {
            if (webView != null) webView.onResume();
        }

        public void onDestroy() {
            if (webView != null) {
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                webView = null;
            }
        }
    }
}
