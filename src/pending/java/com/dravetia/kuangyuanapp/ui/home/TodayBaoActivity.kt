package com.dravetia.kuangyuanapp.ui.home

// Placeholder (signatures only) until the part that owns ui/home brings TodayBaoActivity.
class TodayBaoActivity : android.app.Activity()
