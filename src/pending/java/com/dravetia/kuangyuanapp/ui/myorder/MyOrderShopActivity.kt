package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the part that owns ui/myorder brings MyOrderShopActivity.
class MyOrderShopActivity : android.app.Activity()
