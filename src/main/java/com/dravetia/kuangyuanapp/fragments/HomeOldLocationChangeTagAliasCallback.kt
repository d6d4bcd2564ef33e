/*
 * Gets the JPush tag and alias outcome and takes no action on it.
 */
package com.dravetia.kuangyuanapp.fragments

import cn.jpush.android.api.TagAliasCallback

/**
 * 位置变化后 极光推送 回调空实现
 */
class HomeOldLocationChangeTagAliasCallback : TagAliasCallback {
    override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {

    }
}
