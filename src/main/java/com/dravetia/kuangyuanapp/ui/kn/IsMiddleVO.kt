package com.dravetia.kuangyuanapp.ui.kn

import java.io.Serializable

/** The middle-page switch: is_middle 1 shows the floating entry. */
class IsMiddleVO : Serializable {
    var is_middle: Int = 0
}
