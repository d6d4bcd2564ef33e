package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the part that owns ui/shop brings ShopDiscountActivity.
class ShopDiscountActivity : android.app.Activity()
