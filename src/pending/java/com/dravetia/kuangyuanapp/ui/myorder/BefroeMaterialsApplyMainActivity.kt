package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the part that owns ui/myorder brings BefroeMaterialsApplyMainActivity.
class BefroeMaterialsApplyMainActivity : android.app.Activity()
