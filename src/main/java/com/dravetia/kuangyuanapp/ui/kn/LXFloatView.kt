package com.dravetia.kuangyuanapp.ui.kn

import android.content.Context
import android.widget.LinearLayout

/** The floating entry that showMiddleView adds to the detail page. */
class LXFloatView(context: Context) : LinearLayout(context)

object LXFloatViewFactory {
    @JvmStatic
    fun getAHLinearFloatView(context: Context): LXFloatView = LXFloatView(context)
}
