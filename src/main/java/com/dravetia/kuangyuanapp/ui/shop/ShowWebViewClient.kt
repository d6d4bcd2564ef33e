/*
 * Sends every non-null URL the web view tries to open to the system as a VIEW intent from the
 * current activity. It returns true, so the web view never loads the page itself. If no app can
 * handle the intent, nothing happens.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class ShowWebViewClient() : WebViewClient() {
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        url?.let {
            val intent = Intent("android.intent.action.VIEW")
            val content_url = Uri.parse(it)
            intent.data = content_url
            try {
                ActivityManager.getActivityManager().currentActivity().startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        return true
    }



}
