package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings GoodCarActivity into the build.
class GoodCarActivity : android.app.Activity()
