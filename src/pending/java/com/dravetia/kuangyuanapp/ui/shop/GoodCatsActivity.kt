package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until ui/shop/GoodCatsActivity.kt is brought into the build.
class GoodCatsActivity : android.app.Activity()
