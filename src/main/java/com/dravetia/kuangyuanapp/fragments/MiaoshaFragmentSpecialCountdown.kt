/*
 * Countdown callback that, on each tick, shows "仅剩 hh:mm:ss" in the start_hour text of the first
 * item in rv_cover. At the end it asks the ShopMorePresenter to fetch the latest activity period
 * again.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.shop.ShopMorePresenter
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import java.util.concurrent.TimeUnit

class MiaoshaFragmentSpecialCountdown(private val view: View?, private val fragment: MiaoshaFragment) :
    TimeRunnable.Call<LastLimitSaleResponse.Span> {
    override fun call(time: Long) {
        // Minutes and seconds wrap at 60 but hours do not; for example, 3,725,000 ms gives
        // 01:02:05.
        val hours: Long = TimeUnit.MILLISECONDS.toHours(time)
        val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(time) % 60
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(time) % 60

        // The view field is used only as this null guard.
        if (view != null) {
            if (fragment.view?.findViewById<View?>(R.id.rv_cover) != null) {
                val start_hour: TextView? =
                    fragment.requireView().findViewById<RecyclerView>(R.id.rv_cover).layoutManager
                        ?.findViewByPosition(0)?.findViewById<TextView?>(R.id.start_hour)

                // A null result means item 0 is not laid out; the tick then updates nothing.
                if (start_hour != null) {
                    start_hour.text = "仅剩 " + String.format(
                        "%02d", hours
                    ) + ":" + String.format("%02d", minutes) + ":" + String.format(
                        "%02d", seconds
                    )
                }
            }
        }
    }

    /**
     * The cast fails if the fragment's presenter is not a ShopMorePresenter.
     */
    override fun over(t: LastLimitSaleResponse.Span, m: TimeRunnable<LastLimitSaleResponse.Span>) {
        (fragment.mPresenter as ShopMorePresenter).getLastActivityperiod()
    }
}
