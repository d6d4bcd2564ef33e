package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings UserPassDiscountActivity into the build.
class UserPassDiscountActivity : android.app.Activity()
