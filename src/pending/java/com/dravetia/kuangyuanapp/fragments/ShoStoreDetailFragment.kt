package com.dravetia.kuangyuanapp.fragments

// Placeholder (signatures only) until fragments/ShoStoreDetailFragment.kt is brought into the build.
class ShoStoreDetailFragment : androidx.fragment.app.Fragment() {
    fun needBackFull(): Boolean = false
}
