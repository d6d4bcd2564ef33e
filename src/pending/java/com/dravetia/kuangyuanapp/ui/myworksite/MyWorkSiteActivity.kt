package com.dravetia.kuangyuanapp.ui.myworksite

// Placeholder (signatures only) until the part that owns ui/myworksite brings MyWorkSiteActivity.
class MyWorkSiteActivity : android.app.Activity()
