package com.dravetia.kuangyuanapp.ui.kn

import android.widget.LinearLayout
import android.widget.TextView

/** Fills the detail page's recommend section: one row per recommended goods, showing its title. */
fun LinearLayout.initLayout(list: List<RecommentItemBody>) {
    removeAllViews()
    list.forEach { addView(TextView(context).apply { text = it.title }) }
}
