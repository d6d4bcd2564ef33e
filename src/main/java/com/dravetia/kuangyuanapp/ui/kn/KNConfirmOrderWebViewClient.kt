/*
 * X5 WebView client that never loads a navigation inside the WebView. Each non-null URL is sent as
 * an ACTION_VIEW intent from ActivityManager's current activity.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class KNConfirmOrderWebViewClient : WebViewClient(){
    override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
        if (null != p1){

            val uri = Uri.parse(p1)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // ActivityNotFoundException is swallowed, so a URL with no handling app does nothing.
            try {
                ActivityManager.getActivityManager().currentActivity().startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            return true

        }
        // Returning true here as well means even a null URL is blocked.
        return true
    }
}
