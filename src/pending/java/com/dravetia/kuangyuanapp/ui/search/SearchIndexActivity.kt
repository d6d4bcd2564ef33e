package com.dravetia.kuangyuanapp.ui.search

// Placeholder (signatures only) until the part that owns ui/search brings SearchIndexActivity.
class SearchIndexActivity : android.app.Activity()
