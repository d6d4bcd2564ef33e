/*
 * Callback for JPush tag/alias results; gotResult leaves every result unhandled.
 */
package com.dravetia.kuangyuanapp.fragments

import cn.jpush.android.api.TagAliasCallback

class HomeFragmentShowChangeLocationDialog1 internal constructor() : TagAliasCallback {
    override fun gotResult(p0: Int, p1: String?, p2: MutableSet<String>?) {
//        jpush 不处理
    }

}
