package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the part that owns ui/myorder brings MaterialAuthActivity.
class MaterialAuthActivity : android.app.Activity()
