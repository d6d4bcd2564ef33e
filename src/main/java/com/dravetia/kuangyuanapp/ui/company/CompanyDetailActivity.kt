/*
 * Shows one company's detail page. init reads the company id from the launching intent and asks
 * the presenter for the profile, discounts, cases, sites and comments. The presenter answers
 * through the ICompanyDetailView callbacks below, and each one fills its own part of a single
 * scroll view or shows that part's empty placeholder. The tabs only scroll that view to a
 * section's list and load nothing. Cases, sites and comments preview at most two rows each through
 * the nested BaseAdapter classes, while the "all" buttons open CompanyFragmentActivity for the
 * full lists. A statistics event is started in init and ended in onDestroy.
 */
package com.dravetia.kuangyuanapp.ui.company

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.StatService
import com.draggable.library.extension.ImageViewerHelper
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.PView.company.ICompanyDetailView
import com.dravetia.kuangyuanapp.adapters.ImageSmallAdapter
import com.dravetia.kuangyuanapp.adapters.SimpleListAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody.CaseDataBean
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailBody
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCaseBody
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody.CommentsBean
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody.SitesBean
import com.dravetia.kuangyuanapp.presenter.company.CompanyDetailPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.YuYueCompanyDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.listview.ListViewForScrollView
import com.dravetia.kuangyuanapp.widget.listview.ListViewForScrollViewTrip

import java.io.File
import java.net.URISyntaxException

import per.wsj.library.AndRatingBar

