package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until ui/me/ShopEditActivity.kt is brought into the build.
class ShopEditActivity : android.app.Activity()
