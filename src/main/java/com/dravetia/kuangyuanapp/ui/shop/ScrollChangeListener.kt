/*
 * Scroll-change listener that accepts every scroll position update and ignores it.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.view.View

class ScrollChangeListener : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

    }
}
