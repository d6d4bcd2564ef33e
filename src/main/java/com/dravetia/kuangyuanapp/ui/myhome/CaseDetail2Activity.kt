/*
 * Shows the detail screen for one case. init reads the id from the launching Intent, asks the
 * presenter to load that case and records a view of it. The presenter answers through onSuccess,
 * which fills the text fields and a three-tab image pager, and through onBannerSuccess, which
 * fills the picture banner and its "current/total" counter. The id kept by init is later given to
 * the booking dialog opened by the order button. onCreate and onDestroy start and end a statistics
 * event under the same event id, each labelled with the text of tv_name at that moment.
 */
package com.dravetia.kuangyuanapp.ui.myhome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.baidu.mobstat.StatService
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.myhome.ICaseDetail2View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageCaseDetail2Adapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.GetCaseDetail2Body
import com.dravetia.kuangyuanapp.presenter.myhome.CaseDetail2Presenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.YuYueCaseDialog
import com.dravetia.kuangyuanapp.widget.AppViewUtils
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.WrapContentHeightViewPager

class CaseDetail2Activity : BaseTitleBarActivity<CaseDetail2Presenter>(), ICaseDetail2View {
    override fun setListener() {
        findViewById<Button>(R.id.btn_order).setOnClickListener {
            showDialog()
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.CaseDetail2Activity)
    }

    override fun init() {
        // The id is kept in a field because showDialog and onDestroy both read it long after init
        // returns.
        id = intent.getKuangId()
        mPresenter.loadContent(id)
        AppViewUtils.viewCase(id)

    }

    override fun getPresenter(): CaseDetail2Presenter {
        return CaseDetail2Presenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_case_detail2
    }

    /**
     * A null body returns before any view is touched, so every field keeps its layout default.
     */
    override fun onSuccess(getCaseDetail2Body: GetCaseDetail2Body?) {
        if (getCaseDetail2Body == null) return
        findViewById<TextView>(R.id.tv_name).text = getCaseDetail2Body.case_info.title
        findViewById<TextView>(R.id.tv_type).text = getCaseDetail2Body.case_info.house_type
        findViewById<TextView>(R.id.tv_price).text = getCaseDetail2Body.case_info.price
        findViewById<TextView>(R.id.tv_intro).text = getCaseDetail2Body.case_info.intro
        // pics and titles are matched by index, so page 0 pairs taocan_img with the first title,
        // page 1 construction_img with the second, and so on. The two lists must keep the same
        // order and length.
        val pics: MutableList<String> = mutableListOf()
        pics.add(getCaseDetail2Body.case_info.taocan_img)
        pics.add(getCaseDetail2Body.case_info.construction_img)
        pics.add(getCaseDetail2Body.case_info.service_img)
        val titles: MutableList<String> = mutableListOf()
        titles.add("套餐详情")
        titles.add("施工工艺")
        titles.add("服务流程")
        findViewById<WrapContentHeightViewPager>(R.id.vp_bottom).setAdapter(
            ImageCaseDetail2Adapter(
                findViewById<WrapContentHeightViewPager>(R.id.vp_bottom),
                pics,
                titles,
                this,
                null
            )
        )
        findViewById<WrapContentHeightViewPager>(R.id.vp_bottom)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // On every page change the selected position is passed to resetHeight on the same
                // pager.
                override fun onPageSelected(position: Int) {
                    findViewById<WrapContentHeightViewPager>(R.id.vp_bottom).resetHeight(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        // The tabs are linked only after the adapter is set, so the tab strip is built from the
        // three pages above.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<WrapContentHeightViewPager>(R.id.vp_bottom))
    }

    override fun onBannerSuccess(bannerList: MutableList<Banner>?) {
        findViewById<BannerLayout>(R.id.vp_pic).setViewUrls(bannerList)
        findViewById<TextView>(R.id.tv_pic_index).show()
        // The counter starts at 1 and its total is bannerList?.size, so five banners show "1/5". A
        // null list puts the text null where the total would be.
        findViewById<TextView>(R.id.tv_pic_index).text = "1/${bannerList?.size}"
        findViewById<BannerLayout>(R.id.vp_pic).setOnPagerSelectListener {
            // The listener gets a zero-based page index, so selecting index 2 of 5 shows "3/5".
            findViewById<TextView>(R.id.tv_pic_index).text = "${it + 1}/${bannerList?.size}"
        }
    }

    var id: String? = null
    /**
     * The first press creates the dialog. Later presses dismiss the existing one and show it
     * again, so one instance is reused and handed the current id each time.
     */
    private fun showDialog() {
        if (dialog == null) {
            dialog = YuYueCaseDialog(this)
        } else if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog?.setId(id)
        dialog?.show()
    }

    var dialog: YuYueCaseDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatService.onEventStart(this, "10003", findViewById<TextView>(R.id.tv_name).text.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map's key is the case id, which may be null, so the key type is String?. Its value
        // is the literal "id".
        val map = mapOf<String?, String>(
            id to "id"

        )
        StatService.onEventEnd(this, "10003", findViewById<TextView>(R.id.tv_name).text.toString(), map)
    }

    companion object {
        /**
         * Launches from whichever activity ActivityManager reports as current. putKuangId stores
         * the id that init reads back with getKuangId.
         */
        fun start(id: String) {
            val context: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(context, CaseDetail2Activity::class.java)
            context.startActivity(intent)
        }
    }
}
