package com.dravetia.kuangyuanapp

object KTUtils {
}
