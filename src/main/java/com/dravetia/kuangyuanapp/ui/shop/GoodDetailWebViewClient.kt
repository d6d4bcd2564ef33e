/*
 * Returning true from shouldOverrideUrlLoading stops the WebView from following any link, so the
 * current page stays shown.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class GoodDetailWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        //拦截所有链接跳转
        return true
    }
}
