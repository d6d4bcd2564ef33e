/*
 * Base for title-bar screens that show a web page through AgentWebX5 on the Tencent X5 WebView.
 * goX5 builds the web view inside a given LinearLayout and loads the url. The activity forwards
 * key presses, pause, resume, activity results and destroy to that instance. Those overrides use
 * mAgentWebX5 without a null check, so goX5 must run before the first onResume, normally from
 * init.
 */
package com.dravetia.kuangyuanapp.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.DefaultWebClient;
import com.just.agentwebX5.MiddleWareWebChromeBase;
import com.just.agentwebX5.MiddleWareWebClientBase;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class BaseAgentX5Activity<T extends BasePresenter> extends BaseTitleBarActivity<T> {

    protected AgentWebX5 mAgentWebX5;
    private MiddleWareWebClientBase mMiddleWareWebClient;
    private MiddleWareWebChromeBase mMiddleWareWebChrome;

    /**
     * Overrides onPageStarted with an empty body and does not call super.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }


    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);


        }

    };

    public void goX5(LinearLayout linearLayout, String url) {
         // -1, -1 are MATCH_PARENT for both width and height, so the web view fills the given
         // layout.
         mAgentWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .useMiddleWareWebChrome(getMiddleWareWebChrome())
                .useMiddleWareWebClient(getMiddleWareWebClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownScheme()//拦截找不到相关页面的Scheme
                .setSecutityType(AgentWebX5.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(url);

        mAgentWebX5.getLoader().loadUrl(url);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that AgentWebX5 handles is consumed here; any other key falls to the default
        // activity handling.
        if (mAgentWebX5.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        mAgentWebX5.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWebX5.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // File chooser results are passed to the web view before the activity's own result
        // handling.
        mAgentWebX5.uploadFileResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the activity's own teardown in super.onDestroy.
        mAgentWebX5.getWebLifeCycle().onDestroy();
    }


    /**
     * Supplies optional web chrome middleware to goX5. Subclasses can override these getters; the
     * base returns the field as it stands.
     */
    public MiddleWareWebChromeBase getMiddleWareWebChrome() {
        return this.mMiddleWareWebChrome;
    }


    public MiddleWareWebClientBase getMiddleWareWebClient() {
        return this.mMiddleWareWebClient;
    }

}
