package com.dravetia.kuangyuanapp.ui.me.customer

// Placeholder (signatures only) until ui/me/customer/CountryAreaSearch.kt is brought into the build by its part.
class CountryAreaSearch : android.app.Activity()
