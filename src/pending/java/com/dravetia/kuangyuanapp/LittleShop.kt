package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until the part that owns these root screens brings LittleShop.
class LittleShop : android.app.Activity()
