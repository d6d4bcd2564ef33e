package com.dravetia.kuangyuanapp.ui.myhome

// Placeholder (signatures only) until the part that owns ui/myhome brings MyHomeActivity.
class MyHomeActivity : android.app.Activity()
