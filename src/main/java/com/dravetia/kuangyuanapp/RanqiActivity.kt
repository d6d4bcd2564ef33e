/*
 * Shows a grid or list of image entries together with two banner areas. init reports a point
 * through the presenter, then picks a banner source from the MainActivity.map entry "43". A
 * missing entry or source "2" loads a BannerAd into mBannerContainer, source "1" asks the
 * presenter for banners that come back through showImage, and any other value shows no banner. A
 * list response arrives in onSuccess, which fills ranqi_list through ImageAdapter and banner_body
 * with the top_banner items.
 */
package com.dravetia.kuangyuanapp

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.dravetia.kuangyuanapp.PView.IRanqiView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.BannerConfigResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.RanqiListResponse
import com.dravetia.kuangyuanapp.presenter.RanqiPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.widget.BannerAd
import kotlinx.android.synthetic.main.activity_ranqi.*

class RanqiActivity : BaseFuncActivity<RanqiPresenter>(), IRanqiView {

    override fun getPresenter(): RanqiPresenter {
        return RanqiPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ranqi
    }

    override fun init() {
        mPresenter.postPoint()
        if (MainActivity.map["43"] == null) {
            mBannerContainer.visibility = View.VISIBLE
            BannerAd(this, mBannerContainer).loadAd {
            }
        } else if ((MainActivity.map["43"] as BannerConfigResponse.BannerConfig).source == "1") {
            mPresenter.getBanner()
        } else if ((MainActivity.map["43"] as BannerConfigResponse.BannerConfig).source == "2") {
            mBannerContainer.visibility = View.VISIBLE
            val unified = BannerAd(this, mBannerContainer)
            // Both ad callbacks are empty, so a load result or a failure changes nothing more on
            // this screen.
            unified.loadAd {

            }
            unified.setFail {

            }
        }
        back.setOnClickListener {
            finish()
        }
    }

    override fun onSuccess(t: RanqiListResponse) {
        ranqi_list.adapter = ImageAdapter(this, t.cz_list)
        val pics = ArrayList<Banner>()
        for (content in t.top_banner) {
            // The title is passed for two constructor arguments, and the jump fields are copied
            // afterwards so that a tap on the banner can route the user.
            pics.add(Banner(content.photo, content.link, content.title, content.title).apply {
                jumpType = content.jump_type
                liveVideoId = content.live_video_id
                relation_id = content.relation_id
                mini_path = content.mini_path
            })
        }
        banner_body.setViewUrls(pics)
    }

    override fun showImage(mutableList: List<Banner>?) {
        // The banner strip is shown only for a non-empty list; a null or empty list hides it.
        if (!mutableList.isNullOrEmpty() && mutableList.size > 0) {
            bannerLayout.visibility = View.VISIBLE
            bannerLayout.setselfDrawable()
            bannerLayout.setViewUrls(mutableList)
        } else {
            bannerLayout.visibility = View.GONE
        }
    }

    // Binds each cz_list entry to one image that opens the entry through Utils.go when tapped.
    class ImageAdapter(private val activity: Activity, private val totalList: List<GetIndexBody.BannerDataBean>) : BaseAdapter() {
        override fun getCount(): Int {
            return totalList.size
        }

        override fun getItem(position: Int): Any {
            return totalList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * getView inflates a new view on every call and ignores convertView, which is the lint
         * warning suppressed here.
         */
        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = activity.layoutInflater.inflate(R.layout.select_image_view, parent,false)
            val imageView = view.findViewById<ImageView>(R.id.img)
            imageView.loadImage(totalList[position].photo)
            imageView.setOnClickListener {
                Utils.go(totalList[position])
            }
            return view
        }
    }
}
