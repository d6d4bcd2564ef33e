package com.dravetia.kuangyuanapp.ui.kyenergy

// Placeholder (signatures only) until the part that owns ui/kyenergy brings TongqiListActivity.
class TongqiListActivity : android.app.Activity()
