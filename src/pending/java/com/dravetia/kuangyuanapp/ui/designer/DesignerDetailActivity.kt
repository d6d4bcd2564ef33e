package com.dravetia.kuangyuanapp.ui.designer

// Placeholder (signatures only) until the part that owns ui/designer brings DesignerDetailActivity.
class DesignerDetailActivity : android.app.Activity()
