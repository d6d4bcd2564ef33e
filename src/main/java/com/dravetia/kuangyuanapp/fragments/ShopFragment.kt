/*
 * Drives the shop tab screen: it builds the bottom pager of hot-sale and hot-shop tabs, wires up
 * the search and city links, and asks ShopFragmentPresenter for the shop index and the scrolling
 * text banner. The presenter, built with this fragment as its view, answers through the
 * IShopFragment callbacks, which fill the category pager, the image banner, the text banner and
 * the limited-time sale section. The sale countdown runs on a single TimeRunnable held in
 * mRunnable. It is created on first use, stopped before each new setup, and stopped again on
 * detach and destroy. A LocationEvent saves the new city and requests the index again.
 */
package com.dravetia.kuangyuanapp.fragments

import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.fragments.IShopFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.adapters.MenuShopPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.MiaoshaEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetShopIndexBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.http.response.TextData
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.fragments.ShopFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.TabHotShopFragment
import com.dravetia.kuangyuanapp.ui.shop.TabHotStoreFragment
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import kotlinx.android.synthetic.main.fragment_shop.*
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe

class ShopFragment : BaseFuncFragment<ShopFragmentPresenter>(), IShopFragment {

    /**
     * Shared countdown for the sale section; null until the first sale response arrives and again
     * after onDestroy.
     */
    private var mRunnable: TimeRunnable<LastLimitSaleResponse.Span?>? = null
    var bottomTitleList = ArrayList<String>()
    var bottomFragmentList = ArrayList<BaseFragment>()
    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks no longer fire after the fragment is gone; clearing the
        // field makes the next sale response build a fresh timer.
        if (mRunnable != null) {
            mRunnable?.stop()
            mRunnable = null
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop

    @Subscribe
    fun locationChange(event: LocationEvent) {
        val city = event.city
        // The city is saved before the reload so that getShopIndex and the label read in init
        // agree on the selected city.
        LocationUtils.saveSelectedCity(city)
        tv_location.text = event.city
        mPresenter.getShopIndex()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onStop so the text banner only animates while the fragment is visible.
        tv_banners.startViewAnimator()
    }

    override fun onStop() {
        super.onStop()
        tv_banners.stopViewAnimator()
    }

    override fun init() {
        back.setOnClickListener { activity?.finish() }
        tv_banners.visibility = View.GONE
        // Placeholder entries until the text banner is loaded
        val list = ArrayList<String>()
        list.add("fadfadfaaa")
        list.add("fadfadfa111")
        list.add("fadfadfa111")
        tv_banners.setDatas(list)

        setNeedEventBus()
        mPresenter.getShopIndex()
        mPresenter.getTextBanner()
        tv_location.text = LocationUtils.getSelectedCity()
        bottomFragmentList.add(TabHotShopFragment.newInstance())
        bottomFragmentList.add(TabHotStoreFragment.newInstance())
        bottomTitleList.add(getString(R.string.str_hot_sale))
        bottomTitleList.add(getString(R.string.str_hot_shop))
        vp_bottom.adapter = FragmentPagerAdapter(
                childFragmentManager,
                bottomFragmentList,
                bottomTitleList)
        // A limit of 2 covers both tabs, so neither tab fragment is torn down when the user
        // switches pages.
        vp_bottom.offscreenPageLimit = 2
        tab_layout.setupWithViewPager(vp_bottom)
        // The background image is only applied when the stored APP_BG value is non-empty;
        // otherwise the layout's own image stays.
        var picUrl = SPHelp.getAppParam("APP_BG","")
        if(!TextUtils.isEmpty(picUrl as String)){
            iv_location.setImageURL(SPHelp.getAppParam("APP_BG","") as String)
        }
        go_shop.setOnClickListener{
            GoUrlManager.getInstance()?.go("url_miaosha")
        }
    }

    override fun getPresenter(): ShopFragmentPresenter {
        return ShopFragmentPresenter(this, activity)
    }

    override fun setListener() {
        tv_location.setOnClickListener { GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex) }
        iv_search.setOnClickListener { SearchIndexActivity.launch(SearchTypeEnum.good) }
        search_layout.setOnClickListener { SearchIndexActivity.launch(SearchTypeEnum.good) }
        search_tip.setOnClickListener { SearchIndexActivity.launch(SearchTypeEnum.good) }
    }

    override fun onLoadCatSuccess(cats: List<GetShopIndexBody.CatsBean>?) {
        val adapter = MenuShopPagerAdapter(context, cats, "")
        vp_menu.adapter = adapter
        tab_menu.setupWithViewPager(vp_menu)
    }

    override fun onLoadHotGoodSuccess(hots: List<GetShopIndexBody.HotsBean>?) {

    }

    override fun onLoadBannerSuccess(advs: List<Banner>) {
        // An empty list hides the whole banner rather than showing an empty carousel.
        if (advs.isEmpty()) {
            bannerLayout.hide()
        } else {
            bannerLayout.show()
            bannerLayout.setViewUrls(advs)
        }
    }

