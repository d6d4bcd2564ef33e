package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the orders part brings MyOrderPageFragment into the build.
class MyOrderPageFragment : androidx.fragment.app.Fragment()
