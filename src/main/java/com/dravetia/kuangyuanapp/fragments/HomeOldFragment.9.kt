package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.HomeCategoriesAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageNotShow
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.jvm.JvmStatic

class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    private val indicators =  mutableListOf<View>()

    private var tempView: View? = null


    companion object {

        @JvmStatic
        var temp: HomeOldFragment? = null

        /**
         * Returns the fragment cached in the companion, creating it on the first call; every later
         * call returns that same instance.
         */
        @JvmStatic
        fun newInstance(): HomeOldFragment? {
            if (temp == null)
                temp = HomeOldFragment()
            return temp
        }
    }

    private fun setListenerSearchFirst(v: View) {
        // The search opens only when TimeUtils.isFastClick() returns true.
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    private fun setListenerSearchSecond(v: View) {
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    private fun setListenerScan(v: View) {
        if (TimeUtils.isFastClick()) {
            // Scanning requires a logged-in user; otherwise the login flow opens instead.
            if (UserManger.getInstance().isLogin()) {
                // launch is lateinit and must be assigned before the first tap, or this throws.
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }

        }
    }


    override fun showKefu(body: GetIndexBody?) {
        // Stored even when body or its kefu_url is null, in which case null is saved.
        SPHelp.setAppParam("kefu_url", body?.kefu_url)
        // Throws if the fragment has no view yet or the layout lacks this id.
        view?.findViewById<TextView>(R.id.iv_service)!!.setOnClickListener {
            showKefuClick(body)
        }
    }

    private fun showKefuClick(body: GetIndexBody?) {
        if (TimeUtils.isFastClick()){
            // A null body or null kefu_url makes the tap do nothing.
            body?.let {
                it.kefu_url?.let{
                    GoUrlManager.getInstance()?.go(it);
                }
            }
        }
    }

    fun getImglist(): List<Banner> {
        return imglist
    }

    fun setImglist(imglist: List<Banner>) {
        this.imglist = imglist
    }

    private var imglist: List<Banner> = ArrayList()
    fun changImage(view: ImageView, it: String) {
        view.loadImage(it)
    }

    override fun showBanner(list: List<Banner>, list2: List<Banner>, body: GetIndexBody) {
        // Ends the pull-to-refresh spinner whichever branch runs below.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        // Autoplay is stopped before the views change and is restarted only at the end of the
        // banner branch.
        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.isAutoPlay = false
        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.stopAutoPlay()

        // Banners win only when there is at least one and the activity is absent or has no goods.
        // An activity with goods always takes the fallback branch, even if banners exist.
        if (list.size > 0 && (body.activity == null || body.activity != null && body.activity.goods.size <= 0)) {
                view?.findViewById<View>(R.id.default_top_img)!!.hide()
                view?.findViewById<View>(R.id.newman_layout)!!.hide()
                view?.findViewById<View>(R.id.imageView)!!.show()
                view?.findViewById<View>(R.id.lin_banner)!!.show()
                // The first banner's background is shown until the pager reports a selection.
                view?.findViewById<ImageView>(R.id.imageView)!!.loadImage(list.get(0).bg_photo)
                val search_img = list.get(0).search_img
                // An empty search image hides the view, so no stale image stays visible.
                if (search_img.isEmpty()) {
                    view?.findViewById<ImageView>(R.id.search_img)!!.visibility = View.GONE
                } else {
                    view?.findViewById<ImageView>(R.id.search_img)!!.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.search_img)!!.loadImage(list.get(0).search_img)
                }

                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE


                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.setViewUrls(list)
                // Stored before the listener is set because the listener reads imglist on each
                // page change; selectPosition must stay within this list.
                imglist = list
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.setOnPagerSelectListener({ selectPosition ->

                    if (!TextUtils.isEmpty(imglist.get(selectPosition).bg_photo)) {
                        if (view?.findViewById<View>(R.id.imageView) != null) {
                            changImage(view?.findViewById<ImageView>(R.id.imageView)!!, imglist.get(selectPosition).bg_photo)
                        }
                    }
                    if (!TextUtils.isEmpty(imglist.get(selectPosition).search_img)) {
                        view?.findViewById<ImageView>(R.id.search_img)!!.loadImageNotShow(imglist.get(selectPosition).search_img)
                    } else {
                        // No search image for this page, so a white fill replaces the previous
                        // one.
                        view?.findViewById<ImageView>(R.id.search_img)!!.setImageResource(R.color.white)
                    }

                })

                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.isAutoPlay = true
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.startAutoPlay()
            }else{
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.isAutoPlay = false
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.stopAutoPlay()
                view?.findViewById<ImageView>(R.id.search_img)!!.loadImage(body.img_top_default_search_btn)
                view?.findViewById<View>(R.id.imageView)!!.hide()
                view?.findViewById<ImageView>(R.id.default_top_img)!!.loadImage(body.img_top_default_bg)
                // The banner layout is hidden here, so its video is released too.
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.releaseVideo()
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.stopAutoPlay()
                view?.findViewById<View>(R.id.lin_banner)!!.hide()
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.GONE
                // The new-user panel is shown only for an activity that has at least one good.
                if(body.activity!=null){
                    if(body.activity.goods.size>0){
                        view?.findViewById<RelativeLayout>(R.id.newman_layout)!!.setOnClickListener {
                            setNewmanClick(body);
                        }
                        // Clips children to the frame's outline, so the list follows the
                        // background's shape.
                        view?.findViewById<FrameLayout>(R.id.newman_list_layout_frame)!!.clipToOutline = true
                        view?.findViewById<View>(R.id.newman_layout)!!.show()
                        view?.findViewById<ImageView>(R.id.newman_bg)!!.loadImage(body.activity.photo)
                        view?.findViewById<ImageView>(R.id.default_top_img)!!.loadImage(body.activity.img_2)
                        view?.findViewById<ImageView>(R.id.search_img)!!.loadImage(body.activity.img_4)
                        view?.findViewById<TextView>(R.id.activity_notification_text)!!.text = body.activity.activity_notification_text
                        view?.findViewById<ImageView>(R.id.activity_notification_icon)!!.loadImage(body.activity.activity_notification_icon)
                        view?.findViewById<RecyclerView>(R.id.newman_list)!!.adapter = CommonListCutomPositionAdapter(
                            context,
                            body.activity.goods,
                            R.layout.layout_newman_item,bannerCallBack(body)
                        )
                    }else{
                        view?.findViewById<View>(R.id.newman_layout)!!.hide()
                    }
                }else{
                    view?.findViewById<View>(R.id.newman_layout)!!.hide()
                }

            }
    }
    private fun setNewmanClick(body: GetIndexBody) {
        // Link is "url_newman_" + id + "(&)" + name, e.g. id 7 and name "A" give
        // "url_newman_7(&)A".
        GoUrlManager.getInstance()?.go("url_newman_"+body.activity.id+"(&)"+body.activity.name);
    }
    private lateinit var launch: ActivityResultLauncher<Intent>


    var temp: View?
        get() = tempView
        set(tempView) {
            this.tempView = tempView
        }

    private var indicatorMaxTranslation: Float = 0F

    override fun showMenu(
        baseUrl: String,
        list: List<GetIndexBody.MenuDataBean>
    ) {
        view?.findViewById<RecyclerView>(R.id.rv_big)!!.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.rv_categories)!!.layoutManager = LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL,false)
        view?.findViewById<RecyclerView>(R.id.rv_categories)!!.adapter= HomeCategoriesAdapter(context,list)
        // The indicator can slide the track width minus its own width, e.g. 200 - 50 = 150 px. The
        // widths are read now, so if the views have not been laid out yet both are 0 and the
        // indicator never moves.
        indicatorMaxTranslation=(view?.findViewById<View>(R.id.indicatorBackground)!!.width-view?.findViewById<View>(R.id.indicator)!!.width).toFloat()
        view?.findViewById<RecyclerView>(R.id.rv_categories)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateIndicatorPosition()
            }
        })
    }
    // Moves the indicator in proportion to the horizontal scroll of the category list
    private fun updateIndicatorPosition() {
        val layoutManager = view?.findViewById<RecyclerView>(R.id.rv_categories)!!.layoutManager as LinearLayoutManager
        val totalPages=view?.findViewById<RecyclerView>(R.id.rv_categories)!!.width
        val range=view?.findViewById<RecyclerView>(R.id.rv_categories)!!.computeHorizontalScrollRange()
        val offset=view?.findViewById<RecyclerView>(R.id.rv_categories)!!.computeHorizontalScrollOffset()
        val maxScrollDistance=range-view?.findViewById<RecyclerView>(R.id.rv_categories)!!.computeHorizontalScrollExtent()
        // When the content fits the list, range equals extent and this is 0; the guard pins the
        // ratio to 0 instead of dividing 0 by 0, which gives NaN as a float.
        val scrollRatio=if (maxScrollDistance==0){
            0f
        }else{
            // Fraction of the scrollable distance already scrolled. With range 1000, extent 400
            // and offset 300, this is 300 / 600 = 0.5, so with a 150 px track the indicator moves
            // 75 px.
            offset/maxScrollDistance.toFloat()
        }
        val translationX=scrollRatio*indicatorMaxTranslation

        view?.findViewById<View>(R.id.indicator)!!.translationX=translationX
    }

    private fun updateIndicators(currentPage: Int, totalPages: Int) {
        if (totalPages>0){
            for (i in 0 until totalPages){
                // indicators must hold at least totalPages views, or this index throws.
                val layoutParams=indicators[i].layoutParams as LinearLayout.LayoutParams
                if (i==currentPage){
                    // The selected dot is drawn wider and with its own background.
                    layoutParams.width=resources.getDimensionPixelSize(R.dimen.indicator_selected_width)
                    indicators[i].setBackgroundResource(R.drawable.indicator_selected)

                }else{
                    layoutParams.width=resources.getDimensionPixelSize(R.dimen.indicator_unselected_size)
                    indicators[i].setBackgroundResource(R.drawable.indicator_unselected)
                }
                // Reassigning the params makes the new width take effect.
                indicators[i].layoutParams=layoutParams
            }
        }
    }


    override fun showRecommend(
        baseUrl: String,
        list: List<GetIndexBody.RecommendDataBean>
    ) {
        getRecommendFragment().setData(list,baseUrl)
    }

    fun blackTheme() {
        val futureTarget1 =
            Glide.with((this as Fragment))
                .asBitmap()
                .load(R.drawable.logo)
                .into(view?.findViewById<ImageView>(R.id.iv_top_logo)!!)
        view?.findViewById<ImageView>(R.id.cll)!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
        val d =
            resources.getDrawable(R.drawable.jiantou)!!.apply {
                setBounds(0, 0, 16, 10)
            }

    }

}
