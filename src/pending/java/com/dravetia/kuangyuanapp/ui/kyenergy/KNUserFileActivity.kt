package com.dravetia.kuangyuanapp.ui.kyenergy

// Placeholder (signatures only) until the part that owns ui/kyenergy brings KNUserFileActivity.
class KNUserFileActivity : android.app.Activity()
