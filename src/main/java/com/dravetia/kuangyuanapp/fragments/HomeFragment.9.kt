package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.location.Address
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.BuildConfig
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.HomeCategoriesAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageNotShow
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.permission.PermissionUtil
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    private var indicatorMaxTranslation: Float = 0f
    private var imglist: MutableList<Banner> = ArrayList()
    private var dialog: AlertDialog? = null

    private fun bannerPageSelected(i: Int) {
        // i must be a valid index into imglist. An empty bg_photo keeps the previous background.
        if (!TextUtils.isEmpty(imglist[i].bg_photo)) {
            this.view?.findViewById<ImageView>(R.id.imageView_net)?.let { changImage(it, imglist[i].bg_photo) }
        }
        if (!TextUtils.isEmpty(imglist[i].search_img)) {
            (requireView().findViewById<ImageView>(R.id.search_img1)).loadImageNotShow(imglist[i].search_img)
        } else {
            (requireView().findViewById<ImageView>(R.id.search_img1)).hide()
        }

        // 控制指示器显示
        updateBannerIndicators(i, imglist.size)
    }

    private fun onBannerClicked(item: GetIndexBody) {
        // The route is "url_newman_", then the activity id, then "(&)", then the activity name.
        GoUrlManager.getInstance()?.go("url_newman_" + item.activity.id+"(&)"+item.activity.name)
    }

    override fun showMenu(baseUrl: String, list: MutableList<GetIndexBody.MenuDataBean>) {
        requireView().findViewById<RecyclerView>(R.id.rv_big).visibility = View.GONE
        // 初始化 RecyclerView
        val strys = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_categories).layoutManager = strys
        // The indicator can travel the track width minus the indicator width. Both widths are read
        // once, when this method runs.
        requireView().findViewById<RecyclerView>(R.id.rv_categories).adapter =
            HomeCategoriesAdapter(this.context, list)
        // 计算指示器的最大移动距离
        indicatorMaxTranslation =
            (requireView().findViewById<View>(R.id.indicatorBackground)).width.toFloat() -(requireView().findViewById<View>(R.id.indicator)).width.toFloat()

        // 监听 RecyclerView 滑动
        requireView().findViewById<RecyclerView>(R.id.rv_categories)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // 更新指示器的位置
                    updateIndicatorPosition()
                }
            })
    }


    override fun showRecommend(baseUrl: String, list: MutableList<GetIndexBody.RecommendDataBean>) {
        this.getRecommendFragment().setData(list, baseUrl)
    }

    private fun showLocationTipIfNeed() {
        val hasShown = SPHelp.getAppParam("location_show", false) as Boolean
        val hasAsked = SPHelp.getAppParam("location_permission_ask", false) as Boolean
        val isGrantedLocation =
            XXPermissions.isGranted(requireContext(), listOf(Permission.ACCESS_FINE_LOCATION))

        // The tip shows only while it has never been closed and fine location is not granted.
        if (!hasShown && !isGrantedLocation) {
            (requireView().findViewById<View>(R.id.location_tip)).show()
            (requireView().findViewById<ImageView>(R.id.btn_close_tip))!!.setOnClickListener {
                // Closing the tip is remembered, so it never shows again.
                SPHelp.setAppParam("location_show", true)
                (requireView().findViewById<View>(R.id.location_tip)).hide()
            }
            (requireView().findViewById<Button>(R.id.btn_request_location))!!.setOnClickListener {
                // The request button hides the tip only for this view. It does not set
                // "location_show", so the tip can come back.
                requestLocationPermission()
                (requireView().findViewById<View>(R.id.location_tip)).hide()
            }
        } else {
            (requireView().findViewById<View>(R.id.location_tip)).hide()
        }

    }

    private fun requestLocationPermission() {
        XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    if (allGranted) {
                        val context = requireContext()
                            LocationUtils.startLocation(context, this@HomeFragment.LocationResultCallback(this@HomeFragment))
                        // This records whether the last grant covered every requested permission.
                        SPHelp.setAppParam("location_permission_ask", true)
                    } else {
                        SPHelp.setAppParam("location_permission_ask", false)
                    }
                }

                override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // Only a permanent denial sends the user to the app settings. A plain denial
                    // does nothing here.
                    if (doNotAskAgain) {
                        ToastUtil.showToast("部分所需权限未开启，将影响功能正常使用，请开启权限！")
                        PermissionUtil.startAppSettings(requireActivity())
                    }
                }
            })
    }

    internal fun showChangeLocationDialog(city: String?) {
        // A trailing "市" is stripped on both sides, so "X市" and "X" count as the same city.
        // Nothing happens unless both the new city and the saved city are non-empty.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(LocationUtils.getSelectedCity()) && LocationUtils.getSelectedCity().replace("市","") != city!!.replace("市","")) {
            // Push tags become a one-element set holding the new city. This runs before the user
            // answers the dialog.
            JPushInterface.setTags(this.activity, LinkedHashSet(listOf<String?>(city)), ChangeLocationTagCallback())
            dialog = AlertDialog.Builder(
                context
            )
                .setMessage(getString(R.string.change_location, city))
                .setPositiveButton(
                    R.string.btn_ok
                ) { d: DialogInterface?, which: Int ->
                    view?.findViewById<TextView?>(R.id.tv_location)?.let { tvLoc ->
                        tvLoc.text = city
                        LocationUtils.putCurrent(city)
                        // The saved city and the posted event use the name without "市", while
                        // putCurrent keeps the raw name.
                        LocationUtils.saveSelectedCity(city.replace("市", ""))
                        EventBus.getDefault().post(LocationEvent(city.replace("市", "")))
                        LocationUtils.stopLocationListener()
                    }

                    dialog?.dismiss()
                }
                .setNegativeButton(
                    R.string.btn_cancel,
                    { d: DialogInterface?, which: Int ->
                        dialog?.dismiss()
                        // Both buttons stop location updates, so the listener does not raise the
                        // prompt again.
                        LocationUtils.stopLocationListener()
                    })
                .setCancelable(false)
                .create()
            dialog?.show()
            // Size changes are applied after show(). A 1080 px wide screen gives a 972 px dialog.
            val window = dialog?.window

            window?.run {
                val params = this.attributes

                // 设置宽度为屏幕宽度的 90%
                val displayMetrics = resources.displayMetrics
                val width = (displayMetrics.widthPixels * 0.9).toInt()

                // 设置高度为 WRAP_CONTENT
                val height = WindowManager.LayoutParams.WRAP_CONTENT

                // 应用新的尺寸
                params.width = width
                params.height = height
                this.attributes = params
            }
        }

    }

    fun updateHelloInfo() {
        val calendar = Calendar.getInstance()
        val currentHour = calendar[Calendar.HOUR_OF_DAY]
        val currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        val dayPart: String = when (currentDayOfWeek) {
            Calendar.MONDAY -> "周一,"
            Calendar.TUESDAY -> "周二,"
            Calendar.WEDNESDAY -> "周三,"
            Calendar.THURSDAY -> "周四,"
            Calendar.FRIDAY -> "周五,"
            Calendar.SATURDAY -> "周六,"
            Calendar.SUNDAY -> "周日,"
            else -> "未知,"
        }

        // Hours 0 to 5 fall through to the late-night greeting.
        val greeting: String = when (currentHour) {
            in 6..11 -> "早上好"
            12, 13 -> "中午好"
            in 14..17 -> "下午好"
            in 18..23 -> "晚上好"
            else -> "凌晨了"
        }

        val tipText = "$dayPart\n$greeting"
        requireView().findViewById<TextView>(R.id.home_tip).text = tipText
        val img =
            if (currentHour in 6..11 || currentHour == 12 || currentHour == 13 || currentHour in 14..17) {
                R.mipmap.home_daytime
            } else {
                R.mipmap.home_night_time
            }
        requireView().findViewById<ImageView>(R.id.home_img).setImageResource(img)
    }

    private inner class LocationResultCallback internal constructor(private val fragment: Fragment) :
        LocationUtils.OnLocationResultListener {

        override fun onLocationChanged(newLocation: Address) {
            // A null thoroughfare is stored as an empty string.
            SPHelp.put("location_airport_status",newLocation.thoroughfare?:"")
            if (LocationUtils.isLocationChanged(newLocation) as Boolean) {
                val callback: LocationUtils.OnCityCallback = object : LocationUtils.OnCityCallback {
                    override fun onCityReceived(city: String?) {
                        // The geocoding result can arrive after the fragment is detached. Without
                        // this check, view and presenter calls would run on a dead fragment.
                        if(isAdded && activity != null) {
                            // On the first fix with no saved city, the city is adopted without
                            // asking. Later fixes only ask when the city differs.
                            if(TextUtils.isEmpty(LocationUtils.getSelectedCity())){
                                view?.findViewById<TextView>(R.id.tv_location)?.text = city
                                LocationUtils.putCurrent(city)
                                LocationUtils.saveSelectedCity(city?.replace("市", "") ?: "")
                                LocationUtils.setIslocationChanged(true)
                                    EventBus.getDefault().post(city?.let { LocationEvent(it.replace("市","")) })
                                mPresenter?.updateViewData()
                            }else if(!LocationUtils.getSelectedCity().replace("市", "").equals(city?.replace("市", "") ?: "")){
                                // 弹窗提醒用户定位城市变更
                                showChangeLocationDialog(city)
                            }
                        }
                    }
                }
                val pview = this@HomeFragment.view?.findViewById<ConstraintLayout>(R.id.main_fragment_area)
                // The changed flag is cleared before geocoding. Only the silent-adopt branch sets
                // it back to true.
                LocationUtils.setIslocationChanged(false)
                LocationUtils.getCityNameFromLatLon(fragment.requireContext(), pview,callback)
            } else {
                LocationUtils.stopLocationListener()
            }
        }

        override fun onMockLocationDetected() =Unit

    }

    private class ChangeLocationTagCallback internal constructor() :
        TagAliasCallback {
        override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            // A non-zero code means failure. The toast is shown only in release builds.
            if (responseCode != 0 && !BuildConfig.DEBUG) ToastUtil.showToast("设置消息标签失败，无法进行消息推送")
        }
    }

    private fun changImage(imageView: ImageView, imgUrl: String) {
        imageView.loadImage(imgUrl)
    }
    private fun updateIndicatorPosition() {
        val layoutManager =
            (requireView().findViewById<RecyclerView>(R.id.rv_categories)).layoutManager as LinearLayoutManager
        val totalItemCount: Int = (requireView().findViewById<RecyclerView>(R.id.rv_categories)).width

        val horizontalScrollRange =
            (requireView().findViewById<RecyclerView>(R.id.rv_categories)).computeHorizontalScrollRange()
        val horizontalScrollOffset =
            (requireView().findViewById<RecyclerView>(R.id.rv_categories)).computeHorizontalScrollOffset()
        // The indicator moves in proportion to scroll progress. With range 1000 and extent 400,
        // maxScrollX is 600, and offset 300 moves it half of indicatorMaxTranslation. When the
        // content fits, maxScrollX is 0 and the indicator stays at 0.
        val maxScrollX =
            horizontalScrollRange - (requireView().findViewById<RecyclerView>(R.id.rv_categories))
                .computeHorizontalScrollExtent()

        // 计算指示器的新位置
        val translation = if (maxScrollX == 0) 0f
        else (horizontalScrollOffset.toFloat() / maxScrollX) * indicatorMaxTranslation

        (requireView().findViewById<View>(R.id.indicator)).translationX = translation
    }

    fun mapValue(
        input: Int,
        inputMin: Int,
        inputMax: Int,
        outputMin: Int,
        outputMax: Int
    ): Float {
        // Kotlin Int division truncates before toFloat, so 1 in 0..3 mapped to 0..10 gives 10/3 =
        // 3.0, not 3.33. inputMax must differ from inputMin, or the division throws
        // ArithmeticException.
        return (outputMin + ((input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin))).toFloat()
    }
}
