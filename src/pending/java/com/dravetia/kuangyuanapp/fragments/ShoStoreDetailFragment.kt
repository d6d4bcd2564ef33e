// Placeholder (signatures only) until the fragments part brings fragments/ShoStoreDetailFragment.kt into the build.
package com.dravetia.kuangyuanapp.fragments

import androidx.fragment.app.Fragment

class ShoStoreDetailFragment : Fragment() {
    fun needBackFull(): Boolean {
        return false
    }
}
