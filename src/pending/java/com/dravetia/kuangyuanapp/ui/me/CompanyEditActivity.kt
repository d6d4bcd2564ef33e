package com.dravetia.kuangyuanapp.ui.me

// Placeholder (signatures only) until ui/me/CompanyEditActivity.kt is brought into the build.
class CompanyEditActivity : android.app.Activity()
