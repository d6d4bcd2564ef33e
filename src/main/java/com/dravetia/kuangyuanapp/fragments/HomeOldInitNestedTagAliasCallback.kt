/*
 * Receives JPush tag and alias results and ignores the code, alias and tags.
 */
package com.dravetia.kuangyuanapp.fragments

import cn.jpush.android.api.TagAliasCallback

/**
 * 初始化时 极光推送 回调空实现
 */
class HomeOldInitNestedTagAliasCallback : TagAliasCallback {
    override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {

    }
}
