package com.dravetia.kuangyuanapp.fragments

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The category dialog that a tap on HomeOldFragment's floating button opens; showMe passes the
 * caller's flag on as the "show" argument.
 */
class GridCategoryListFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun showMe(context: Context?, manager: FragmentManager, show: String) {
            if (context == null) return
            val fragment = GridCategoryListFragment()
            fragment.arguments = Bundle().apply { putString("show", show) }
            fragment.show(manager, GridCategoryListFragment::class.java.simpleName)
        }
    }
}
