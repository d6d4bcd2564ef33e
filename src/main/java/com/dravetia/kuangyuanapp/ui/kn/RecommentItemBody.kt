package com.dravetia.kuangyuanapp.ui.kn

import java.io.Serializable

/** One recommended goods of the detail page's recommend section. */
class RecommentItemBody : Serializable {
    var title: String? = null
}
