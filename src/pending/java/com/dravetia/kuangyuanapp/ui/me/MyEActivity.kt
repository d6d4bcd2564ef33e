package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until the part that owns ui/me brings MyEActivity.
class MyEActivity : android.app.Activity()
