/*
 * Reports every URL load as handled, so the web view does not navigate by itself.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class UrlOverrideWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        return true
    }
}
