package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until the part that owns these root screens brings FreeActivity.
class FreeActivity : android.app.Activity()
