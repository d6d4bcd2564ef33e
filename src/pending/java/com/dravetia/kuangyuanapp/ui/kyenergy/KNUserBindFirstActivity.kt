package com.dravetia.kuangyuanapp.ui.kyenergy

// Placeholder (signatures only) until the part that owns ui/kyenergy brings KNUserBindFirstActivity.
class KNUserBindFirstActivity : android.app.Activity()
