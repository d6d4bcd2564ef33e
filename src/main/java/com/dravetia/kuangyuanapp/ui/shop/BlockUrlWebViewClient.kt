package com.dravetia.kuangyuanapp.ui.shop

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Only link navigations inside the page are blocked; loadUrl calls from code still load.
 */
class BlockUrlWebViewClient : WebViewClient(){
    // Swallow every navigation so the page stays in place
    override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
        return true
    }
}
