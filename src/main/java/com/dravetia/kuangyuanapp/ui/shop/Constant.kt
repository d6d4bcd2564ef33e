package com.dravetia.kuangyuanapp.ui.shop

/** Keys of the chosen address: the extra the address picker returns and the stored setting. */
object Constant {
    const val ADDR_ID = "addr_id"
    const val ADDRESS_ID = "address_id"
}
