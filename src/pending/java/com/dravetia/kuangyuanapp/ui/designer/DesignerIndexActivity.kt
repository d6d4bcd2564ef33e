package com.dravetia.kuangyuanapp.ui.designer

// Placeholder (signatures only) until the part that owns ui/designer brings DesignerIndexActivity.
class DesignerIndexActivity : android.app.Activity()
