/*
 * JPush tag and alias callback; gotResult has an empty body, so every result is ignored.
 */
package com.dravetia.kuangyuanapp.fragments

import cn.jpush.android.api.TagAliasCallback

class HomeNewFragmentShowChangeLocationDialogCallback: TagAliasCallback{
    override fun gotResult(responseCode: Int, s: String?, set: MutableSet<String>?) {

    }

}
