package com.dravetia.kuangyuanapp.ui.cases

// Placeholder (signatures only) until the part that owns ui/cases brings CaseIndexActivity.
class CaseIndexActivity : android.app.Activity()
