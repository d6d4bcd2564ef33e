package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until ui/me/UserEditActivity.kt is brought into the build.
class UserEditActivity : android.app.Activity()
