package com.dravetia.kuangyuanapp.ui.company

// Placeholder (signatures only) until ui/company/CompanyDetailActivity.kt is brought into the build.
class CompanyDetailActivity : android.app.Activity()
