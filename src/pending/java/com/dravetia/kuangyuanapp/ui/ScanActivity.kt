package com.dravetia.kuangyuanapp.ui

import androidx.appcompat.app.AppCompatActivity

// Placeholder (signatures only) until ui/ScanActivity.kt is brought into the build.
class ScanActivity : AppCompatActivity()
