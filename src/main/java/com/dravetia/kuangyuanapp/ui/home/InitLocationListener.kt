/*
 * Location result handler for the tv_open_location path, doing the same as
 * CheckLocPermissionLocationListener: success stores the city via LocationUtils.putCurrent, shows
 * the full address, refreshes the banner header and stops the listener; failure is only logged.
 */
package com.dravetia.kuangyuanapp.ui.home

import android.util.Log
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.utils.map.LocationUtils

class InitLocationListener(private val activity: LocationChooseActivity) : LocationUtils.OnLocationResultListener {
    override fun onLocationSuccess(
        latitude: Double,
        longitude: Double,
        city: String,
        fullAddress: String
    ) {
        LocationUtils.putCurrent(city)
        activity.findViewById<TextView>(R.id.tv_current_city).text=fullAddress
        // mBannerHeaderAdapter is null until the activity's init() has run, hence the safe call.
        activity.mBannerHeaderAdapter?.notifyDataSetChanged()
        LocationUtils.stopLocationListener()
        Log.e(
            "xxxxx",
            "latitude444 = $latitude , longitude = $longitude, city = $city, fullAddress = $fullAddress"
        )
    }

    override fun onLocationFailed(errorMsg: String) {
        Log.e("xxxxx", "onLocationFailed = $errorMsg")
    }
}
