package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.amap.api.location.AMapLocation
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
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

// This file shows part of the HomeNewFragment class. This part handles the banner pages,
// the category menu, the recommendation list, the location tip and permission flow,
// the city-change dialog, the greeting and a small value-mapping helper.
// Members used here but declared in other parts of the class:
//   fun getRecommendFragment(): TabRecommendFragment
//   private fun updateIndicatorPosition()
//   private fun updateBannerIndicators(currentPage: Int, totalPages: Int)
class HomeNewFragment :
    BaseFunFragmentInstance<HomeFragmentPresenter>(),
    IHomeFragment {

    private var imglist = mutableListOf<Banner>()

    private var alertDialog: AlertDialog? = null
    private var indicatorMaxTranslation = 0f

    private fun onBannerPageChanged(fragment: HomeNewFragment, position: Int) {
        // position indexes imglist directly and must lie within its bounds.
        val bgPhoto = fragment.imglist[position].bg_photo
        // An empty bg_photo leaves the current background unchanged instead of clearing it.
        if (!TextUtils.isEmpty(bgPhoto)) {
            val imageView_net: ImageView? = fragment.view?.findViewById(R.id.imageView_net)
            if (imageView_net != null) {
                fragment.changImage(
                    imageView_net,
                    fragment.imglist[position].bg_photo)
            }
        }
        val search_img = fragment.imglist[position].search_img
        if(!TextUtils.isEmpty(search_img)){
            loadImageNotShow(
                fragment.requireView().findViewById(R.id.search_img1),
                fragment.imglist[position].search_img
            )
        }else{
            // With no search image for this page, the search icon is hidden.
            fragment.requireView().findViewById<View>(R.id.search_img1).hide()
        }
        // 更新指示器
        fragment.updateBannerIndicators(position, fragment.imglist.size)
    }

    private fun onBannerClick(bannerData: GetIndexBody, imageView: View) {
        // 在这里处理点击事件
        GoUrlManager.getInstance()?.go("url_newman_"+bannerData.activity.id+"(&)"+bannerData.activity.name)
    }
    override fun showMenu(baseUrl:String,list: MutableList<GetIndexBody.MenuDataBean>){
        // Only the horizontal rv_categories list shows the menu, so rv_big is hidden.
        requireView().findViewById<RecyclerView>(R.id.rv_big).visibility = View.GONE
        val layoutManager = LinearLayoutManager(
            this.activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.rv_categories).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_categories).adapter = HomeCategoriesAdapter(this.context, list)
        // This is how far the indicator can move inside its background. It uses the two widths as
        // they are measured at the moment of this call.
        indicatorMaxTranslation = requireView().findViewById<View>(R.id.indicatorBackground).width.toFloat() -  requireView().findViewById<View>(R.id.indicator).width
        requireView().findViewById<RecyclerView>(R.id.rv_categories).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateIndicatorPosition()

            }
        })
    }

    override fun showRecommend(baseUrl:String,list: MutableList<GetIndexBody.RecommendDataBean>) {
        val recommendFragment = getRecommendFragment()
        // The list and base URL are passed on unchanged to the recommendation fragment.
        recommendFragment.setData(list,baseUrl)
    }
    // 根据定位授权状态显示/隐藏定位提示条
    private fun showLocationTipIfNeed() {
        val locationTipShow: Boolean = SPHelp.getAppParam(
            "location_show",
            false
        ) as Boolean
        val locationPermissionAsk: Boolean = SPHelp.getAppParam(
            "location_permission_ask",
            false
        ) as Boolean
        val hasPermission = XXPermissions.isGranted(
            requireContext(),
            listOf<String?>(Permission.ACCESS_FINE_LOCATION)
        )
        // The tip stays hidden once the user has closed it (location_show is saved as true) or
        // once fine location is granted.
        if (locationTipShow || hasPermission) {
            requireView().findViewById<View>(R.id.location_tip).hide()
        } else {
            requireView().findViewById<View>(R.id.location_tip).show()
            requireView().findViewById<ImageView>(R.id.btn_close_tip).setOnClickListener { view ->
                // 关闭按钮逻辑
                SPHelp.setAppParam("location_show", true)
                requireView().findViewById<View>(R.id.location_tip).hide()
            }
            // Requesting hides the tip but does not save location_show, so the tip can appear
            // again on a later call if permission is still missing.
            requireView().findViewById<Button>(R.id.btn_request_location).setOnClickListener { view ->
                // 跳转定位显示/授权逻辑
                requestLocationPermission()
                requireView().findViewById<View>(R.id.location_tip).hide()
            }
        }
    }

    // 请求定位权限
    private fun requestLocationPermission() {
        XXPermissions.with(this@HomeNewFragment)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(grantedList: MutableList<String?>, allGranted: Boolean) {
                    // location_permission_ask is saved as true only when every requested
                    // permission is granted. Locating and the city-change check start only in that
                    // case.
                    if (allGranted) {
                        // 用户同意授权，开启定位
                        LocationUtils.instance().requestLocation { getLoc ->
                            LocationUtils.instance().currentCity
                            // 定位完成后进行城市变更逻辑
                            showChangeLocationDialog(getLoc)
                        }
                        // 记录已询问过
                        SPHelp.setAppParam(
                            "location_permission_ask",
                            true
                        )
                    } else {
                        // 用户拒绝授权
                        SPHelp.setAppParam(
                            "location_permission_ask",
                            false
                        )
                    }
                }

                override fun onDenied(deniedList: MutableList<String?>, doNotAskAgain: Boolean) {
                    super.onDenied(deniedList, doNotAskAgain)
                    // The app settings screen opens only when the system will no longer show the
                    // permission prompt.
                    if (doNotAskAgain) {
                        ToastUtil.showToast("部分所需权限未开启，将影响功能正常使用，请开启权限！")
                        PermissionUtil.startAppSettings(this@HomeNewFragment.requireActivity())
                    }
                }
            })
    }

    private fun showChangeLocationDialog(getLoc: AMapLocation) {
        if (!TextUtils.isEmpty(getLoc.city) && !TextUtils.isEmpty(
                LocationUtils.instance().selectedCity
            ) && (LocationUtils.instance().selectedCity.replace("市", "") != getLoc.city.replace(
                "市",
                ""
            ))
        ) {
            // 设置城市标签
            val tagSet: MutableSet<String?> = LinkedHashSet()
            tagSet.add(getLoc.city)
            JPushInterface.setTags(this.activity, tagSet, object : TagAliasCallback {
                override fun gotResult(code: Int, alias: String?, tags: MutableSet<String>?) {
                }
            })
            // 弹窗提醒切换当前地址
            alertDialog = AlertDialog.Builder(this.context)
                .setMessage(getString(R.string.change_location, getLoc.city))
                .setPositiveButton(
                    R.string.btn_ok,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        val findViewById =
                            view?.findViewById<TextView>(R.id.tv_location)
                        if (findViewById != null) {
                            // The label shows the located name as is, but the saved city and the
                            // LocationEvent both use the name with 市 removed.
                            requireView().findViewById<TextView>(R.id.tv_location)
                                .setText(getLoc.city)
                            LocationUtils.instance().putCurrent(getLoc)
                            LocationUtils.instance()
                                .saveSelectedCity(getLoc.city.replace("市", ""))
                            EventBus.getDefault()
                                .post(LocationEvent(getLoc.city.replace("市", "")))
                            LocationUtils.instance().stopLocation()
                        }
                        alertDialog?.dismiss()
                    })
                .setNegativeButton(
                    R.string.btn_cancel,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        alertDialog?.dismiss()
                        LocationUtils.instance().stopLocation()
                    })
                .setCancelable(false)
                .create()
            alertDialog?.show()
            // 自定义设置宽度
            if (alertDialog != null) {
                // The window size is set after show(). The width is 90% of the screen, for example
                // 972 px on a 1080 px wide display, and the height wraps its content.
                val window = alertDialog!!.getWindow()
                if (window != null) {
                    val params = window.getAttributes()
                    params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度自适应
                    window.setAttributes(params)
                }
            }
        }
    }

    fun updateHelloInfo() {
        val calendar = Calendar.getInstance()
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val week: Int = calendar.get(Calendar.DAY_OF_WEEK)
        var weekname: String = ""
        // Calendar.DAY_OF_WEEK counts from Sunday = 1 to Saturday = 7. Each name keeps its
        // trailing comma for the greeting text.
        when (week) {
            1 -> weekname = "周日,"
            2 -> weekname = "周一,"
            3 -> weekname = "周二,"
            4 -> weekname = "周三,"
            5 -> weekname = "周四,"
            6 -> weekname = "周五,"
            7 -> weekname = "周六,"
            else -> weekname = "未知,"
        }
        var helloinfo: String = ""
        val imgId: Int
        // Hours 0 to 5 fall through to the else branch. The night image is used from 18:00 until
        // 05:59.
        when (hour) {
            in 6..11 -> {
                helloinfo = "早上好"
                imgId = R.mipmap.home_daytime
            }

            12, 13 -> {
                helloinfo = "中午好"
                imgId = R.mipmap.home_daytime
            }

            in 14..17 -> {
                helloinfo = "下午好"
                imgId = R.mipmap.home_daytime
            }

            in 18..23 -> {
                helloinfo = "晚上好"
                imgId = R.mipmap.home_night_time
            }

            else -> {
                helloinfo = "凌晨了"
                imgId = R.mipmap.home_night_time
            }
        }
        requireView().findViewById<TextView>(R.id.home_tip).setText(weekname + "\n" + helloinfo)
        requireView().findViewById<ImageView>(R.id.home_img).setImageResource(imgId)
    }

    // 辅助方法：将input从inputMin~inputMax映射到outputMin~outputMax
    fun mapValue(input: Int, inputMin: Int, inputMax: Int, outputMin: Int, outputMax: Int): Float {
        // Integer arithmetic runs before toFloat(), so the fraction is truncated: mapValue(1, 0,
        // 3, 0, 10) gives 3.0, not 3.33. If inputMax equals inputMin, the integer division throws
        // ArithmeticException.
        return (outputMin + (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin)).toFloat()
    }
    private fun changImage(imageView: ImageView, imageUrl:String){
        loadImage(
            imageView,
            imageUrl
        )
    }
}
