/*
 * Passes the located city to the home fragment's change-location dialog and logs the coordinates;
 * a failed lookup is only logged, under the same tag.
 */
package com.dravetia.kuangyuanapp.fragments

import android.util.Log
import com.dravetia.kuangyuanapp.utils.map.LocationUtils

/**
 * 地址定位成功 监听
 */
class LocationResultListener(private val fragment:HomeOldFragment) : LocationUtils.OnLocationResultListener {

    override fun onLocationSuccess(latitude: Double, longitude: Double, city: String, fullAddress: String) { // 用于展示地址信息
        LocationUtils.getCurrentCity()
        // The city handed to the dialog is the one delivered to this callback.
        fragment.showChangeLocationDialog(city)
        Log.e("xxxxx", "latitude = $latitude , longitude = $longitude, city = $city,  fullAddress = $fullAddress")
    }

    override fun onLocationFailed(errorMsg: String) {
        Log.e("xxxxx", "onLocationFailed = $errorMsg")
    }

}
