/*
 * A NumberPicker whose positions 0..size-1 show the texts of a list of (key, text) pairs. setData
 * replaces the list, and the value-change listener reports the new position together with its
 * text.
 */
package com.dravetia.kuangyuanapp.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * Scrolling list of (key, text) choices; the listener hears the position and text the user turns
 * it to.
 */
class PickerScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {
    private var data: List<Pair<Int, String>> = emptyList()
    private var listener: onSelectListener? = null

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        setOnValueChangedListener { _, _, newVal ->
            listener?.onSelect(newVal, data.getOrNull(newVal)?.second)
        }
    }

    fun setData(list: List<Pair<Int, String>>) {
        data = list
        // Clearing displayedValues before the range changes keeps the old texts from being paired
        // with the new range.
        displayedValues = null
        minValue = 0
        maxValue = maxOf(list.size - 1, 0)
        // An empty list still gets one blank entry, because the range 0..0 needs one text;
        // getOrNull in the listener then gives null.
        displayedValues = if (list.isEmpty()) arrayOf("") else list.map { it.second }.toTypedArray()
        wrapSelectorWheel = false
    }

    fun setOnSelectListener(listener: onSelectListener) {
        this.listener = listener
    }

    interface onSelectListener {
        fun onSelect(position: Int, value: String?)
    }
}
