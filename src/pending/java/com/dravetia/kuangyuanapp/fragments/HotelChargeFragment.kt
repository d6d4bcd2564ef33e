package com.dravetia.kuangyuanapp.fragments

// Placeholder (signatures only) until fragments/HotelChargeFragment.kt is brought into the build by its own part.
class HotelChargeFragment : androidx.fragment.app.Fragment()
