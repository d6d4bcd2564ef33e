package com.dravetia.kuangyuanapp.ui.me.designer

// Placeholder (signatures only) until the part that owns ui/me/designer brings DesignerTaskActivity.
class DesignerTaskActivity : android.app.Activity()
