package com.dravetia.kuangyuanapp.ui.kn

/** What the FormatDialog's confirm does: buy at once, or (with the cart button shown) the cart choice too. */
enum class DialogType {
    BUY_NOW, MULTI_MEDIA
}
