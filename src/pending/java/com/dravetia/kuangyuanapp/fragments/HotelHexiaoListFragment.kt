package com.dravetia.kuangyuanapp.fragments

// Placeholder (signatures only) until fragments/HotelHexiaoListFragment.kt is brought into the build by its own part.
class HotelHexiaoListFragment : androidx.fragment.app.Fragment()
