package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings ConfirmOrderActivity into the build.
class ConfirmOrderActivity : android.app.Activity()
