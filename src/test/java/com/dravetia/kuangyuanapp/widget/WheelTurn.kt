package com.dravetia.kuangyuanapp.widget

import android.widget.NumberPicker
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker

/** Turns the wheel to a position as the user would: the value changes, then the scroll comes to rest. */
fun WheelPicker.turnTo(position: Int) {
    value = position
    val f = NumberPicker::class.java.getDeclaredField("mOnScrollListener").apply { isAccessible = true }
    (f.get(this) as NumberPicker.OnScrollListener).onScrollStateChange(this, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE)
}

/** A picker entry as the beans give them. */
class Pick(private val id: String, private val value: String) : com.dravetia.kuangyuanapp.http.response.IPickInfo {
    override fun getKuangId() = id
    override fun getKuangValue() = value
}
