package com.dravetia.kuangyuanapp.ui.worksite

// Placeholder (signatures only) until the part that owns ui/worksite brings WorkSiteDetailActivity.
class WorkSiteDetailActivity : android.app.Activity()
