/*
 * Shows a web page in a WebView: start launches this screen through startActivityWithId with a
 * string, and init configures the WebView settings and then loads whatever getKuangId reads from
 * the launching intent as the URL.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.webkit.WebSettings
import android.webkit.WebView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId

class OriginWebActivity : BaseActivity() {



    override fun getLayoutId(): Int {
        return R.layout.activity_origin_web
    }

    companion object{
        fun start(id:String){
            startActivityWithId(id,OriginWebActivity::class.java)
        }
    }
    override fun init() {
        val settings = findViewById<WebView>(R.id.webview).settings
        settings.javaScriptEnabled = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH) //提高渲染的优先级
        settings.useWideViewPort = true //将图片调整到适合webview的大小
        settings.loadWithOverviewMode = true // 缩放至屏幕的大小

        //缩放操作
        settings.setSupportZoom(false) //支持缩放，默认为true。是下面那个的前提。
        settings.builtInZoomControls = false //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.displayZoomControls = false //隐藏原生的缩放控件
        // Fixes text scaling at 100 percent, so page text is drawn at its own size.
        settings.textZoom = 100

        //其他细节操作
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //设置适合于屏幕方式
        settings.supportMultipleWindows()
        // Cached copies are used even when expired; the network is contacted only when no cached
        // copy exists.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //优先使用缓存
        settings.allowFileAccess = true //设置可以访问文件
        settings.setNeedInitialFocus(true) //当webview调用requestFocus时为webview设置节点
        settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        settings.loadsImagesAutomatically = true //支持自动加载图片
        settings.defaultTextEncodingName = "utf-8" //设置编码格式
        // The !! throws if getKuangId finds no value in the intent, so this screen must be started
        // with a non-null string.
        findViewById<WebView>(R.id.webview).loadUrl(getKuangId(intent)!!)
    }
}
