package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until the part that owns ui/me brings SettledAuthActivity.
class SettledAuthActivity : android.app.Activity()
