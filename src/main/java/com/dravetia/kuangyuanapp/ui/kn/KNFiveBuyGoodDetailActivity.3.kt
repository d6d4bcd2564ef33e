package com.dravetia.kuangyuanapp.ui.kn

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveGoodDetailPresenter
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout

class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(),
    IGoodDetailView {


    //存储详情信息
    private var tempBody: GetGoodDetailBody? = null


   override fun onAdvListSuccess(list: MutableList<Banner>?) {
        // A null or empty list hides the banner instead of showing an empty one.
        if (!list.isNullOrEmpty()) {
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).visibility = View.VISIBLE
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setViewUrls(list)
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = true
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).startAutoPlay()
        }else{
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).visibility = View.GONE
        }

    }


    override fun updateLifePagInfo(body: GetGiftBody?) {
        if (body != null) {
            // A null tempBody or goods makes this false through the safe calls, so the non-is_yyt
            // branch runs even before detail info arrives.
            if(tempBody?.goods?.is_yyt == 1) {

                findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility = View.GONE

            }else {
                // position must be non-null here, since !! throws otherwise.
                if(body.position!!.contains("商品详情")) {
                    findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_content).text = "购买超值生活包，购买立省" + body.coupon_total_value + "元"
                }else {
                    findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility = View.GONE
                }
                // The click listener is attached only when is_yyt is not 1.
                findViewById<RelativeLayout>(R.id.rl_coupon_package).setOnClickListener {
                    LifePagBuyActivity.start("")
                }
            }
        }else {
            findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility = View.GONE
        }

    }

    override fun onCenterIndex(body: GetCenterIndexBody?) {
        val trolleyCount = body?.trolley_count

        if (!TextUtils.isEmpty(trolleyCount) && trolleyCount != "0") {
            //大于0
            findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            // The checks above guarantee a non-empty count other than "0", but parseInt still
            // throws on non-numeric text. Counts above 99 are capped, so "150" shows "99+" while
            // "42" shows as is.
            if (Integer.parseInt(trolleyCount) <= 99) {
                findViewById<TextView>(R.id.tv_num).text = body?.trolley_count
            } else {
                findViewById<TextView>(R.id.tv_num).text = "99+"
            }
        } else {
            findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        }
    }

}
