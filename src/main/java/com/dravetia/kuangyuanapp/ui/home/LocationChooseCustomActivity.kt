/*
 * Shows a city chooser: an indexed list of all cities with a hot-city header, plus a row that
 * shows the device's current city. init wires the list and header adapters, then asks the
 * presenter to load cities. The presenter's result arrives in onSuccess, which fills both
 * adapters. While the screen is resumed and fine-location permission is held, location runs and
 * each fix writes its city into the current-city row; onPause stops the listener. Picking a list
 * entry or the current-city row posts a DeviceCityEvent on EventBus and then calls finish.
 */
package com.dravetia.kuangyuanapp.ui.home

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.ILocationChooseView
import com.dravetia.kuangyuanapp.adapters.BannerHeaderCustomAdapter
import com.dravetia.kuangyuanapp.adapters.ContactAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.UserEntity
import com.dravetia.kuangyuanapp.event.DeviceCityEvent
import com.dravetia.kuangyuanapp.http.response.GetCityBody
import com.dravetia.kuangyuanapp.presenter.LocationChoosePresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide

import kotlinx.android.synthetic.main.activity_location_choose.*

import org.greenrobot.eventbus.EventBus

class LocationChooseCustomActivity : BaseTitleBarActivity<LocationChoosePresenter>(), ILocationChooseView {

    companion object {
        fun launch() {
            LaunchUtils.launch(LocationChooseCustomActivity::class.java)
        }
    }

    /**
     * Assigned in init; setListener reads it, so calling setListener before init throws for an
     * uninitialized lateinit property.
     */
    lateinit var mAdapter: ContactAdapter
    /**
     * Receives the hot-city list from onSuccess and is refreshed after every location fix.
     */
    var mBannerHeaderAdapter: BannerHeaderCustomAdapter? = null

    override fun setListener() {
        // The payload sent is the entity's mobile field, as it stands.
        mAdapter.setOnItemContentClickListener { v: View, originalPosition: Int, currentPosition: Int, entity: UserEntity ->
            LogUtil.d("-->originalPosition:$originalPosition==currentPosition$currentPosition==${entity.nick}")
            // A negative original position posts nothing and keeps the screen open.
            if (originalPosition >= 0) {
                EventBus.getDefault().post(DeviceCityEvent(entity.mobile))
                finish()
            }
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.LocationChooseActivity)
        setBackXStyle()
    }

    override fun getPresenter(): LocationChoosePresenter = LocationChoosePresenter(this)

    override fun init() {
        mAdapter = ContactAdapter(this)
        indexableLayout.setLayoutManager(LinearLayoutManager(this))
        indexableLayout.setAdapter(mAdapter)
        indexableLayout.setOverlayStyle_Center()
        //设置右侧字母索引比较模式
        indexableLayout.setCompareMode(2)
        // Starts with the "↑" index label and a one-item list; the real hot cities replace it in
        // onSuccess.
        mBannerHeaderAdapter = BannerHeaderCustomAdapter(this, "↑", null, mutableListOf(""))
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter)
        //获取城市
        mPresenter.loadCity()
        // This button is visible only while permission is missing, as set by updateLocationView.
        tv_open_location.setOnClickListener {
            XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(object: OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // The visibility toggle runs even when only part of the request was
                        // granted, with allGranted false, so the button stays shown.
                        updateLocationView(allGranted)
                        if (allGranted) {
                            // Location starts only when the request is fully granted.
                            LocationUtils.startLocation(this@LocationChooseCustomActivity, object : LocationUtils.OnLocationResultListener {
                                override fun onLocationSuccess(
                                    latitude: Double,
                                    longitude: Double,
                                    city: String,
                                    fullAddress: String
                                ) {
                                    tv_current_city.text = city
                                    mBannerHeaderAdapter?.notifyDataSetChanged()
                                }

                                override fun onLocationFailed(errorMsg: String) {
                                    Log.e("xxxxx", "onLocationFailed = $errorMsg")
                                }
                            })
                        }
                    }
                    // When the user has chosen not to be asked again, XXPermissions opens the
                    // app's permission settings page instead of prompting.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(this@LocationChooseCustomActivity, permissions)
                        }
                    }
                })
        }
        ll_current_location.setOnClickListener {
            // Whatever tv_current_city holds is sent, including its layout text if no fix has
            // arrived yet.
            EventBus.getDefault().post(DeviceCityEvent(tv_current_city.text.toString()))
            // This finishes the activity that ActivityManager reports as current, not necessarily
            // through this instance's own finish.
            ActivityManager.getActivityManager().currentActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume means returning from the settings page picks up a newly granted
        // permission and restarts location.
        showLocationPermissionIfNotGranted()
    }

    override fun onPause() {
        super.onPause()
        // onResume starts location again; a closed screen leaves no listener behind.
        LocationUtils.stopLocationListener()
    }

    /**
     * Checks the permission without prompting; the request prompt comes only from
     * tv_open_location.
     */
    private fun showLocationPermissionIfNotGranted() {
        val isGranted = XXPermissions.isGranted(this, listOf(Permission.ACCESS_FINE_LOCATION))
        if (isGranted) {
            LocationUtils.startLocation(this, object : LocationUtils.OnLocationResultListener {
                override fun onLocationSuccess(
                    latitude: Double,
                    longitude: Double,
                    city: String,
                    fullAddress: String
                ) {
                    tv_current_city.text = city
                    mBannerHeaderAdapter?.notifyDataSetChanged()
                }

                override fun onLocationFailed(errorMsg: String) {
                    Log.e("xxxxx", "onLocationFailed = $errorMsg")
                }
            })
        }
        // Runs whether or not location started, so the two views always match the current grant
        // state.
        updateLocationView(isGranted)
    }

    /**
     * Exactly one of the current-city row and the enable-location button is visible; for example,
     * false hides the row and shows the button.
     */
    fun updateLocationView(isGranted: Boolean) {
        if (isGranted) {
            ll_current_location.show()
            tv_open_location.hide()
        } else {
            ll_current_location.hide()
            tv_open_location.show()
        }
    }

    /**
     * The presenter calls this after loadCity succeeds; hot cities go to the header and the full
     * list to the indexed adapter.
     */
    override fun onSuccess(body: GetCityBody) {
        mBannerHeaderAdapter?.setHotCity(body.hot_city_data)
        mAdapter.setAllCity(body.city_data)
    }

    override fun getLayoutId() = R.layout.activity_location_choose
}
