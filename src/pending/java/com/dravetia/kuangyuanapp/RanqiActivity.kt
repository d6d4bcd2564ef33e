package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until the part that owns these root screens brings RanqiActivity.
// Placeholder (signatures only) until RanqiActivity.kt is brought into the build.
class RanqiActivity : android.app.Activity()