    override fun onTextSuccess(getCompanyBody: TextData?) {
        // The text banner stays hidden for a null body, a null list or an empty list. It is only
        // shown when there is at least one entry.
        if (getCompanyBody != null && getCompanyBody.list != null && getCompanyBody.list.size > 0) {
            tv_banners.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(getCompanyBody.msg))
                // msg is appended to the end of the received list, so it scrolls after the other
                // entries.
                getCompanyBody.list.add(getCompanyBody.msg)
            tv_banners.setDatas(getCompanyBody.list)
        } else {
            tv_banners.visibility = View.GONE
        }
    }

    override fun onGetLastActivitySuccess(lastLimitSaleResponse: LastLimitSaleResponse?) {
        // The timer and its callbacks are built only once. Later responses reuse it and only
        // change its object and target time.
        if (mRunnable == null) {
            mRunnable = TimeRunnable<LastLimitSaleResponse.Span?>(1000, 1234321232, object : TimeRunnable.Call<LastLimitSaleResponse.Span?> {
                override fun call(timeInMillis: Long) {
                    // Returns early when the fragment has no view, or the view lacks start_icon,
                    // so the synthetic view accessors below are not touched.
                    if (view?.findViewById<View>(R.id.start_icon) == null) return
                    // Hours are not wrapped, so a long span shows more than two hour digits.
                    // Example: 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, shown
                    // as 01:02:05.
                    val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % 60
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis) % 60
                    hour.text = String.format("%02d", hours)
                    min.text = String.format("%02d", minutes)
                    second.text = String.format("%02d", seconds)
                }

                override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span?>?) {
                    if (view?.findViewById<View>(R.id.start_icon) == null) return
                    // This branch is taken when the countdown that just ended was the one to the
                    // start. It then counts down the whole sale, for example start 100 and end 160
                    // give 60,000 ms.
                    if (obj!!.cur_time.toLong() < obj.start_time.toLong() && obj.start_time.toLong() < obj.end_time.toLong()) {
                        start_icon.text = "距结束"
                        m?.setTargetTime((obj.end_time + "000").toLong() - (obj.start_time + "000").toLong())
                        // Setting end_time to "0" makes start_time < end_time false for a positive
                        // start_time. The next time the countdown ends, it takes the else branch
                        // and hides the section.
                        obj.end_time = "0"
                    } else {
                        limitSaleLayout.visibility = View.GONE
                    }
                    // The digits are reset to 00:00:00 in both branches, before any new countdown
                    // ticks.
                    hour.text = String.format("%02d", 0)
                    min.text = String.format("%02d", 0)
                    second.text = String.format("%02d", 0)
                }
            })
        }
        // The running countdown is stopped before it is set up again, so a repeated response never
        // leaves two schedules in flight.
        mRunnable?.stop()
        if (lastLimitSaleResponse != null && lastLimitSaleResponse.has) {
            limitSaleLayout.visibility = View.VISIBLE
            mRunnable?.setObj(lastLimitSaleResponse.span)
            // Times are in seconds; appending "000" turns them into milliseconds
            if (lastLimitSaleResponse.span.cur_time.toLong() < lastLimitSaleResponse.span.start_time.toLong()) {
                start_icon.text = "距开始"
                mRunnable?.setTargetTime((lastLimitSaleResponse.span.start_time + "000").toLong() - (lastLimitSaleResponse.span.cur_time + "000").toLong())
                mRunnable?.start()
            } else if (lastLimitSaleResponse.span.cur_time.toLong() >= lastLimitSaleResponse.span.start_time.toLong() && lastLimitSaleResponse.span.cur_time.toLong() < lastLimitSaleResponse.span.end_time.toLong()) {
                // Label used while counting toward end_time, the same one over sets when it
                // switches to the sale's end.
                start_icon.text = "距结束"
                mRunnable?.setTargetTime((lastLimitSaleResponse.span.end_time + "000").toLong() - (lastLimitSaleResponse.span.cur_time + "000").toLong())
                mRunnable?.start()
            } else {
                limitSaleLayout.visibility = View.GONE
                // Returning here skips the adapter setup, so an ended sale's goods are never
                // bound.
                return
            }
            rv_cover.adapter = CommonListCutomAdapter<GetGoodDetailBody.GoodsBean>(context, lastLimitSaleResponse.list, R.layout.shop_item, object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.GoodsBean> {
                override fun call(body: GetGoodDetailBody.GoodsBean, v: View) {
                    // The strikethrough span covers the whole price string, from index 0 to its
                    // length.
                    v.findViewById<TextView>(R.id.original_price).text = body.price.let {
                        val spannableString = SpannableString(it)
                        spannableString.setSpan(StrikethroughSpan(), 0, it.length, 0)
                        spannableString
                    }
                    v.findViewById<ImageView?>(R.id.imageView)?.loadImage(body.thumb)
                    v.findViewById<TextView?>(R.id.title)?.text = body.title
                    v.findViewById<TextView?>(R.id.now_price)?.text = body.kill_price
                    v.setOnClickListener {
                        GoodDetailActivity.start(body.goods_id)
                    }
                }
            })
        } else {
            mRunnable?.stop()
            limitSaleLayout.visibility = View.GONE
        }
    }

    /**
     * The timer is stopped here too, but the field is kept, so a later response can restart it.
     */
    override fun onDetach() {
        super.onDetach()
        mRunnable?.stop()
    }

    @Subscribe
    fun miaoshaEvent(event: MiaoshaEvent) {
    }

    companion object {
        fun newInstance(): ShopFragment {
            return ShopFragment()
        }
    }
}
