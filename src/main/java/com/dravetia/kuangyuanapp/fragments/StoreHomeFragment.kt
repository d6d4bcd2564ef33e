/*
 * Runs the store home screen as a fragment that implements IHomeFragment, so HomeFragmentPresenter
 * answers each getIndex call by calling back into show* methods here. Those callbacks fill the
 * header banners, the menu grid, the recommendation feed and the customer-service button. User
 * actions lead to search, code scanning, in-app web pages or the login screen. A separate
 * native-ad path runs from loadBannerAd through AdBannerManager to getBannerViewFromNativeAd and
 * bindData, and bannerLayout is shown whenever no ad view can be placed. The scan launcher must be
 * registered in onCreate before setListener's scan click can use it, and the companion keeps one
 * shared instance until that instance is destroyed.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.Glide
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.TToast
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo
import com.bytedance.msdk.api.nativeAd.TTViewBinder
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.adapters.AttactHelper
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.adapters.MenuPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.RefreshLocationEvent
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCaseFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCommunityFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabGuideFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabRecommendFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabTodayHotFragment
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.PostTokenBody
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.CommentGoodsActivity
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GlideUtil
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.ScreenUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.Subscribe

class StoreHomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    /**
     * Binds a new presenter to this view and the host activity; init, the pull-to-refresh listener
     * and locationChange all reach the server through it as mPresenter.
     */
    override fun getPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter(this, activity);
    }
    /**
     * Used when the app bar has scrolled up: dark logo, black city text, and an opaque white bar
     * (alpha 1) so the icons stay readable once the header image is hidden.
     */
    fun blackTheme(){
        Glide.with(this).asBitmap().load(R.drawable.logo).into(iv_top_logo);
        tv_location.setTextColor(Color.parseColor("#000000"))
        cll.setBackgroundColor(Color.parseColor("#FFFFFF"))
        cll.alpha = 1f
        var drawable1 = resources.getDrawable(R.drawable.jiantou)
        drawable1.setBounds(0,0,16,10)

        var saoma = resources.getDrawable(R.drawable.saoma,null)
        iv_scan.setCompoundDrawablesWithIntrinsicBounds(null, saoma,null,null);


        var service = resources.getDrawable(R.drawable.head_kefu,null)
        iv_service.setCompoundDrawablesWithIntrinsicBounds(null, service,null,null);
    }

    /**
     * Used when the app bar is fully expanded: white logo and icons over the header image, with
     * the cll bar made fully transparent (alpha 0) so the image shows through.
     */
    fun whiteTheme() {
        Glide.with(this).asBitmap().load(R.drawable.logo_bai).into(iv_top_logo);
        tv_location.setTextColor(Color.parseColor("#FFFFFF"))
        var drawable1 = resources.getDrawable(R.drawable.jiantou_bai)
        drawable1.setBounds(0,0,16,10)
        tv_location.clipBounds
        var saoma = resources.getDrawable(R.drawable.saoma_bai,null)
        iv_scan.setCompoundDrawablesWithIntrinsicBounds(null, saoma,null,null);

        var service = resources.getDrawable(R.drawable.kefu_bai,null)
        iv_service.setCompoundDrawablesWithIntrinsicBounds(null, service,null,null);

        cll.setBackgroundColor(Color.parseColor("#000000"))
        cll.alpha = 0f
    }
    /**
     * Base path that is prefixed to each ad photo name in the recommendation feed; see the adv
     * branch of InitCallBack.
     */
    private val head = "https://assets.example/attachs/"
    var is_refresh = true
    var is_load = false
    /**
     * Holds the header banners from the latest showBanner call. The page-select listener receives
     * only an index and looks up the matching photo here.
     */
    var imglist: List<Banner> = ArrayList<Banner>().toMutableList()
    /**
     * Ends the pull-to-refresh animation first, so it stops even when both lists are empty. After
     * that, each banner is hidden when its list is empty and filled in otherwise.
     */
    override fun showBanner(
        headImages: List<Banner>,
        mijoImage: List<Banner>,
        body: GetIndexBody
    ) {
        //更新为大图banner
        refreshLayout.finishRefresh();
        val size = headImages.size
        // The header image starts with the first banner's bg_photo, and the listener below swaps
        // it as the user pages. For example, selecting page 2 loads imglist[2].bg_photo, unless
        // that photo is empty, in which case the previous image stays.
        if (size > 0) {
            // 更新中部广告
            imageView.loadImage(headImages[0].bg_photo);
            val bannerLayout = bannerLayout
            bannerLayout.visibility = View.VISIBLE
            bannerLayout.setViewUrls(headImages)
            imglist = headImages
            // A new listener is attached on every showBanner call; it reads imglist, which was
            // replaced just above, so indexes refer to the newest list.
            bannerLayout.setOnPagerSelectListener{
                index ->
                System.out.println("result:"+imglist[index].bg_photo)
                if(!TextUtils.isEmpty(imglist[index].bg_photo)){
                    imageView.loadImage(imglist[index].bg_photo)
                }

            }
        } else {
            val bannerLayout = bannerLayout
            bannerLayout.visibility = View.GONE
        }
        /*更新热卖广告banner*/
        if (mijoImage.size > 0) {
            // The second banner, which holds mijoImage, is shown or hidden on its own rules,
            // independent of the header banner above.
            bannerLayout_1.visibility=View.VISIBLE
            bannerLayout_1.setViewUrls(mijoImage)
        }else{
            // 如果长度是0，banner不显示
            bannerLayout_1.visibility=View.GONE
        }
    }

    override fun showWenJuanInfo(surveyData: GetIndexBody.SurveyData?) {
        TODO("Not yet implemented")
    }

    override fun updateLifePagInfo(body: GetGiftBody?) {
        TODO("Not yet implemented")
    }

    override fun registerCoupon(body: RegisterCouponBody?) {
        TODO("Not yet implemented")
    }

    /**
     * Shows the second large banner block only when the list has entries; with an empty list the
     * whole lin_banner2 container is hidden, not just the pager.
     */
    override fun showImage(list: MutableList<Banner>) {
        //这里是大图第一张
        val size = list.size
        // setselfDrawable is called before setViewUrls on bannerLayout2; the other banners skip
        // this step.
        if (size > 0) {
            lin_banner2.visibility = View.VISIBLE
            bannerLayout2.setselfDrawable()
            bannerLayout2.setViewUrls(list)
            LogUtil.e("首页的广告地址：" + head + iamgeUrl);
        }else{
           lin_banner2.visibility=View.GONE
        }
    }

    private val all_bg =
        "http://assets-dev.example//theme//20220314//8146169d91375d1d8fdcdc5b844a1155.png"

    var theme = ""
    private val test2 =
        "http://assets-dev.example//theme//20220317//8984a90b103845b4f4d6e74cc7f86b66.png"
    override fun showNAdInfo(jmylActivity: GetIndexBody.JmylActivity?) {
        TODO("Not yet implemented")
    }

    override fun notifyHandler(body: GetIndexBody?) {
        TODO("Not yet implemented")
    }

    /**
     * Sets up the screen once: the refresh handling, placeholder menu entries, city label, the
     * first getIndex request, app-bar theming and the recommendation list settings.
     */
    override fun init() {
        // A pull-to-refresh marks is_refresh and asks the presenter for the index again;
        // showBanner later calls finishRefresh to end the animation.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                is_refresh = true
                mPresenter.getIndex();
            }
        });
        // Five fixed menu entries fill rv_big until the server menu arrives; showMenu then hides
        // rv_big and shows the server-driven pager instead.
        val menuDataBeans = java.util.ArrayList<GetIndexBody.MenuDataBean>()
        val menuDataBean = GetIndexBody.MenuDataBean()
        menuDataBean.title = "服务网点A"
        menuDataBean.photo = "2131231094"
        menuDataBean.url = "http://portal-a.example/member/"
        menuDataBeans.add(menuDataBean)

        val menuDataBean1 = GetIndexBody.MenuDataBean()
        menuDataBean1.title = "服务网点B"
        menuDataBean1.photo = "2131231094"
        menuDataBean1.url = "https://portal-b.example/"
        menuDataBeans.add(menuDataBean1)

        val menuDataBean2 = GetIndexBody.MenuDataBean()
        menuDataBean2.title = "服务网点C"
        menuDataBean2.photo = "2131231094"
        menuDataBean2.url = "http://portal-c.example/"
        menuDataBeans.add(menuDataBean2)

        val menuDataBean3 = GetIndexBody.MenuDataBean()
        menuDataBean3.title = "服务网点D"
        menuDataBean3.photo = "2131231094"
        menuDataBean3.url = "http://portal-d.example/"
        menuDataBeans.add(menuDataBean3)

        val menuDataBean4 = GetIndexBody.MenuDataBean()
        menuDataBean4.title = "服务网点E"
        menuDataBean4.photo = "2131231094"
        menuDataBean4.url = "https://portal-e.example/"
        menuDataBeans.add(menuDataBean4)


        // Unlike the call in showMenu, this MenuAdapter is built with a leading true and an empty
        // base URL, because these entries carry full URLs.
        rv_big.adapter = MenuAdapter(true,context, menuDataBeans, "");
        bar_layout.setBackgroundColor(Color.TRANSPARENT)
        lin_banner.setBackgroundColor(Color.TRANSPARENT);
        setNeedEventBus();
        // The label starts from the city saved by LocationUtils; locationChange overwrites it when
        // a LocationEvent arrives.
        tv_location.text = LocationUtils.getSelectedCity();
        tv_location.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex);
        }

        // Starts the first index load; its results come back through showBanner, showMenu,
        // showKefu and the other IHomeFragment callbacks.
        mPresenter.getIndex();
        // Tapping the logo sets the app bar's offset back to 0, which is the fully expanded
        // position. The cast assumes app_bar uses an AppBarLayout.Behavior and throws with any
        // other behavior.
        iv_top_logo.setOnClickListener {
            val layoutParams = app_bar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as AppBarLayout.Behavior;
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0;
            }
        }
        val abl = app_bar;
        tv_location.text = LocationUtils.getSelectedCity();
        val sign = SPHelp.getAppParam("app_text", false) as Boolean;

        tv_location.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex);
        }
        iv_top_logo.setOnClickListener {
            val layoutParams = app_bar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as AppBarLayout.Behavior;
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0;
            }
        }


        // AppBarLayout reports 0 when fully expanded and negative values as it collapses. Any
        // offset below -1 switches to the dark theme and hides the header image; for example,
        // offset -2 gives blackTheme, while 0 or -1 gives whiteTheme with the image shown.
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (i < -1) {
                val view = imageView
                view.hide()
                blackTheme()
            } else {
                val view = imageView
                view.show()
                whiteTheme()
            }
        })

        bannerLayout.setBackgroundColor(Color.TRANSPARENT)
        // The feed starts at page 1 with 20 items a page and a staggered grid. Its own
        // pull-to-refresh is disabled because refreshLayout handles refreshing. Rows use
        // new_shop_item and are filled by InitCallBack.
        rv_recommend.setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CommonListCutomAdapter(this.context, ArrayList<GetNewRecommendBody.RecommendAdv>(), R.layout.new_shop_item, InitCallBack()))
            .setLayoutManger(requireContext(), SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {

                }

                // Only marks is_refresh; no data is requested from here.
                override fun onRefresh(page: Int) {
                    is_refresh = true;
                }

            })

    }

    /**
     * Fills one feed cell. Each RecommendAdv built in showNewRecommend carries either rec (a
     * product) or adv (an ad), and the rec null check picks the branch.
     */
    inner class InitCallBack : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv> {
        override fun call(item: GetNewRecommendBody.RecommendAdv, v: View) {
            val attactHelper = AttactHelper(v)
            val context = v.context
            // Product branch: the cell shows the image, title, card_curr_text in the location slot
            // and the price range, and the ad tag is hidden.
            if (item.rec != null) {
                val bean = item.rec
                GlideUtil.loadImageSharpRound(
                    bean.hot_image,
                    attactHelper.getImage(R.id.iv_image_new)!!,
                    context
                )
                attactHelper.setText(R.id.tv_desc, bean.title)
                attactHelper.setText(R.id.tv_location, bean.card_curr_text)
                // Prices are shown as plain strings with a ¥ prefix. For example, minunitprice 88
                // shows "¥88", and maxunitprice 120 becomes "¥120起" in the original-price slot.
                attactHelper.setText(R.id.tv_price, "¥" + bean.minunitprice)
                attactHelper.setText(R.id.tv_org_price, "¥" + bean.maxunitprice + "起")
                attactHelper.setInVisibility(R.id.tv_ad, false);
                // 增加格式化单位
                if (!TextUtils.isEmpty(bean.card_unit)) {
                    // Overwrites the original-price text just set above with setTexts, passing
                    // card_unit as a second part. An empty unit is passed as "", so the price
                    // still shows without a unit.
                    attactHelper.setTexts(R.id.tv_org_price, "¥" + bean.maxunitprice + "起", bean.card_unit)
                } else {
                    attactHelper.setTexts(R.id.tv_org_price, "¥" + bean.maxunitprice + "起", "")
                }
                // A tap on the product image, registered under the name iv_image_new, opens the
                // shop through WebUtils.goToShop, whatever the product is.
                attactHelper.setOnItemViewlistener(
                    View.OnClickListener {
                        WebUtils.goToShop();
                    }, "iv_image_new"
                )
            } else {
                // Ad branch: the cell shows the ad tag, the ad image and title, and blanks all
                // price and location text so nothing is left over from a product that used this
                // cell.
                val bean = item.adv;
                attactHelper.setInVisibility(R.id.tv_ad, true);
                // The ad photo is a relative name joined to head, loaded with corner radius 10.
                GlideUtil.loadImageRadius(head + bean.photo, 10, attactHelper.getImage(R.id.iv_image_new)!!, context)
                attactHelper.setText(R.id.tv_desc, bean.title)
                attactHelper.setText(R.id.tv_location, "")
                attactHelper.setText(R.id.tv_price, "")
                attactHelper.setText(R.id.tv_org_price, "")

                // Tap handling for ads, registered under the name iv_scan. An empty url makes the
                // tap do nothing, and a signed-out user is sent to login before any navigation.
                attactHelper.setOnItemViewlistener(
                    View.OnClickListener {
                        val urlWeb = bean.url
                        if (!TextUtils.isEmpty(urlWeb)) {
                            val userManger = UserManger.getInstance()
                            val isLogin = userManger.isLogin
                            if (!isLogin) {
                                App.toLogin()
                            } else {
                                // A url containing "http" is treated as a web link; anything else
                                // is treated as a product and opens CommentGoodsActivity with the
                                // ad's key as its id.
                                if (bean.url.contains("http")) {
                                    val url = bean.url
                                    val token = userManger.token
                                     // Links that WebUtils.isOwnUrl does not recognise are opened
                                     // as they are, without the user's token.
                                     if (!WebUtils.isOwnUrl(url)) {
                                         WebUtils.goToOutSideCaseDetail(url)
                                     } else if (token != null) {
                                         var newUrl: String
                                         // Picks the separator from the existing query. For
                                         // example, "detail?id=3" becomes "detail?id=3&token=abc",
                                         // while "detail" becomes "detail?token=abc".
                                         if (url.contains("?")) {
                                             newUrl = url;
                                             newUrl += "&token=$token"
                                         } else {
                                             newUrl = url;
                                             newUrl += "?token=$token"
                                         }
                                         WebUtils.goToOutSideCaseDetail(newUrl);
                                    }


                                } else {
                                    val intent = Intent(context, CommentGoodsActivity::class.java)
                                    intent.putExtra("id", bean.key)
                                    context.startActivity(intent)
                                }
                            }
                        }
                    }, "iv_scan"
                )
            }
        }
    }


    override fun showOther(body: GetIndexBody) {
        var Liveshow = body.live_show;
    }

    /**
     * Tab fragments for the lower part of the page. showRecommend checks isInitialized before it
     * uses recommendFragment, so data sent before that field is set is dropped.
     */
    lateinit var recommendFragment: TabRecommendFragment;
    lateinit var todayHotFragment: TabTodayHotFragment;
    lateinit var guideFragment: TabGuideFragment
    lateinit var decorateCommunityFragment: TabDecorateCommunityFragment;
    lateinit var decorateCaseFragment: TabDecorateCaseFragment;
    var bottomFragmentList: ArrayList<BaseFragment> = ArrayList()

    override fun showSideAdInfo(data: GetHomeSideAdResponse?) {
        TODO("Not yet implemented")
    }

    /**
     * Null until loadBannerAd creates it; onResume and onDestroy only forward to it when it is
     * non-null.
     */
    var mAdBannerManager: AdBannerManager? = null;
    /**
     * Builds the three SDK callbacks and loads a banner ad under the slot id read from
     * ConfigUtils. Each failure, close or show failure makes bannerLayout visible again as the
     * fallback, and a successful load hands over to showBannerAd.
     */
    private fun loadBannerAd() {
        val callback1: GMBannerAdLoadCallback = object : GMBannerAdLoadCallback {
            //信息流广告加载失败
            override fun onAdFailedToLoad(adError: AdError) {
                // Clears any earlier ad view from the container and logs which ad networks failed,
                // through printLoadFailAdnInfo.
                bannerLayout.visibility = View.VISIBLE
                mBannerContainer.removeAllViews()
                mAdBannerManager!!.printLoadFailAdnInfo()
            }

            //信息流广告加载成功
            override fun onAdLoaded() {
                // Reached once the SDK reports a loaded ad; showBannerAd still checks isReady
                // before it adds the view.
                showBannerAd()
            }
        };
        val bannerAdListener: GMBannerAdListener = object : GMBannerAdListener {
            override fun onAdShow() {
                mAdBannerManager?.printShowAdInfo();
            }

            override fun onAdShowFail(adError: AdError) {
                bannerLayout.visibility = View.VISIBLE;
            }

            override fun onAdClicked() {}
            override fun onAdOpened() {}
            override fun onAdLeftApplication() {}
            // Removes the ad view, destroys the SDK banner object and brings back the regular
            // banner. The null checks guard the case where the manager was never created or holds
            // no banner.
            override fun onAdClosed() {
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews()
                }
                if (mAdBannerManager != null && mAdBannerManager!!.bannerAd != null) {
                    mAdBannerManager!!.bannerAd.destroy()
                }
                bannerLayout.visibility = View.VISIBLE
            }
        }
        // When the SDK delivers a native ad in place of a banner, this converter builds the view
        // for it; returning null means no view could be made for that ad.
        val nativeToBannerListener: GMNativeToBannerListener = object : GMNativeToBannerListener {
            override fun getGMBannerViewFromNativeAd(ad: GMNativeAdInfo): View? {
                return getBannerViewFromNativeAd(ad)
            }
        }

        // The manager is tied to whichever activity ActivityManager reports as current, not to
        // this fragment's own activity reference.
        mAdBannerManager = AdBannerManager(ActivityManager.getActivityManager().currentActivity(), callback1, bannerAdListener, nativeToBannerListener)

        mAdBannerManager!!.loadAdWithCallback(ConfigUtils.getString("bytedace_ad_banner"));
    }

    /**
     * Chooses a layout from adImageMode: 2 gives the small layout, 3 the large one, 4 the
     * three-image group, 5 and 15 the video layout, and 16 the vertical one. Any other mode
     * returns null.
     */
    private fun getBannerViewFromNativeAd(mGMNativeAd: GMNativeAdInfo): View? {
        var adView: View? = null
        if (mGMNativeAd.adImageMode == 2) {
            adView = getSmallAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 3) {
            adView = getLargeAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 4) {
            adView = getGroupAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 5) {
            adView = getVideoView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 16) {
            adView = getVerticalAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 15) {
            adView = getVideoView(null, mGMNativeAd)
        }
        return adView
    }

    /**
     * Inflates the small-picture ad layout without a parent. It collects the views into a holder,
     * describes their ids to the SDK with a GMViewBinder, binds the ad data and then loads the
     * main image.
     */
    private fun getSmallAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View {
        val convertView: View = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity()).inflate(
            R.layout.listitem_ad_small_pic,
            null,
            false
        )
        val adViewHolder = SmallAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        adViewHolder.mSmallImage = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        // The app-info views are cast as nullable, so a missing id leaves the field null.
        // setDownLoadAppInfo still dereferences app_info with !!, so this layout must contain an
        // app_info view.
        adViewHolder.app_info = convertView.findViewById<View>(R.id.app_info) as LinearLayout?
        adViewHolder.app_name = convertView.findViewById<View>(R.id.app_name) as TextView?
        adViewHolder.author_name = convertView.findViewById<View>(R.id.author_name) as TextView?
        adViewHolder.package_size = convertView.findViewById<View>(R.id.package_size) as TextView?
        adViewHolder.permissions_url = convertView.findViewById<View>(R.id.permissions_url) as TextView?
        adViewHolder.permissions_content = convertView.findViewById<View>(R.id.permissions_content) as TextView?
        adViewHolder.privacy_agreement = convertView.findViewById<View>(R.id.privacy_agreement) as TextView?
        adViewHolder.version_name = convertView.findViewById<View>(R.id.version_name) as TextView?
        val binder: GMViewBinder = GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        // Stored on the holder and passed to bindData, which hands it to registerView so the SDK
        // knows which ids hold the title, image, logo and button.
        adViewHolder.viewBinder = binder
        bindData(convertView, adViewHolder, ad, binder)
        // The main image is loaded with Glide only when the ad supplies a URL; otherwise the image
        // view keeps its layout default.
        if (ad.imageUrl != null) {
            Glide.with(this).load(ad.imageUrl).into(adViewHolder.mSmallImage!!)
        }
        return convertView
    }

    /**
     * Same sequence as getSmallAdView for the large-picture layout, except that it also records
     * the logo container and inflates against the given parent, which callers pass as null.
     */
    private fun getLargeAdView(parent: ViewGroup?, mData: GMNativeAdInfo): View {
        val convertView: View = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity()).inflate(
            R.layout.listitem_ad_large_pic,
            parent,
            false
        )
        val adViewHolder = LargeAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mLargeImage = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        adViewHolder.mLogo = convertView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout?
        adViewHolder.app_info = convertView.findViewById<View>(R.id.app_info) as LinearLayout?
        adViewHolder.app_name = convertView.findViewById<View>(R.id.app_name) as TextView?
        adViewHolder.author_name = convertView.findViewById<View>(R.id.author_name) as TextView?
        adViewHolder.package_size = convertView.findViewById<View>(R.id.package_size) as TextView?
        adViewHolder.permissions_url = convertView.findViewById<View>(R.id.permissions_url) as TextView?
        adViewHolder.permissions_content = convertView.findViewById<View>(R.id.permissions_content) as TextView?
        adViewHolder.privacy_agreement = convertView.findViewById<View>(R.id.privacy_agreement) as TextView?
        adViewHolder.version_name = convertView.findViewById<View>(R.id.version_name) as TextView?
        val binder: GMViewBinder = GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image)
            .callToActionId(R.id.btn_listitem_creative)
            .logoLayoutId(R.id.tt_ad_logo)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        adViewHolder.viewBinder = binder
        bindData(convertView, adViewHolder, mData, binder)
        if (mData.imageUrl != null) {
            Glide.with(this).load(mData.imageUrl).into(adViewHolder.mLargeImage!!)
        }
        return convertView
    }

    /**
     * Builds the three-image ad view. The binder maps both the main image and the first group
     * image to iv_listitem_image1.
     */
    private fun getGroupAdView(parent: ViewGroup?, mData: GMNativeAdInfo): View {
        val convertView: View = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity()).inflate(
            R.layout.listitem_ad_group_pic,
            parent,
            false
        )
        val groupAdViewHolder = GroupAdViewHolder()
        groupAdViewHolder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        groupAdViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        groupAdViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        groupAdViewHolder.mGroupImage1 = convertView.findViewById<View>(R.id.iv_listitem_image1) as ImageView
        groupAdViewHolder.mGroupImage2 = convertView.findViewById<View>(R.id.iv_listitem_image2) as ImageView
        groupAdViewHolder.mGroupImage3 = convertView.findViewById<View>(R.id.iv_listitem_image3) as ImageView
        groupAdViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        groupAdViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        groupAdViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        groupAdViewHolder.mLogo = convertView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout?
        groupAdViewHolder.app_info = convertView.findViewById<View>(R.id.app_info) as LinearLayout?
        groupAdViewHolder.app_name = convertView.findViewById<View>(R.id.app_name) as TextView?
        groupAdViewHolder.author_name = convertView.findViewById<View>(R.id.author_name) as TextView?
        groupAdViewHolder.package_size = convertView.findViewById<View>(R.id.package_size) as TextView?
        groupAdViewHolder.permissions_url = convertView.findViewById<View>(R.id.permissions_url) as TextView?
        groupAdViewHolder.permissions_content = convertView.findViewById<View>(R.id.permissions_content) as TextView?
        groupAdViewHolder.privacy_agreement = convertView.findViewById<View>(R.id.privacy_agreement) as TextView?
        groupAdViewHolder.version_name = convertView.findViewById<View>(R.id.version_name) as TextView?
        val binder: TTViewBinder = TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image1)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .groupImage1Id(R.id.iv_listitem_image1)
            .groupImage2Id(R.id.iv_listitem_image2)
            .groupImage3Id(R.id.iv_listitem_image3)
            .build()
        groupAdViewHolder.viewBinder = binder as GMViewBinder
        bindData(convertView, groupAdViewHolder, mData, binder)
        if (mData.imageList != null) {
            val groupUrls = mData.imageList
            // Images load only when the ad lists at least three URLs, and then only the first
            // three, each skipped when it is null. For example, a list of 2 loads nothing, and a
            // list of 4 loads indexes 0 to 2.
            if (groupUrls.size >= 3) {
                val url1 = groupUrls[0]
                val url2 = groupUrls[1]
                val url3 = groupUrls[2]
                if (url1 != null) {
                    Glide.with(this).load(url1).into(groupAdViewHolder.mGroupImage1!!)
                }
                if (url2 != null) {
                    Glide.with(this).load(url2).into(groupAdViewHolder.mGroupImage2!!)
                }
                if (url3 != null) {
                    Glide.with(this).load(url3).into(groupAdViewHolder.mGroupImage3!!)
                }
            }
        }
        return convertView
    }

    /**
     * Builds the video ad view. The binder points the SDK at iv_listitem_video as the media
     * container, and no image is loaded here because the SDK is given that container.
     */
    private fun getVideoView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        // Any exception while inflating or binding is caught and printed. The method then returns
        // whatever convertView holds at that point: null if inflation failed, or an inflated view
        // that was only partly bound.
        try {
            convertView = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity()).inflate(
                R.layout.listitem_ad_large_video,
                parent,
                false
            )
            val adViewHolder = VideoAdViewHolder()
            adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
            adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
            adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
            adViewHolder.videoView = convertView.findViewById<View>(R.id.iv_listitem_video) as FrameLayout
            adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
            adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
            adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
            adViewHolder.mLogo = convertView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout?
            adViewHolder.app_info = convertView.findViewById<View>(R.id.app_info) as LinearLayout?
            adViewHolder.app_name = convertView.findViewById<View>(R.id.app_name) as TextView?
            adViewHolder.author_name = convertView.findViewById<View>(R.id.author_name) as TextView?
            adViewHolder.package_size = convertView.findViewById<View>(R.id.package_size) as TextView?
            adViewHolder.permissions_url = convertView.findViewById<View>(R.id.permissions_url) as TextView?
            adViewHolder.permissions_content = convertView.findViewById<View>(R.id.permissions_content) as TextView?
            adViewHolder.privacy_agreement = convertView.findViewById<View>(R.id.privacy_agreement) as TextView?
            adViewHolder.version_name = convertView.findViewById<View>(R.id.version_name) as TextView?
            val binder: GMViewBinder = GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build()
            adViewHolder.viewBinder = binder
            bindData(convertView, adViewHolder, ad, binder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView
    }

    /**
     * Same sequence as the small layout for the vertical-picture ad.
     */
    private fun getVerticalAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View {
        val convertView: View = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity()).inflate(
            R.layout.listitem_ad_vertical_pic,
            parent,
            false
        )
        val adViewHolder = VerticalAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        adViewHolder.mVerticalImage = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView?
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        adViewHolder.mLogo = convertView.findViewById<View>(R.id.tt_ad_logo) as RelativeLayout?
        adViewHolder.app_info = convertView.findViewById<View>(R.id.app_info) as LinearLayout?
        adViewHolder.app_name = convertView.findViewById<View>(R.id.app_name) as TextView?
        adViewHolder.author_name = convertView.findViewById<View>(R.id.author_name) as TextView?
        adViewHolder.package_size = convertView.findViewById<View>(R.id.package_size) as TextView?
        adViewHolder.permissions_url = convertView.findViewById<View>(R.id.permissions_url) as TextView?
        adViewHolder.permissions_content = convertView.findViewById<View>(R.id.permissions_content) as TextView?
        adViewHolder.privacy_agreement = convertView.findViewById<View>(R.id.privacy_agreement) as TextView?
        adViewHolder.version_name = convertView.findViewById<View>(R.id.version_name) as TextView?
        val binder: GMViewBinder = GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image)
            .iconImageId(R.id.iv_listitem_icon)
            .callToActionId(R.id.btn_listitem_creative)
            .sourceId(R.id.tv_listitem_ad_source)
            .logoLayoutId(R.id.tt_ad_logo)
            .build()
        adViewHolder.viewBinder = binder
        bindData(convertView, adViewHolder, ad, binder)
        if (ad.imageUrl != null) {
            // mVerticalImage is nullable, and the cast to ImageView throws if the layout has no
            // iv_listitem_image.
            Glide.with(this).load(ad.imageUrl).into(adViewHolder.mVerticalImage as ImageView)
        }
        return convertView
    }

    /**
     * Each holder subclass adds only the image views that its layout has. bindData tells the
     * subclasses apart with is checks to decide which images become clickable.
     */
    private class SmallAdViewHolder : AdViewHolder() {
        var mSmallImage: ImageView? = null
    }

    private class LargeAdViewHolder : AdViewHolder() {
        var mLargeImage: ImageView? = null
    }

    private class GroupAdViewHolder : AdViewHolder() {
        var mGroupImage1: ImageView? = null
        var mGroupImage2: ImageView? = null
        var mGroupImage3: ImageView? = null
    }

    private class VideoAdViewHolder : AdViewHolder() {
        var videoView: FrameLayout? = null
    }

    private class VerticalAdViewHolder : AdViewHolder() {
        var mVerticalImage: ImageView? = null
    }

    var temp: View? = null

    /**
     * Views shared by every ad layout, filled by the get*AdView builders and read by bindData and
     * setDownLoadAppInfo.
     */
    private open class AdViewHolder {
        var mTitle: TextView? = null
        var mSource: TextView? = null
        var mDescription: TextView? = null
        var mCreativeButton: Button? = null
        var mIcon: ImageView? = null
        var mDislike: ImageView? = null
        var mLogo: RelativeLayout? = null
        var app_info: LinearLayout? = null
        var app_name: TextView? = null
        var author_name: TextView? = null
        var package_size: TextView? = null
        var permissions_url: TextView? = null
        var permissions_content: TextView? = null
        var privacy_agreement: TextView? = null
        var version_name: TextView? = null
        /**
         * The id mapping used for this view; the builders set it before bindData runs.
         */
        var viewBinder: GMViewBinder? = null
    }

    /**
     * Passed to the SDK's dislike dialog. Its four callbacks are all empty, so picking or
     * cancelling a dislike reason leaves the ad view as it is.
     */
    private class BindDataDislikeCallback(private val fragment: StoreHomeFragment?) : GMDislikeCallback {
        override fun onSelected(position: Int, value: String?) {}
        override fun onCancel() {}
        override fun onRefuse() {}
        override fun onShow() {}
    }

    var dialog: AlertDialog? = null
    /**
     * Moves a loaded banner into mBannerContainer. The container is cleared first so that repeated
     * loads never stack two ad views.
     */
    private fun showBannerAd() {
        mBannerContainer.removeAllViews()
        // With no banner object, the method returns without touching bannerLayout, so that banner
        // keeps whatever visibility it already had.
        if (mAdBannerManager!!.getBannerAd() == null) {
            return
        }
        // A banner that exists but is not ready falls back to bannerLayout, as does a ready banner
        // that returns a null view.
        if (!mAdBannerManager!!.getBannerAd().isReady()) {
            bannerLayout.visibility = View.VISIBLE
            return
        }
        val bannerView = mAdBannerManager!!.getBannerAd().getBannerView()
        if (bannerView != null) {
            mBannerContainer.addView(bannerView)
        } else {
            bannerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the download-app block for ads that carry app info, and hides the block when there is
     * none. A null holder is ignored.
     */
    private fun setDownLoadAppInfo(ttNativeAd: GMNativeAdInfo?, adViewHolder: AdViewHolder?) {
        if (adViewHolder == null) {
            return
        }
        // This branch and the filled branch below both use app_info with !!, so the layout must
        // include that view whichever branch runs.
        if (ttNativeAd == null || ttNativeAd.nativeAdAppInfo == null) {
            adViewHolder.app_info!!.visibility = View.GONE
            return
        }
        adViewHolder.app_info!!.visibility = View.VISIBLE
        val appInfo = ttNativeAd.nativeAdAppInfo as TTNativeAdAppInfo
        adViewHolder.app_name!!.text = "应用名称：" + appInfo.appName
        adViewHolder.author_name!!.text = "开发者：" + appInfo.authorName
        // Package size is shown as the raw byte count from packageSizeBytes, without unit
        // conversion.
        adViewHolder.package_size!!.text = "包大小：" + appInfo.packageSizeBytes
        adViewHolder.permissions_url!!.text = "权限url:" + appInfo.permissionsUrl
        adViewHolder.privacy_agreement!!.text = "隐私url：" + appInfo.privacyAgreement
        adViewHolder.version_name!!.text = "版本号：" + appInfo.versionName
        adViewHolder.permissions_content!!.text = ""
    }

    /**
     * Connects a built ad view to the SDK. It sets up the dislike button and the app info,
     * registers the clickable and creative views, then fills the text, the icon and the
     * call-to-action button.
     */
    private fun bindData(
        convertView: View,
        adViewHolder: AdViewHolder,
        ad: GMNativeAdInfo,
        viewBinder: GMViewBinder
    ) {
        // The dislike dialog is fetched once per bind. The callback is attached at click time,
        // right after the dialog is shown.
        if (ad.hasDislike()) {
            val dislikeDialog = ad.getDislikeDialog(ActivityManager.getActivityManager().currentActivity())
            adViewHolder.mDislike!!.visibility = View.VISIBLE
            adViewHolder.mDislike!!.setOnClickListener { v ->
                dislikeDialog!!.showDislikeDialog()
                dislikeDialog.setDislikeCallback(
                    StoreHomeFragment.BindDataDislikeCallback(
                        this@StoreHomeFragment
                    )
                )
            }
        } else {
            adViewHolder.mDislike?.visibility = View.GONE
        }
        setDownLoadAppInfo(ad, adViewHolder)
        // Every text view, the icon, the layout-specific images and the whole root view are
        // registered as click areas. The button goes into the separate creative list below.
        val clickViews: MutableList<View?> = ArrayList()
        clickViews.add(convertView)
        clickViews.add(adViewHolder.mSource)
        clickViews.add(adViewHolder.mTitle)
        clickViews.add(adViewHolder.mDescription)
        clickViews.add(adViewHolder.mIcon)
        if (adViewHolder is LargeAdViewHolder) {
            clickViews.add(adViewHolder.mLargeImage)
        } else if (adViewHolder is SmallAdViewHolder) {
            clickViews.add(adViewHolder.mSmallImage)
        } else if (adViewHolder is VerticalAdViewHolder) {
            clickViews.add(adViewHolder.mVerticalImage)
        } else if (adViewHolder is VideoAdViewHolder) {
            clickViews.add(adViewHolder.videoView)
        } else if (adViewHolder is GroupAdViewHolder) {
            clickViews.add(adViewHolder.mGroupImage1)
            clickViews.add(adViewHolder.mGroupImage2)
            clickViews.add(adViewHolder.mGroupImage3)
        }
        val creativeViews: MutableList<View?> = ArrayList()
        creativeViews.add(adViewHolder.mCreativeButton)
        // registerView needs the root as a ViewGroup; every layout inflated above must therefore
        // have a ViewGroup root, or this cast throws.
        ad.registerView(
            ActivityManager.getActivityManager().currentActivity(),
            convertView as ViewGroup,
            clickViews,
            creativeViews,
            viewBinder
        )
        adViewHolder.mTitle!!.text = ad.title
        adViewHolder.mDescription!!.text = ad.description
        // An empty source is replaced by the fixed label "广告来源".
        adViewHolder.mSource!!.text = if (TextUtils.isEmpty(ad.source)) "广告来源" else ad.source
        val url = ad.iconUrl
        if (url != null) {
            Glide.with(this).load(url).into(adViewHolder.mIcon!!)
        }
        val mCreativeButton = adViewHolder.mCreativeButton
        // The button text follows interactionType. Types 2 and 3 use actionText or "查看详情", type 4
        // uses actionText or "立即下载", and type 5 always reads "立即拨打".
        when (ad.interactionType) {
            2, 3 -> {
                mCreativeButton!!.visibility = View.VISIBLE
                mCreativeButton.text = if (TextUtils.isEmpty(ad.actionText)) "查看详情" else ad.actionText
            }
            4 -> {
                mCreativeButton!!.visibility = View.VISIBLE
                mCreativeButton.text = if (TextUtils.isEmpty(ad.actionText)) "立即下载" else ad.actionText
            }
            5 -> {
                mCreativeButton!!.visibility = View.VISIBLE
                mCreativeButton.text = "立即拨打"
            }
            else -> {
                // Any other type hides the button and shows the toast "交互类型异常" on the current
                // activity.
                mCreativeButton!!.visibility = View.GONE
                TToast.show(ActivityManager.getActivityManager().currentActivity(), "交互类型异常")
            }
        }
    }

    /**
     * Saves kefu_url in app preferences, even when it is null, and sets the service button to open
     * the URL taken from this body. A later call replaces the click listener with one holding the
     * new URL.
     */
    override fun showKefu(body: GetIndexBody?) {
        SPHelp.setAppParam("kefu_url", body?.kefu_url);
        iv_service.setOnClickListener(View.OnClickListener {
            val url = body?.kefu_url
            if (url != null) {
                GoUrlManager.getInstance()?.go(url);
            }
        })
    }

    /**
     * Flattens the response into one list for rv_recommend. Ads come first and products follow,
     * each wrapped in a RecommendAdv with only adv or rec set. For example, 2 ads and 3 products
     * give 5 rows, with the ads at positions 0 and 1.
     */
    override fun showNewRecommend(body: GetNewRecommendBody?) {
        val list: MutableList<Any?> = ArrayList()
        if (body != null) {
            if (body.advs != null) {
                for (bean in body.advs) {
                    val newRecommend: GetNewRecommendBody.RecommendAdv = GetNewRecommendBody.RecommendAdv()
                    newRecommend.adv = bean;
                    list.add(newRecommend);
                }
            }
            if (body.list != null) {
                for (bean in body.list) {
                    val newRecommend: GetNewRecommendBody.RecommendAdv = GetNewRecommendBody.RecommendAdv()
                    newRecommend.rec = bean;
                    list.add(newRecommend);
                }
            }
        }
        // A null body, or one with both lists null, still reaches handleData, as an empty list.
        rv_recommend.handleData(list);
        // 是否配置可刷新
        rv_recommend.refreshEnable(false);
    }

    override fun showNewRecommendMore(body: GetNewRecommendBody?) {
        TODO("Not yet implemented")
    }

    /**
     * The server menu replaces the placeholder rv_big. More than 10 entries go to the paged
     * vp_menu; 10 or fewer go to vp_menu_small. For example, 10 entries use the small grid and 11
     * use the pager.
     */
    override fun showMenu(baseUrl: String, list: MutableList<GetIndexBody.MenuDataBean>) {
        rv_big.visibility=View.GONE
        if(list.size>10){
            vp_menu_small.hide()
            vp_menu.show()
            vp_menu.adapter = MenuPagerAdapter(context,list,baseUrl)
        }else{
            vp_menu_small.show()
            vp_menu.hide()
            vp_menu_small.adapter = MenuAdapter(context,list,baseUrl)

        }
        // The 180dp height is applied to vp_menu every time, including when the small grid is the
        // one shown.
        setViewPagerWrapContentHeight(ScreenUtil.dpToPx(requireContext(),180f));
    }

     /**
      * Gives vp_menu a fixed height and full width, because the pager does not size itself to its
      * pages.
      */
     private fun setViewPagerWrapContentHeight(childViewHeight: Int) {
        val parentLayout: ConstraintLayout = bar_layout;
         val viewPagerIndex:Int = parentLayout.indexOfChild(vp_menu);
        // 动态适配子viewpager高度
         val params = LinearLayout.LayoutParams(
             ViewGroup.LayoutParams.MATCH_PARENT,
             childViewHeight
         )
         // setMargins takes pixels, so these margins do not scale with screen density the way the
         // dp-based height does.
         params.setMargins(17,4,17,0)
         vp_menu.layoutParams = params
    }


    override fun showDefaultImg(body: GetIndexBody?) {
        TODO("Not yet implemented")
    }

    /**
     * Passes the recommend section to the recommend tab only once that tab has been assigned;
     * until then the data is dropped without an error.
     */
    override fun showRecommend(baseUrl: String, list: MutableList<GetIndexBody.RecommendDataBean>) {
        if (this::recommendFragment.isInitialized) {
            recommendFragment.setData(list,baseUrl);
        }
    }

    /**
     * A city picked elsewhere is saved as the selected city, shown in the label and followed by a
     * full index reload. The safe call on tv_location covers events that arrive after the view is
     * gone.
     */
    @Subscribe
    fun locationChange(event: LocationEvent){
        val city = event.city;
        LocationUtils.saveSelectedCity(city);
        tv_location?.setText(event.city);
        mPresenter.getIndex();

    }

    @Subscribe
    fun locationChange(event: RefreshLocationEvent){

    }

    /**
     * The scan launcher is registered here because the Activity Result API only allows
     * registration before the fragment is started; registering inside the click handler would
     * throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                var intent = result.data;

                var resultCode = result.resultCode;

                if (intent != null) {
                    // Only a non-empty scan result is handled; the result code is not checked, so
                    // a cancelled scan that returns no data does nothing.
                    var result = CameraScan.parseScanResult(intent);
                    if (result != null && result.isNotEmpty()) {
                        // Web results follow the same rules as ad links in InitCallBack. Other
                        // links open as they are, own links get the token added with "?" or "&",
                        // and own links without a token send the user to login.
                        if (result.contains("http")){
                            var token = UserManger.getInstance().token;
                            if (!WebUtils.isOwnUrl(result)) {
                                WebUtils.goToOutSideCaseDetail(result)
                            } else if (result.isNotEmpty() && token != null && token.isNotEmpty()) {
                                WebUtils.goToOutSideCaseDetail(result + (if (result.contains("?")) "&" else "?") + "token=" + token)
                            } else {
                                App.toLogin();
                            }
                        }else {
                            // Any result without "http" in it is just shown to the user as text.
                            ToastUtil.showToast("解析结果：" + result);
                        }
                    }
                }
            }
    }

    /**
     * Set in onCreate and used by the scan button, so scan clicks depend on onCreate having run
     * first.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    override fun
            /**
             * Three search entry points open the same goods search. The scan button opens
             * ScanActivity through the launcher for signed-in users and sends everyone else to
             * login.
             */
            setListener() {
        // 商家搜索
        search_tip.let{
            it.setOnClickListener {
                SearchIndexActivity.launch(SearchTypeEnum.good);
            }
        }
        search_layout.setOnClickListener {
            SearchIndexActivity.launch(SearchTypeEnum.good);
        }
        iv_search.setOnClickListener {
            SearchIndexActivity.launch(SearchTypeEnum.good);
        }
        iv_scan.setOnClickListener {
            if (UserManger.getInstance().isLogin == true) {
                launch.launch(Intent(context,ScanActivity::class.java));
            } else {
                App.toLogin();
            }
        }
    }

    /**
     * fragment_home is the layout whose views this class reaches through the synthetic imports,
     * such as bannerLayout, rv_recommend and app_bar.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_home;
    }

    override fun onKeyWordSuccess(list: MutableList<String>?) {

    }

    /**
     * Keeps one shared instance. newInstance hands back the same fragment until onDestroy clears
     * it.
     */
    companion object {
        @JvmStatic
        var temp: StoreHomeFragment? = null

        /**
         * Creates the fragment only on the first call; later calls return that same object until
         * it is destroyed.
         */
        @JvmStatic
        fun newInstance(): StoreHomeFragment? {
            if (temp == null) {
                temp = StoreHomeFragment()
            }
            return temp
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (getAdInfoBody != null) {
            if (getAdInfoBody!!.banner_data != null) {
                getAdInfoBody!!.banner_data.size
            }
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        if (getAdInfoBody != null) {
            if (getAdInfoBody!!.banner_data != null) {
                //获取下拉调接口后的size
                getAdInfoBody!!.banner_data.size
            }
        }
        super.onResume()
        // Lets the ad manager resume its banner together with the fragment.
        if (mAdBannerManager != null) {
            mAdBannerManager!!.onResume()
        }
    }

    /**
     * Pauses and destroys any banner ad so the SDK object does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mAdBannerManager != null) {
            mAdBannerManager!!.onPause()
            mAdBannerManager!!.bannerAd?.destroy()
        }
        // The shared instance is cleared only if it is this object, so destroying some other
        // instance leaves the cached one in place.
        if (StoreHomeFragment.temp === this) {
            StoreHomeFragment.temp = null
        }
    }

    //调用广告后的状态
    override fun showAdInfo(adBody: GetAdInfoBody?) {
        // Stores the response only when it has at least one banner entry; an empty or null
        // response keeps the previously stored body.
        if (adBody != null && adBody.banner_data != null && adBody.banner_data.size > 0) {
            this.getAdInfoBody = adBody; //将数据暂存到这个类中
            val bean = adBody.banner_data[0]
        }
    }

    override fun getCategorySettingList(data: MutableList<CategorySettingListBean>?) {

    }

    private var isRight = false
    private var iamgeUrl: String? = null
    private var imageWeb: String? = null
    /**
     * Last ad response with banner data, set by showAdInfo and read back in onResume and
     * onHiddenChanged.
     */
    var getAdInfoBody: GetAdInfoBody? = null
    var paddingLeft = 0f

    override fun onMainError() {
        TODO("Not yet implemented")
    }

    override fun showToken(body: PostTokenBody?) {

    }

    override fun updateAddPageView() {

    }

    override fun showRandomCouponList(body: RondomCouponListBody?, bannerList: MutableList<Banner>) {
    }

}
