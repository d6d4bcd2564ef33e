package com.dravetia.kuangyuanapp.ui.pay

// Placeholder (signatures only) until ui/pay/ChargeActivity.kt is brought into the build by its part.
class ChargeActivity : android.app.Activity()
