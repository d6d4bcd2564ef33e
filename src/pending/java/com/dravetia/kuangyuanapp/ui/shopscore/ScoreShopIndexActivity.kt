package com.dravetia.kuangyuanapp.ui.shopscore

// Placeholder (signatures only) until the part that owns ui/shopscore brings ScoreShopIndexActivity.
class ScoreShopIndexActivity : android.app.Activity()
