/*
 * Callback for JPush tag/alias results; gotResult ignores every result.
 */
package com.dravetia.kuangyuanapp.fragments

import cn.jpush.android.api.TagAliasCallback

class HomeFragmentInit4 internal constructor() : TagAliasCallback {
    override fun gotResult(p0: Int, p1: String?, p2: MutableSet<String>?) {

    }
}
