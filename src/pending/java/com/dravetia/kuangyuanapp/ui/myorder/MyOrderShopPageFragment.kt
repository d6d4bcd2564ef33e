package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the orders part brings MyOrderShopPageFragment into the build.
class MyOrderShopPageFragment : androidx.fragment.app.Fragment()
