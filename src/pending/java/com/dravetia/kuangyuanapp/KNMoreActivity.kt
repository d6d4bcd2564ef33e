package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until the part that owns these root screens brings KNMoreActivity.
class KNMoreActivity : android.app.Activity()
