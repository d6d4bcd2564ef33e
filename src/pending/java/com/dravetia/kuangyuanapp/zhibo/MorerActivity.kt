package com.dravetia.kuangyuanapp.zhibo

// Placeholder (signatures only) until zhibo/MorerActivity.kt is brought into the build.
class MorerActivity : android.app.Activity()
