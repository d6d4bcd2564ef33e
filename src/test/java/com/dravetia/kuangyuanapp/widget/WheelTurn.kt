package com.dravetia.kuangyuanapp.widget

import android.widget.NumberPicker

/** Turns the wheel to a position as the user would: the value changes and the picker tells its listener. */
fun NumberPicker.turnTo(position: Int) {
    val old = value
    value = position
    NumberPicker::class.java.getDeclaredMethod("notifyChange", Int::class.java, Int::class.java)
        .apply { isAccessible = true }.invoke(this, old, position)
}

/** A picker entry as the beans give them. */
class Pick(private val id: String, private val value: String) : com.dravetia.kuangyuanapp.http.response.IPickInfo {
    override fun getKuangId() = id
    override fun getKuangValue() = value
}
