package com.dravetia.kuangyuanapp.ui.myorder

// Placeholder (signatures only) until the orders part brings HexiaoJiesuanPageFragment into the build.
class HexiaoJiesuanPageFragment : androidx.fragment.app.Fragment()
