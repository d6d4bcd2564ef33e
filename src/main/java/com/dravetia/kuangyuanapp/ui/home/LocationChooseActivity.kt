/*
 * Shows a city picker: an indexed city list plus a banner header, both filled from the presenter's
 * loadCity result in onSuccess, and a current-location area that switches between the located
 * address and an open-location prompt. Permission is checked on every onResume and from the banner
 * header; once the explanation dialog has been shown, resumes without permission only show the
 * prompt. Granted permission starts LocationUtils, whose result fills tv_current_city. Clicking an
 * entry with a non-negative original position posts a LocationEvent carrying its mobile field and
 * closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.home

import android.app.AlertDialog
import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.ILocationChooseView
import com.dravetia.kuangyuanapp.adapters.BannerHeaderAdapter
import com.dravetia.kuangyuanapp.adapters.ContactAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.RefreashLocationEvent
import com.dravetia.kuangyuanapp.http.response.GetCityBody
import com.dravetia.kuangyuanapp.presenter.LocationChoosePresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide

import kotlinx.android.synthetic.main.activity_location_choose.*

import org.greenrobot.eventbus.EventBus

class LocationChooseActivity:BaseTitleBarActivity<LocationChoosePresenter>() ,ILocationChooseView{
    companion object{
        fun launch(){
            LaunchUtils.launch(LocationChooseActivity::class.java)
        }
    }

    /**
     * Assigned in init(); setListener() reads it, so init() must run before setListener().
     */
    lateinit var mAdapter: ContactAdapter
    /**
     * Public and nullable because the permission callbacks and location listeners refresh it, and
     * it stays null until init() creates it.
     */
    var mBannerHeaderAdapter: BannerHeaderAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_location_choose
    }

    override fun setListener() {
        mAdapter.setOnItemContentClickListener { v, originalPosition, currentPosition, entity ->
            LogUtil.d("-->originalPosition:$originalPosition==currentPosition$currentPosition==${entity.nick}")

            // The tag set holds only the entry's mobile value, and the callback ignores the result
            // code.
            val tags = mutableSetOf<String>()
            tags.add(entity.mobile)
            // 以手机号作为推送标签（tags）
            JPushInterface.setTags(this@LocationChooseActivity, tags, object : TagAliasCallback {
                override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {
                }
            })

            // Entries with originalPosition below zero set the tag but neither post the event nor
            // close the screen.
            if (originalPosition>=0) {
                EventBus.getDefault().post(LocationEvent(entity.mobile))
                finish()
            }
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.LocationChooseActivity)
        setBackXStyle()
    }

    override fun getPresenter(): LocationChoosePresenter? {
        return LocationChoosePresenter(this)
    }

    override fun init() {
        mAdapter = ContactAdapter(this)
        indexableLayout.setLayoutManager(LinearLayoutManager(this))
        indexableLayout.setAdapter(mAdapter)
        indexableLayout.setOverlayStyle_Center() //索引提示居中显示
        indexableLayout.setCompareMode(2) //设置数据的比较器

        val hotList = mutableListOf<String>("")
        // The header's click action calls checkLocPermission(true): with permission it posts
        // RefreashLocationEvent and closes the screen, without it it shows the explanation dialog.
        mBannerHeaderAdapter = BannerHeaderAdapter(this,"↑", null, hotList) { checkLocPermission(true) }
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter)
        
        // The response arrives in onSuccess, which fills both the header's hot cities and the main
        // list.
        mPresenter.loadCity()

        // Unlike checkLocPermission, this button always shows the dialog and does not set
        // location_show_; its grant path goes through InitLocPermissionCallback.
        tv_open_location.setOnClickListener { 
            val dialog = AlertDialog.Builder(this).apply {
                setMessage("我们需要获取您的位置信息用于提供您所在地的燃气充值服务")
                setPositiveButton(R.string.btn_ok) { dialog, _ ->
                    XXPermissions.with(this@LocationChooseActivity)
                        .permission(Permission.ACCESS_FINE_LOCATION)
                        .request(InitLocPermissionCallback(this@LocationChooseActivity))//选址定位刷新
                    dialog.dismiss()
                }
                setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create()
            dialog.show()


            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                // Widens the dialog to 90% of the screen after show(), e.g. a 1080 px wide screen
                // gives (1080 * 0.9).toInt() = 972 px.
                val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                params.width = width
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = params
            }
        }

    }

    /**
     * isGrand is the permission state: callers pass allGranted or the XXPermissions.isGranted
     * result, so only the matching view stays visible.
     */
    fun updateLocationView(isGrand: Boolean){
        if (isGrand){
            ll_current_location.show()
            tv_open_location.hide()
        }else{
            ll_current_location.hide()
            tv_open_location.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes to the front, including after the app settings page
        // closes, so the views follow the current permission state.
        showLocationPermissionIfNotGranted()
    }

    private fun showLocationPermissionIfNotGranted() {
        // location_show_ is set once checkLocPermission has shown its explanation dialog; after
        // that a missing permission only switches to the prompt instead of asking again on each
        // resume.
        val locationShow = SPHelp.getAppParam("location_show_", false) as Boolean
        val locationAsk = SPHelp.getAppParam("location_permission_ask", false) as Boolean
        if (locationShow && !XXPermissions.isGranted(
                this@LocationChooseActivity,
                arrayListOf(Permission.ACCESS_FINE_LOCATION)
            )) {
            updateLocationView(false)
            return
        }
        // Reached on first entry or whenever the permission is granted; with permission this
        // starts locating again.
        checkLocPermission(false)
    }
    /**
     * isLocRefreash chooses what a granted state does: true posts RefreashLocationEvent and
     * finishes, false starts locating in place. Without permission both show the explanation
     * dialog.
     */
    private fun checkLocPermission(isLocRefreash: Boolean) {
        if (!XXPermissions.isGranted(
                this@LocationChooseActivity,
                arrayListOf(Permission.ACCESS_FINE_LOCATION)
            )) {
            updateLocationView(false)
            val dialog = AlertDialog.Builder(this@LocationChooseActivity).apply {
                setMessage("我们需要获取您的位置信息用于提供您所在地的燃气充值服务")
                setPositiveButton(R.string.btn_ok) { dialog, _ ->
                    try {
                        // Wrapped so an exception from the request is only printed and the dialog
                        // still closes.
                        XXPermissions.with(this@LocationChooseActivity)
                            .permission(Permission.ACCESS_FINE_LOCATION)
                            .request(CheckLocPermissionCallback(this@LocationChooseActivity))//启动时检测权限
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialog.dismiss()
                }
                setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create()
            dialog.show()
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                params.width = width
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度包裹内容
                window.attributes = params
            }
            // Recorded when the dialog is shown, whichever button is chosen, so later resumes skip
            // it.
            SPHelp.setAppParam("location_show_", true)
        }else {
            updateLocationView(true)
            if (isLocRefreash) {
                EventBus.getDefault().post(RefreashLocationEvent())
                finish()
            } else {
                LocationUtils.startLocation(this@LocationChooseActivity, object :
                    LocationUtils.OnLocationResultListener {
                    override fun onLocationSuccess(
                        latitude: Double,
                        longitude: Double,
                        city: String,
                        fullAddress: String
                    ) {
                        // Same success handling as the two listener classes, but reaches the views
                        // directly.
                        LocationUtils.putCurrent(city)
                        tv_current_city.text=fullAddress
                        mBannerHeaderAdapter?.notifyDataSetChanged()
                        LocationUtils.stopLocationListener()
                        Log.e(
                            "xxxxx",
                            "latitude666 = $latitude , longitude = $longitude, city = $city, fullAddress = $fullAddress"
                        )
                    }

                    override fun onLocationFailed(errorMsg: String) {
                        Log.e("xxxxx", "onLocationFailed = $errorMsg")
                    }
                })
            }

        }
    }
    override fun onSuccess(body: GetCityBody) {
        // mBannerHeaderAdapter is safe-called while mAdapter is not, since init() assigns mAdapter
        // before loadCity is requested.
        mBannerHeaderAdapter?.setHotCity(body.hot_city_data)
        mAdapter.setAllCity(body.city_data)
    }

    override fun onStop() {
        super.onStop()
        // Stops locating when the screen leaves the foreground; onDestroy repeats it.
        LocationUtils.stopLocationListener()
    }
    override fun onDestroy() {
        super.onDestroy()
        LocationUtils.stopLocationListener()
    }
}