class CompanyDetailActivity : BaseTitleBarActivity<CompanyDetailPresenter?>(),
    ICompanyDetailView {
    var list = ArrayList<BaseFragment>()
    /**
     * Read from the "companyId" intent extra in init and passed to every presenter load, the
     * booking dialog, the "all" screens and the statistics map in onDestroy. It stays null if the
     * extra is absent, and that null is passed on unchanged.
     */
    var companyId: String? = null
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    var dialog: YuYueCompanyDialog? = null
    /**
     * Kept from initTitleBar so onSuccess can later replace the resource title with the company
     * name.
     */
    var titleBar: BaseTitleBar? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_company_detail
    }

    override fun getPresenter(): CompanyDetailPresenter {
        return CompanyDetailPresenter(this)
    }

    /**
     * The order button is the only way the booking dialog is opened.
     */
    override fun setListener() {
        findViewById<TextView>(R.id.btn_order).setOnClickListener { showDialog() }
    }

    /**
     * The resource title shows until a detail response arrives and onSuccess overwrites it.
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.title_activity_company_detail)
        this.titleBar = titleBar
    }

    /**
     * The profile request is sent first. The tab listener is then attached, and the four section
     * loads follow. Each load reports to its own callback, so the sections can fill in any order.
     */
    override fun init() {
        companyId = intent.getStringExtra("companyId")
        mPresenter!!.getCompanyDetail(companyId)
        findViewById<TabLayout>(R.id.tab_layout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Tab positions map to sections in layout order: 0 discounts, 1 cases, 2 comments,
                // 3 sites. Any other position does nothing, and a null tab is ignored.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        if (tab.position == 0) {
                            findViewById<ScrollView>(R.id.scroll_controllor)
                                .scrollToDescendant(findViewById<ListViewForScrollView>(R.id.discount_list))
                        } else if (tab.position == 1) {
                            findViewById<ScrollView>(R.id.scroll_controllor)
                                .scrollToDescendant(findViewById<ListViewForScrollView>(R.id.case_list))
                        } else if (tab.position == 2) {
                            findViewById<ScrollView>(R.id.scroll_controllor)
                                .scrollToDescendant(findViewById<ListViewForScrollView>(R.id.comment_list))
                        } else if (tab.position == 3) {
                            findViewById<ScrollView>(R.id.scroll_controllor)
                                .scrollToDescendant(findViewById<ListViewForScrollViewTrip>(R.id.work_list))
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        // These four loads are independent of the detail request and use the same possibly-null
        // companyId.
        mPresenter!!.loadGoodQuan(companyId)
        mPresenter!!.loadCaseData(companyId)
        mPresenter!!.loadWorkData(companyId)
        mPresenter!!.loadCommentData(companyId)
        // The second argument picks which list CompanyFragmentActivity shows: "1" for cases, "2"
        // for comments and "3" for sites.
        findViewById<TextView>(R.id.case_all).setOnClickListener {
            CompanyFragmentActivity.startActivity(
                companyId,
                "1"
            )
        }
        findViewById<TextView>(R.id.comment_all).setOnClickListener {
            CompanyFragmentActivity.startActivity(
                companyId,
                "2"
            )
        }
        findViewById<TextView>(R.id.work_all).setOnClickListener {
            CompanyFragmentActivity.startActivity(
                companyId,
                "3"
            )
        }
        // This button opens the same sites list as work_all. onLoadWorkSuccess shows or hides it
        // depending on whether any sites came back.
        findViewById<TextView>(R.id.check_all_work).setOnClickListener {
            CompanyFragmentActivity.startActivity(
                companyId,
                "3"
            )
        }
        findViewById<ImageView>(R.id.go_to_location).setOnClickListener { invokingBD() }
        // Starts event "10004", labelled with whatever tv_company shows when init runs. onDestroy
        // ends the same event id with the label read again at that point.
        StatService.onEventStart(
            this,
            "10004",
            findViewById<TextView>(R.id.tv_company).text.toString()
        )
    }

    /**
     * The dialog is built once. Later calls dismiss it and show it again, so it never stacks.
     * setId runs before every show, so the dialog always gets the current companyId.
     */
    private fun showDialog() {
        if (dialog == null) {
            dialog = YuYueCompanyDialog(this)
        } else if (dialog != null) {
            dialog!!.dismiss()
        }
        if (dialog != null) {
            dialog!!.setId(companyId)
            dialog!!.show()
        }
    }

    /**
     * Fills the header from company_info. The title bar is updated only if initTitleBar has
     * already stored it.
     */
    override fun onSuccess(body: GetCompanyDetailBody) {
        if (titleBar != null) {
            titleBar!!.setTitleText(body.company_info.name)
        }
        findViewById<TextView>(R.id.tv_company).setText(body.company_info.name)
        findViewById<TextView>(R.id.tv_location).setText(body.company_info.addr)
        // The level icon is made visible first so that a level 3 to 5 shows an icon. Any other
        // level hides it again in the branch below.
        findViewById<ImageView>(R.id.iv_level).setVisibility(View.VISIBLE)
        // The licence image becomes clickable only when license_img is non-empty. Otherwise no
        // listener is set here and a tap does nothing. The URL goes through GlideUtils.checkUrl
        // and opens as a one-image viewer starting at index 0.
        if (!TextUtils.isEmpty(body.company_info.license_img)) {
            findViewById<ImageView>(R.id.yingyezhizhao).setOnClickListener {
                val images: MutableList<String> = ArrayList()
                images.add(GlideUtils.checkUrl(body.company_info.license_img))
                ImageViewerHelper.showImages(
                    this@CompanyDetailActivity,
                    images,
                    0,
                    false
                )
            }
        }
        // Only levels 5, 4 and 3 have an icon. For example, level 2 or 0 falls through to GONE.
        if (body.company_info.level == 5) {
            findViewById<ImageView>(R.id.iv_level).setImageResource(R.drawable.rz_icon5)
        } else if (body.company_info.level == 4) {
            findViewById<ImageView>(R.id.iv_level).setImageResource(R.drawable.rz_icon4)
        } else if (body.company_info.level == 3) {
            findViewById<ImageView>(R.id.iv_level).setImageResource(R.drawable.rz_icon3)
        } else {
            findViewById<ImageView>(R.id.iv_level).setVisibility(View.GONE)
        }
        // The score field arrives as text, and Utils.getFloat turns it into the bar's rating.
        findViewById<AndRatingBar>(R.id.rb_star).setRating(
            Utils.getFloat(
                body.company_info.score
            )
        )
        // Each line fills its string resource's format pattern with one company_info field.
        findViewById<TextView>(R.id.tv_good_rate).setText(
            String.format(
                getString(
                    R.string.tv_good_rate
                ), body.company_info.good_score
            )
        )
        findViewById<TextView>(R.id.tv_score1).setText(
            String.format(
                getString(
                    R.string.tv_score1
                ), body.company_info.score1
            )
        )
        findViewById<TextView>(R.id.tv_score2).setText(
            String.format(
                getString(
                    R.string.tv_score2
                ), body.company_info.score3
            )
        )
        findViewById<TextView>(R.id.tv_score3).setText(
            String.format(
                getString(
                    R.string.tv_score3
                ), body.company_info.score4
            )
        )
        // The tv_add_item badge shows only when is_zxd equals exactly 1.
        if (body.company_info.is_zxd == 1) {
            findViewById<TextView>(R.id.tv_add_item).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tv_add_item).setVisibility(View.GONE)
        }
        // A positive value becomes the text of the warranty label. For example, 3 gives "3年质保".
        // Zero or a negative value hides the label.
        if (body.company_info.is_sd_quality > 0) {
            findViewById<TextView>(R.id.tv_quality).setText(
                body.company_info.is_sd_quality.toString() + "年质保"
            )
            findViewById<TextView>(R.id.tv_quality).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tv_quality).setVisibility(View.GONE)
        }

        // The tv_at_time label shows only when is_package is 1.
        if (body.company_info.is_package==1){
            findViewById<TextView>(R.id.tv_at_time).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_at_time).visibility = View.GONE
        }
    }

    /**
     * Called by the presenter when there is nothing to put in the banner. It hides the whole
     * BannerLayout.
     */
    override fun hideBanner() {
        val layout = findViewById<BannerLayout>(R.id.banner_layout)
        hide(layout)
    }

    /**
     * Previews at most the first two cases. For example, 5 cases give a two-row list, 1 case gives
     * one row, and null or empty shows the no_data_case placeholder instead.
     */
    override fun onLoadCaseSuccess(body: GetCompanyDetailCaseBody?) {
        val data = ArrayList<CaseDataBean>()
        if (body != null && body.cases != null && body.cases.size > 0) {
            findViewById<RelativeLayout>(R.id.no_data_case).setVisibility(View.GONE)
            findViewById<ListViewForScrollView>(R.id.case_list).setVisibility(View.VISIBLE)
            data.add(0, body.cases.get(0))
            if (body.cases.size >= 2) {
                data.add(1, body.cases.get(1))
            }
            findViewById<ListViewForScrollView>(R.id.case_list).setAdapter(CaseAdapter(data, this))
        } else {
            findViewById<RelativeLayout>(R.id.no_data_case).setVisibility(View.VISIBLE)
            findViewById<ListViewForScrollView>(R.id.case_list).setVisibility(View.GONE)
        }
    }

    /**
     * Same two-row preview as cases, with one difference: the header shows the full count. For
     * example, 7 sites show "在线工地(7)" above two rows. The check-all button is shown only when
     * sites exist.
     */
    override fun onLoadWorkSuccess(body: GetCompanyDetailWorkBody?) {
        val data = ArrayList<SitesBean>()
        if (body != null && body.sites != null && body.sites.size > 0) {
            findViewById<RelativeLayout>(R.id.no_data_work).setVisibility(View.GONE)
            findViewById<ListViewForScrollViewTrip>(R.id.work_list).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.check_all_work).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.num_work).setText("在线工地(" + body.sites.size + ")")
            data.add(0, body.sites.get(0))
            if (body.sites.size >= 2) {
                data.add(1, body.sites.get(1))
            }
            findViewById<ListViewForScrollViewTrip>(R.id.work_list).setAdapter(
                WorkAdapter(
                    data,
                    this
                )
            )
        } else {
            findViewById<RelativeLayout>(R.id.no_data_work).setVisibility(View.VISIBLE)
            findViewById<ListViewForScrollViewTrip>(R.id.work_list).setVisibility(View.GONE)
            findViewById<TextView>(R.id.check_all_work).setVisibility(View.GONE)
        }
    }

    /**
     * Works like the sites preview: the header counts every comment received, but only the first
     * two are listed.
     */
    override fun onLoadCommentSuccess(body: GetCompanyDetailCommentBody?) {
        val data = ArrayList<CommentsBean>()
        if (body != null && body.comments != null && body.comments.size > 0) {
            findViewById<RelativeLayout>(R.id.no_data_comment).setVisibility(View.GONE)
            findViewById<ListViewForScrollView>(R.id.comment_list).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.num_comment).setText("业主评价(" + body.comments.size + ")")
            data.add(0, body.comments.get(0))
            if (body.comments.size >= 2) {
                data.add(1, body.comments.get(1))
            }
            findViewById<ListViewForScrollView>(R.id.comment_list).setAdapter(
                CommentAdapter(
                    data,
                    this
                )
            )
        } else {
            findViewById<RelativeLayout>(R.id.no_data_comment).setVisibility(View.VISIBLE)
            findViewById<ListViewForScrollView>(R.id.comment_list).setVisibility(View.GONE)
        }
    }

    /**
     * Unlike the other sections, discounts are not capped. Every item in body.list becomes a row
     * in the SimpleListAdapter, and the adapter gets its own copy of the list.
     */
    override fun onLoadDiscountSuccess(body: DiscountResponse) {
        if (body.list != null && body.list.size > 0) {
            findViewById<RelativeLayout>(R.id.no_data_discount).setVisibility(View.GONE)
            findViewById<ListViewForScrollView>(R.id.discount_list).setVisibility(View.VISIBLE)
            findViewById<ListViewForScrollView>(R.id.discount_list).setAdapter(
                SimpleListAdapter<DiscountResponse.Info>(
                    this,
                    R.layout.discount_apply_item,
                    ArrayList<DiscountResponse.Info>(body.list),
                    object : SimpleListAdapter.CallBack<DiscountResponse.Info> {
                        // The callback runs for each bound row. The row tap requests that discount
                        // from the presenter with quan_id set to the item's id, and
                        // QuanUtil.dealWithQuan then adjusts the row view for that item. Rows with
                        // a null view or item are left as bound.
                        override fun call(v: View?, pos: Int?, t: DiscountResponse.Info?) {
                            if (t != null && v != null) {
                                v.setOnClickListener { (mPresenter as CompanyDetailPresenter).getDiscount(GetRequest().apply {
                                    quan_id=t.id
                                }) }
                                QuanUtil.dealWithQuan(t, v)
                            }
                        }
                    })
            )
        } else {
            findViewById<RelativeLayout>(R.id.no_data_discount).setVisibility(View.VISIBLE)
            findViewById<ListViewForScrollView>(R.id.discount_list).setVisibility(View.GONE)
        }
    }

    /**
     * The list goes to the banner as given, including null.
     */
    override fun onLoadBannerSuccess(bannerList: List<Banner>?) {
        findViewById<BannerLayout>(R.id.banner_layout).setViewUrls(bannerList)
    }

    /**
     * Builds a navigation intent from a fixed intent URI. If parsing throws URISyntaxException,
     * the stack trace is printed and intent stays null. The intent starts only when the map
     * package named in it passes the install check; otherwise a toast is shown.
     */
    fun invokingBD() {
        var intent: Intent? = null
        try {
            intent = Intent.getIntent("intent://map/direction?origin=latlng:0,0|name:我的位置&destination=旷远&mode=drivingion=城市&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end")
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        if (isInstallByread("com.baidu.BaiduMap")) {
            startActivity(intent)
        } else {
            ToastUtil.showToast("没有安装百度地图客户端")
        }
    }

    // Treats the app as installed when its data directory exists
    private fun isInstallByread(packageName: String): Boolean {
        return File("/data/data/$packageName").exists()
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * After super.onDestroy, the statistics event begun in init is closed. The extra map uses
     * companyId as its key and "id" as its value, so a null companyId becomes a null key, which
     * HashMap accepts.
     */
    override fun onDestroy() {
        super.onDestroy()
        val map: MutableMap<String?, String?> = HashMap()
        map[companyId] = "id"
        StatService.onEventEnd(
            this,
            "10004",
            findViewById<TextView>(R.id.tv_company).text.toString(),
            map
        )
    }

    /**
     * Renders construction-site rows for the preview list. It is constructed with the first one or
     * two SitesBean items in onLoadWorkSuccess.
     */
    class WorkAdapter(
        var mList: List<SitesBean>,
        var context: Context
    ) : BaseAdapter() {
        class MyViewHolder {
            var tv_work: TextView? = null
            var tv_location: TextView? = null
            var tv_size: TextView? = null
            var tv_process: TextView? = null
            var tv_company: TextView? = null
            var rv_pic_list: RecyclerView? = null
        }

        override fun getCount(): Int {
            return mList.size
        }

        override fun getItem(position: Int): Any {
            return mList.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * The holder only saves re-inflation: its fields are looked up again from the row on every
         * call, so a recycled row always points at its own child views.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            var holder: MyViewHolder?
            if (convertView == null) {
                holder = MyViewHolder()
                convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_company_detail_work, parent, false)
                convertView.tag = holder
            } else {
                holder = convertView.tag as MyViewHolder
            }
            val bean = mList[position]
            // Reads mList[position] when tapped and opens the site detail through GoUrlManager
            // with that site_id in an id bundle.
            convertView!!.setOnClickListener(View.OnClickListener {
                GoUrlManager.getInstance()!!
                    .goBundle(GotoUrlEnum.url_site_detail, GoUrlManager.getIdBundle(mList[position].site_id))
            })
            holder.tv_work = convertView.findViewById(R.id.tv_work)
            holder.tv_location = convertView.findViewById(R.id.tv_location)
            holder.tv_size = convertView.findViewById(R.id.tv_size)
            holder.tv_process = convertView.findViewById(R.id.tv_process)
            holder.tv_company = convertView.findViewById(R.id.tv_company)
            holder.rv_pic_list = convertView.findViewById(R.id.rv_pic_list)
            holder.tv_work!!.setText(bean.title)
            holder.tv_location!!.setText(bean.home_name)
            // The area gets a "㎡" suffix. For example, "120" becomes "120㎡".
            holder.tv_size!!.setText(bean.house_mj + "㎡")
            holder.tv_process!!.setText(bean.status)
            holder.tv_company!!.setText("施工公司：" + bean.com_name)
            val images = ArrayList<String>()
            // Collects every photo URL in order for the horizontal thumbnail list. A new
            // ImageSmallAdapter is set on every bind.
            for (photo in bean.photos) {
                images.add(photo!!.photo)
            }
            holder.rv_pic_list!!.setAdapter(ImageSmallAdapter(images, convertView.context))
            return convertView
        }

    }

    /**
     * Renders owner comment rows in the comment preview list, using the same look-up-every-time
     * holder pattern as WorkAdapter.
     */
    class CommentAdapter(var mList: List<CommentsBean>, var context: Context) : BaseAdapter() {
        class MyViewHolder {
            var layout_score: ConstraintLayout? = null
            var iv_accept: ImageView? = null
            var iv_head: ImageView? = null
            var tv_name: TextView? = null
            var tv_time: TextView? = null
            var rb_total: RatingBar? = null
            var tv_total_score: TextView? = null
            var rb_star: AndRatingBar? = null
            var rb_score1: RatingBar? = null
            var rb_score2: RatingBar? = null
            var rb_score3: RatingBar? = null
            var rb_score4: RatingBar? = null
            var tv_score1: TextView? = null
            var tv_score2: TextView? = null
            var tv_score3: TextView? = null
            var tv_score4: TextView? = null
            var tv_comment: TextView? = null
        }

        override fun getCount(): Int {
            return mList.size
        }

        override fun getItem(position: Int): Any {
            return mList.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: MyViewHolder
            val view: View
            if (convertView == null) {
                holder = MyViewHolder()
                view =
                    LayoutInflater.from(context).inflate(R.layout.item_company_detail_comment, parent, false)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as MyViewHolder
            }
            val bean = mList[position]
            holder.layout_score = view.findViewById(R.id.layout_score)
            holder.iv_accept = view.findViewById(R.id.iv_accept)
            holder.iv_head = view.findViewById(R.id.iv_head)
            holder.tv_name = view.findViewById(R.id.tv_name)
            holder.tv_time = view.findViewById(R.id.tv_time)
            holder.rb_total = view.findViewById(R.id.rb_total)
            holder.rb_score1 = view.findViewById(R.id.rb_score1)
            holder.rb_score2 = view.findViewById(R.id.rb_score2)
            holder.rb_score3 = view.findViewById(R.id.rb_score3)
            holder.rb_score4 = view.findViewById(R.id.rb_score4)
            holder.tv_total_score = view.findViewById(R.id.tv_total_score)
            holder.tv_score1 = view.findViewById(R.id.tv_score1)
            holder.tv_score2 = view.findViewById(R.id.tv_score2)
            holder.tv_score3 = view.findViewById(R.id.tv_score3)
            holder.tv_score4 = view.findViewById(R.id.tv_score4)
            holder.tv_comment = view.findViewById(R.id.tv_comment)
            holder.rb_star = view.findViewById(R.id.rb_star)
            val accept: String? = bean.accept
            // A comment counts as accepted when accept is either the text "验收通过" or "1". Only
            // accepted comments show the detailed score layout; the others get the unaccepted icon
            // and hide it.
            if (accept == "验收通过" || accept == "1") {
                holder.iv_accept!!.setImageResource(R.mipmap.youzhi)
                holder.layout_score!!.visibility = View.VISIBLE
            } else {
                holder.iv_accept!!.setImageResource(R.drawable.ic_comment_unaccept)
                holder.layout_score!!.visibility = View.GONE
            }
            // Loads the avatar from face into a rounded image, passing 33 as the rounding
            // argument.
            GlideUtils.loadImageRound(view.context, bean.face, holder.iv_head, 33)
            holder.tv_name!!.text = bean.realname
            // Keeps only month and day. A dateline shaped "YYYY-MM-DD hh:mm" splits on the space
            // and then on "-", giving "MM-DD". If it has too few parts, the index error is caught
            // and the raw dateline is shown.
            try {
                val strings: Array<String> = bean.dateline.split(" ").toTypedArray()
                val time: Array<String> = strings[0].split("-").toTypedArray()
                holder.tv_time!!.text = time[1] + "-" + time[2]
            } catch (e: Exception) {
                holder.tv_time!!.text = bean.dateline
            }
            // The same overall score drives rb_total, rb_star and the tv_total_score text. The
            // four sub-scores each feed one bar and one label.
            holder.rb_total!!.setRating(Utils.getFloat(bean.score))
            holder.tv_total_score!!.text = bean.score
            holder.rb_star!!.setRating(Utils.getFloat(bean.score))
            holder.rb_score1!!.setRating(Utils.getFloat(bean.score1))
            holder.rb_score2!!.setRating(Utils.getFloat(bean.score2))
            holder.rb_score3!!.setRating(Utils.getFloat(bean.score3))
            holder.rb_score4!!.setRating(Utils.getFloat(bean.score4))
            holder.tv_score1!!.text = bean.score1
            holder.tv_score2!!.text = bean.score2
            holder.tv_score3!!.text = bean.score3
            holder.tv_score4!!.text = bean.score4
            holder.tv_comment!!.text = bean.content
            return view
        }

    }

    /**
     * Renders the case preview rows. It is constructed with the first one or two cases in
     * onLoadCaseSuccess.
     */
    class CaseAdapter(var mList: List<CaseDataBean>, var context: Context) :
        BaseAdapter() {
        class MyViewHolder {
            var iv_flag: ImageView? = null
            var iv_case: ImageView? = null
            var tv_case: TextView? = null
            var tv_view_num: TextView? = null
            var tv_like_num: TextView? = null
            var sign: TextView? = null
            var sign_title: TextView? = null
        }

        override fun getCount(): Int {
            return mList.size
        }

        override fun getItem(position: Int): Any {
            return mList.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            var holder: MyViewHolder?
            if (convertView == null) {
                holder = MyViewHolder()
                convertView = LayoutInflater.from(context).inflate(R.layout.item_company_detail_case, parent, false)
                convertView.tag = holder
            } else {
                holder = convertView.tag as MyViewHolder
            }
            val bean = mList[position]
            // Reads mList[position] when tapped and opens the case through WebUtils by its
            // case_id.
            convertView!!.setOnClickListener { WebUtils.goToCaseDetail(mList[position].case_id) }
            holder.iv_flag = convertView.findViewById(R.id.iv_flag)
            holder.iv_case = convertView.findViewById(R.id.iv_case)
            holder.tv_case = convertView.findViewById(R.id.tv_case)
            holder.tv_like_num = convertView.findViewById(R.id.tv_like_num)
            holder.tv_view_num = convertView.findViewById(R.id.tv_view_num)
            holder.sign = convertView.findViewById(R.id.sign)
            holder.sign_title = convertView.findViewById(R.id.sign_title)
            // The thumbnail is loaded with GlideUtils' corner style before the text fields are
            // set.
            GlideUtils.loadImageCorner(context, bean.thumb, holder.iv_case)
            // The badge is chosen by priority. join_type 2 wins and shows the video icon.
            // Otherwise type 2 shows the 3D icon. Anything else, including nulls, shows the
            // picture icon.
            if (bean.join_type != null && bean.join_type == 2) {
                holder.iv_flag!!.setImageResource(R.drawable.ic_tab_recommd_video)
            } else if (bean.type != null && bean.type == 2) {
                holder.iv_flag!!.setImageResource(R.drawable.ic_tab_recommd_3d)
            } else {
                holder.iv_flag!!.setImageResource(R.drawable.ic_tab_recommd_pic)
            }
            holder.tv_case?.setText(bean.title)
            // The view count passes through AppTextUtils.getLike before display.
            holder.tv_view_num?.setText(AppTextUtils.getLike(bean.views))
            // The area text gets a "·" separator, e.g. "A" becomes "A·". Empty or null text clears
            // the view.
            if (bean.house_mj_text != null && bean.house_mj_text.length > 0) {
                holder.sign?.setText(bean.house_mj_text + "·")
            } else {
                holder.sign?.setText("")
            }
            // A null or empty attr_title clears the label, so a recycled row never keeps the
            // previous case's text.
            if (bean.attr_title != null && bean.attr_title.length > 0) {
                holder.sign_title?.setText(bean.attr_title)
            } else {
                holder.sign_title?.setText("")
            }
            // The like count view is handed the whole case bean and its case_id, and
            // AppTextUtilsLike fills it from there.
            AppTextUtilsLike.setLikeCase(holder.tv_like_num, bean, bean.case_id)
            return convertView
        }

    }

    companion object {
        /**
         * Launches this screen from whichever activity ActivityManager reports as current, using
         * it both as the intent's source and as the caller of startActivity. The id goes in the
         * same "companyId" extra that init reads.
         */
        fun startActivity(companyId: String) {
            val intent = Intent()
            val activity = ActivityManager.getActivityManager().currentActivity()
            intent.setClass(activity, CompanyDetailActivity::class.java)
            intent.putExtra("companyId", companyId)
            activity.startActivity(intent)
        }
    }
}
