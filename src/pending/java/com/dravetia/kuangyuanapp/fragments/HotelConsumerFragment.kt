package com.dravetia.kuangyuanapp.fragments

// Placeholder (signatures only) until fragments/HotelConsumerFragment.kt is brought into the build by its own part.
class HotelConsumerFragment : androidx.fragment.app.Fragment()
