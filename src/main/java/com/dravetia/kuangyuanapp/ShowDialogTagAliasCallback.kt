/*
 * Receives the push library's tag and alias result code without acting on it.
 */
package com.dravetia.kuangyuanapp

import cn.jpush.android.api.TagAliasCallback

class ShowDialogTagAliasCallback : TagAliasCallback {
    override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {
    }
}
