/*
 * Stops every navigation in a Tencent WebView by returning true, so no requested URL is loaded.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class BlockingWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return true
    }
}
