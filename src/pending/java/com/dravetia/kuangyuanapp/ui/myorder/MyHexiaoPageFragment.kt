package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the orders part brings MyHexiaoPageFragment into the build.
class MyHexiaoPageFragment : androidx.fragment.app.Fragment()
