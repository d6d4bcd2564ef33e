/*
 * Toggles the pft_left and pft_right arrow views for a list of QR codes whenever the list's scroll
 * state changes. The choice rests on the layout position of the first attached child. The checks
 * run in order, the first that applies returns, and any exception is swallowed.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody

class PftScrollListener(private val body: GetOrderDetailBody, private val fragment: OrderDetailFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        try {
            if (recyclerView.childCount > 0) {
                // This is the position of the first child currently laid out, which may be only
                // partly visible.
                val currentPosition =
                    (recyclerView.getChildAt(0).layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                println("=====currentPosition $currentPosition")
                // A single code needs no arrows, whatever the position.
                if (body.order_pft_info.piao_info.qrcodeUrlList.size == 1) {
                    fragment.requireView().findViewById<View>(R.id.pft_left).hide()
                    fragment.requireView().findViewById<View>(R.id.pft_right).hide()
                    return
                }
                if (currentPosition <= 0) {
                    fragment.requireView().findViewById<View>(R.id.pft_left).hide()
                    fragment.requireView().findViewById<View>(R.id.pft_right).show()
                    return
                }
                // With three codes, position 2 shows only the left arrow, while position 1 falls
                // through and shows both.
                if (currentPosition >= body.order_pft_info.piao_info.qrcodeUrlList.size - 1) {
                    fragment.requireView().findViewById<View>(R.id.pft_left).show()
                    fragment.requireView().findViewById<View>(R.id.pft_right).hide()
                    return
                }
                fragment.requireView().findViewById<View>(R.id.pft_left).show()
                fragment.requireView().findViewById<View>(R.id.pft_right).show()
            }
        } catch (e: Exception) {
        }

    }

}
