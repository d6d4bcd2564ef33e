/*
 * Shows a list of shop branches. Each row gives the distance or address, business hours, optional
 * credential images, a map-app chooser and a phone dialog. start(list) puts the branches in the
 * intent, and init shows them directly. start(goodsid) puts an id in the intent; init gives the id
 * to the presenter and requests page 1. It then asks for location permission, and when a location
 * arrives it clears the rows and turns auto refresh on. Presenter results come back through
 * onGetBranchSuccess, which fills the list.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draggable.library.extension.ImageViewerHelper
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.PView.shop.ISubBranchDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.presenter.shop.SubBranchStoreDetailPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

/**
 * The presenter is built by getPresenter and used as mPresenter, so goods_id and loadData act on
 * that one instance.
 */
class SubBranchStoreActivity :
    BaseFuncActivity<SubBranchStoreDetailPresenter>(), ISubBranchDetailView {

    companion object {
        /**
         * The list is cast to Serializable for putExtra, so the runtime list must be serializable
         * (a java.util.ArrayList is). The launch context is whatever ActivityManager reports as
         * the current activity, not a caller-supplied one.
         */
        fun start(list:List<GetGoodDetailBody.Branch>) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("list",list as Serializable)
            intent.setClass(activity, SubBranchStoreActivity::class.java)
            activity.startActivity(intent)
        }
        /**
         * Puts only the "id" extra, which sends init down the presenter-loading path instead of
         * the direct-display path.
         */
        fun start(goodsid:String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("id",goodsid)
            intent.setClass(activity, SubBranchStoreActivity::class.java)
            activity.startActivity(intent)
        }
    }


    override fun getPresenter(): SubBranchStoreDetailPresenter {
        return SubBranchStoreDetailPresenter(this)
    }

    /**
     * Order matters here: the list and its refresh listener must exist before either
     * onGetBranchSuccess or the location callback touches R.id.store_list.
     */
    override fun init() {
        supportActionBar?.show()
        // Both SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and getColor(int) need API 23, hence the version
        // gate; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            this.window.statusBarColor = this.getColor(android.R.color.transparent)
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

        // Empty backing list for the adapter; rows only appear when handleData is called from
        // onGetBranchSuccess.
        val listDatas = ArrayList<GetGoodDetailBody.Branch>()
        // Pages start at 1 with 20 per page, and refresh, load-more and auto refresh all start
        // off. So nothing is fetched through the listener until the location callback turns auto
        // refresh on.
        findViewById<SmartRecycleView>(R.id.store_list)
            .setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(false)
            .setAdapter(
                CommonListCutomAdapter(
                    this,
                    listDatas,
                    R.layout.branch_shop_item,
                    object :CommonListCutomAdapter.CallBack<GetGoodDetailBody.Branch> {
                        override fun call(body: GetGoodDetailBody.Branch, convertView: View) {
                            // The literal string "false" in distance means there is no distance to
                            // show, so only the address is written.
                            if ("false" == body.distance) {
                                convertView!!.findViewById<TextView>(R.id.address).text = body.addr
                            } else {
                                try {
                                    var s = body.distance
                                    var aa = s.toDouble()
                                    // Distances of 1 or more are shown as given in km, e.g. "2.35"
                                    // gives 距您2.35km，addr. Smaller ones are converted to metres:
                                    // "0.25" becomes 0.25 × 1000 = 250.00. stripTrailingZeros
                                    // turns that into 2.5E+2, and toPlainString turns it back into
                                    // "250", giving 距您250m，addr.
                                    if (aa >= 1){
                                        convertView.findViewById<TextView>(R.id.address).text =
                                            "距您" + body.distance + "km，" + body.addr
                                    }else{
                                        var m = BigDecimal.valueOf(aa).multiply(BigDecimal(1000)).stripTrailingZeros().toPlainString()
                                        convertView.findViewById<TextView>(R.id.address).text =
                                            "距您" + m + "m，" + body.addr
                                    }
                                } catch (e: Exception) {
                                    // Reached when distance is not a parseable number; the raw
                                    // text is shown with a km unit.
                                    convertView!!.findViewById<TextView>(R.id.address).text =
                                        " |距您" + body.distance + "km，" + body.addr
                                }
                            }
                            // credential holds comma-separated image references. Each one goes
                            // through GlideUtils.checkUrl, and tapping anywhere on the row opens
                            // the viewer at the first image.
                            if (!TextUtils.isEmpty(body.credential)) {
                                convertView.findViewById<View>(R.id.credential).show()
                                convertView.findViewById<View>(R.id.shangjiazizhi).show()
                                convertView.setOnClickListener { v ->
                                    val s =
                                        body.credential.split(",")
                                            .map { GlideUtils.checkUrl(it) }
                                            .toMutableList()
                                    ImageViewerHelper.showImages(
                                        v!!.context,
                                        s,
                                        0,
                                        false
                                    )
                                }
                            } else {
                                // Both label views are hidden explicitly here, so each bind sets
                                // their visibility one way or the other.
                                convertView.findViewById<View>(R.id.credential).hide()
                                convertView.findViewById<View>(R.id.shangjiazizhi).hide()
                            }
                            // The thumbnail is loaded with rounded corners; title and hours are
                            // written on every bind whatever the other fields hold.
                            convertView!!.findViewById<ImageView>(R.id.thumb)
                                .loadImageCorner(body.thumb)
                            convertView.findViewById<TextView>(R.id.title).text = body.name
                            convertView.findViewById<TextView>(R.id.open_time_start).text =
                                    "营业时间：" + body.open_time_start + "-" + body.open_time_end

                            // Only a value with exactly two comma-separated parts enables the map
                            // chooser; an empty string or "1,2,3" goes to the toast branch. The
                            // second part is passed to makeUpMap before the first.
                            val addr_long_lot = body.addr_long_lot
                            if (!TextUtils.isEmpty(addr_long_lot) && addr_long_lot.split(",").size == 2
                            ) {
                                val addr = addr_long_lot.split(",")
                                convertView.findViewById<LinearLayout>(R.id.mapLayout)
                                    .setOnClickListener(View.OnClickListener { v ->
                                        val dialog =
                                            AddressPopUpDialog(convertView.context, object :
                                                AddressPopUpDialog.Call {
                                                // The three callbacks differ only in the integer
                                                // passed to makeUpMap. Any exception from makeUpMap
                                                // is treated as the chosen map app being missing and
                                                // shown as a toast; only this branch also prints the
                                                // stack trace.
                                                override fun callbaidu() {
                                                    try {
                                                        Utils.makeUpMap(
                                                            addr[1],
                                                            addr[0],
                                                            body.name,
                                                            2,
                                                            1,
                                                            ""
                                                        )
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        ToastUtil.showToast("没有安装百度地图")
                                                    }
                                                }

                                                override fun callgaode() {
                                                    try {
                                                        Utils.makeUpMap(
                                                            addr[1],
                                                            addr[0],
                                                            body.name,
                                                            1,
                                                            1,
                                                            ""
                                                        )
                                                    } catch (e: Exception) {
                                                        ToastUtil.showToast(
                                                            "没有安装高德地图"
                                                        )
                                                    }
                                                }

                                                override fun calltc() {
                                                    try {
                                                        Utils.makeUpMap(
                                                            addr[1],
                                                            addr[0],
                                                            body.name,
                                                            3,
                                                            1,
                                                            ""
                                                        )
                                                    } catch (e: Exception) {
                                                        ToastUtil.showToast(
                                                            "没有安装腾讯地图"
                                                        )
                                                    }
                                                }
                                            })
                                        dialog.show()
                                    })
                            } else {
                                convertView.findViewById<LinearLayout>(R.id.mapLayout)
                                    .setOnClickListener {
                                        ToastUtil.showToast("暂无经纬度信息")
                                    }
                            }
                            // With a phone number, tapping opens a confirmation dialog. Confirming
                            // requests CALL_PHONE, and an ACTION_CALL intent for tel:<phone> is
                            // started from the permission callback.
                            if (!TextUtils.isEmpty(body.phone)) {
                                convertView.findViewById<LinearLayout>(R.id.mobilelayout)
                                    .setOnClickListener {
                                        PhonePopUpDialog(
                                            convertView.context,
                                            object : PhonePopUpDialog.Call {
                                                override fun call() {
                                                    XXPermissions.with(convertView.context)
                                                        .permission(Permission.CALL_PHONE)
                                                        .request { permissions, all ->
                                                            startActivity(
                                                                Intent(
                                                                    Intent.ACTION_CALL,
                                                                    Uri.parse("tel:" + body.phone)
                                                                )
                                                            )
                                                        }

                                                }
                                            }).show()
                                    }
                            } else {
                                convertView.findViewById<LinearLayout>(R.id.mobilelayout)
                                    .setOnClickListener {
                                        ToastUtil.showToast("暂无电话信息")
                                    }
                            }

                        }
                    }
                ))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more both forward the page index the list supplies, with this
                // activity as context. Results arrive in onGetBranchSuccess.
                override fun onRefresh(pageIndex: Int) {
                    mPresenter.loadData(pageIndex, this@SubBranchStoreActivity)
                }

                override fun onLoadMore(pageIndex: Int) {
                    mPresenter.loadData(pageIndex, this@SubBranchStoreActivity)
                }
            })
        // start(list) hands the branches themselves: they are shown as given, and nothing is loaded.
        val list = intent.getSerializableExtra("list") as List<GetGoodDetailBody.Branch>?
        if (list != null) {
            onGetBranchSuccess(list.toMutableList())
            return
        }
        // Otherwise requires a String extra "id", as put by start(goodsid). With no extras at all,
        // the !! throws. goods_id must be set before loadData.
        mPresenter.goods_id = intent.extras!!["id"] as String
        mPresenter.loadData(1, this)
        // This runs after the first loadData(1), so the location request does not hold up the
        // initial fetch.
        XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION)
            .request { permissions, all ->
                LocationUtils.startLocation(
                    this,
                    object : LocationUtils.OnLocationResultListener {
                        override fun onLocationSuccess(
                            latitude: Double,
                            longitude: Double,
                            city: String,
                            fullAddress: String
                        ) {
                            // Stores the city, then empties the adapter and turns auto refresh on.
                            // The list's refresh listener then calls loadData again.
                            LocationUtils.putCurrent(city)
                            val adapter = findViewById<SmartRecycleView>(R.id.store_list).adapter as CommonListCutomAdapter<GetGoodDetailBody.Branch>
                            adapter.removeAll()
                            findViewById<SmartRecycleView>(R.id.store_list).setAutoRefresh(true)
                        }

                        override fun onLocationFailed(errorMsg: String) {
                            // On failure the error is only logged; whatever loadData(1) returned
                            // stays on screen.
                            Log.e("xxxxx","onLocationFailed222 = " + errorMsg)
                        }
                    })
            }
    }

    /**
     * Null and empty results both still reach handleData, as an empty list, so the list gets a
     * data callback either way.
     */
    override fun onGetBranchSuccess(branchs: MutableList<GetGoodDetailBody.Branch>?) {
        if (branchs != null && branchs.size > 0) {
            findViewById<SmartRecycleView>(R.id.store_list).handleData(branchs)
        } else {
            findViewById<SmartRecycleView>(R.id.store_list).handleData(ArrayList<Any>())
        }
        // Refresh and load-more are switched off again after every result, so only a new
        // setAutoRefresh(true) triggers another fetch.
        findViewById<SmartRecycleView>(R.id.store_list).refreshEnable(false)
        findViewById<SmartRecycleView>(R.id.store_list).loadMoreEnable(false)
    }

    override fun getLayoutId(): Int = R.layout.activity_sub_branch_store
}
