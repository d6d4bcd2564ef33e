package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the part that owns ui/myorder brings MyOrderShopActivity.
// Placeholder (signatures only) until ui/myorder/MyOrderShopActivity.kt is brought into the build.
class MyOrderShopActivity : android.app.Activity()
