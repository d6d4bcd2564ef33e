/*
 * A countdown callback: each tick writes the remaining time as "仅剩 hh:mm:ss" into the start_hour
 * text of the first item in the fragment's rv_cover list. When the countdown ends, it asks the
 * fragment's presenter to reload the latest activity period.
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

class MiaoshaFragmentCountdown(private val view: View?, private val fragment: MiaoshaFragment) :
    TimeRunnable.Call<LastLimitSaleResponse.Span> {
    override fun call(time: Long) {
        // Hours are not wrapped at 24, so 90,061,000 ms shows as 25:01:01.
        val hours: Long = TimeUnit.MILLISECONDS.toHours(time)
        val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(time) % 60
        val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(time) % 60

        if (view != null) {
            // This check runs before requireView, which throws once the fragment's view is gone.
            // If item 0 is not laid out, the lookup yields null and the tick is skipped.
            if (fragment.view?.findViewById<View?>(R.id.rv_cover) != null) {
                val start_hour: TextView? =
                    fragment.requireView().findViewById<RecyclerView>(R.id.rv_cover).layoutManager
                        ?.findViewByPosition(0)?.findViewById<TextView?>(R.id.start_hour)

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
     * Requires mPresenter to be a ShopMorePresenter, or the cast throws.
     */
    override fun over(t: LastLimitSaleResponse.Span, m: TimeRunnable<LastLimitSaleResponse.Span>) {
        (fragment.mPresenter as ShopMorePresenter).getLastActivityperiod()
    }
}
