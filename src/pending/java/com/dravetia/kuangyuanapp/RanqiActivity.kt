package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until the part that owns these root screens brings RanqiActivity.
class RanqiActivity : android.app.Activity()
