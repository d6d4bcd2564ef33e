/*
 * Receives the location result: on success it passes the reported city to the fragment's
 * showChangeLocationDialog and logs the coordinates and address. On failure it only logs the error
 * message.
 */
package com.dravetia.kuangyuanapp.fragments

import android.util.Log
import com.dravetia.kuangyuanapp.utils.map.LocationUtils

class HomeFragmentRequestLocationPermission1OnGranted1 internal constructor(private val fragment: HomeFragment) : LocationUtils.OnLocationResultListener {
    override fun onLocationSuccess(
        latitude: Double,
        longitude: Double,
        city: String,
        fullAddress: String
    ) {
        LocationUtils.getCurrentCity()
        fragment.showChangeLocationDialog(city)
        Log.e(
            "xxxxx", "latitude = $latitude" +
                    " , longitude = $longitude" +
                    ", city = $city" +
                    ",  fullAddress = $fullAddress "
        )
    }

    override fun onLocationFailed(errorMsg: String) {
        Log.e(
            "xxxxx",
            "onLocationFailed = $errorMsg"
        )
    }
}
