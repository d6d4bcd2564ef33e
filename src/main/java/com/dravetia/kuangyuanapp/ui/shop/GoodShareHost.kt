package com.dravetia.kuangyuanapp.ui.shop

/**
 * A goods detail screen that ShareDialogCall serves: the goods id for the poster request and the
 * popup that lists the saved images.
 */
interface GoodShareHost {
    val id: String

    fun getCustomDialog(list: List<String>)
}
