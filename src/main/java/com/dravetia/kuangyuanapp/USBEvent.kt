package com.dravetia.kuangyuanapp

/**
 * A USB storage event, with the path of the storage.
 */
class USBEvent(val usbPath: String)
