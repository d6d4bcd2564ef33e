package com.dravetia.kuangyuanapp.ui.kn

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A ScrollView that tells its listener on each scroll whether it is back at the top. */
class ObservableScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    interface OnScrollChangedListener {
        fun onScroll(isToTop: Boolean)
    }

    private var listener: OnScrollChangedListener? = null

    fun setOnStatusListener(listener: OnScrollChangedListener) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScroll(t == 0)
    }
}
