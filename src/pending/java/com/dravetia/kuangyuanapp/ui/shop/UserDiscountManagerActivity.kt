package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the part that owns ui/shop brings UserDiscountManagerActivity.
class UserDiscountManagerActivity : android.app.Activity()
