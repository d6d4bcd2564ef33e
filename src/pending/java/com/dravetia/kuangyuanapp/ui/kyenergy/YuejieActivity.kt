package com.dravetia.kuangyuanapp.ui.kyenergy

// Placeholder (signatures only) until the part that owns ui/kyenergy brings YuejieActivity.
class YuejieActivity : android.app.Activity()
