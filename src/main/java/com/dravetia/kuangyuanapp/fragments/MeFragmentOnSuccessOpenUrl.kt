/*
 * A callback that opens the settled_url of the body captured at construction through the
 * GoUrlManager instance, if one exists.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.utils.GoUrlManager

class MeFragmentOnSuccessOpenUrl(private val body: GetCenterIndexBody?) : Function0<Unit> {
    override fun invoke() {
        val instance = GoUrlManager.getInstance()
        if (instance != null) {
            // The !! means a null body throws here.
            instance.go(body!!.settled_url)
        }
    }
}
