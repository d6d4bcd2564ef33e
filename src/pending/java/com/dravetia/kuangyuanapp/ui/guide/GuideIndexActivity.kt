package com.dravetia.kuangyuanapp.ui.guide

// Placeholder (signatures only) until the part that owns ui/guide brings GuideIndexActivity.
class GuideIndexActivity : android.app.Activity()
