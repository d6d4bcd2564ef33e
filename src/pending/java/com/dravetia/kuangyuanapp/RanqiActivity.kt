package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until RanqiActivity.kt is brought into the build.
class RanqiActivity : android.app.Activity()
