package com.dravetia.kuangyuanapp.ui.me

import androidx.appcompat.app.AppCompatActivity

// Placeholder (signatures only) until ui/me/MyEActivity.kt is brought into the build.
class MyEActivity : AppCompatActivity()
