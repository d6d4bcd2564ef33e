package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the part that owns ui/myorder brings MyOrderActivity.
// Placeholder (signatures only) until ui/myorder/MyOrderActivity.kt is brought into the build.
class MyOrderActivity : android.app.Activity()
