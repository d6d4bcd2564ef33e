package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until ui/me/CompyanDataActivity.kt is brought into the build.
class CompyanDataActivity : android.app.Activity()
