package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until the part that owns ui/me brings SettingActivity.
// Placeholder (signatures only) until ui/me/SettingActivity.kt is brought into the build.
class SettingActivity : android.app.Activity()
