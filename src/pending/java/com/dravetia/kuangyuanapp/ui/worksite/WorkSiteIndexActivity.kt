package com.dravetia.kuangyuanapp.ui.worksite

// Placeholder (signatures only) until the part that owns ui/worksite brings WorkSiteIndexActivity.
class WorkSiteIndexActivity : android.app.Activity()
