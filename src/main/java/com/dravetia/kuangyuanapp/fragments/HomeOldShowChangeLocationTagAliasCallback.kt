/*
 * Receives the JPush tag and alias outcome; code, alias and tags are all ignored here.
 */
package com.dravetia.kuangyuanapp.fragments

import cn.jpush.android.api.TagAliasCallback

/**
 * showChangeLocationDialog 使用到的 极光推送 回调空实现
 */
class HomeOldShowChangeLocationTagAliasCallback : TagAliasCallback {
    override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {

    }
}
