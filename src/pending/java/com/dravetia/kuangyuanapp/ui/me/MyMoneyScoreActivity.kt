package com.dravetia.kuangyuanapp.ui.me

import androidx.appcompat.app.AppCompatActivity

// Placeholder (signatures only) until ui/me/MyMoneyScoreActivity.kt is brought into the build.
class MyMoneyScoreActivity : AppCompatActivity()
