package com.dravetia.kuangyuanapp.ui.kyenergy

// Placeholder (signatures only) until the part that owns ui/kyenergy brings StopTongqiListActivity.
class StopTongqiListActivity : android.app.Activity()
