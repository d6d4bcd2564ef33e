/*
 * Collects a house area and a province and city before opening the estimate screen. init picks the
 * banner source from MainActivity.map entry "45": with no entry it loads a BannerAd; with source
 * "1" it asks the presenter for banners; with source "2" it loads a BannerAd and falls back to the
 * presenter if the ad fails. Any other source value loads nothing. Banners from the presenter
 * reach showImage. The selected province and city are only displayed, and submit passes just the
 * area text to EvaluateResultActivity.start.
 */
package com.dravetia.kuangyuanapp

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.mobstat.StatService
import com.dravetia.kuangyuanapp.PView.IEvaluateResultView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.BaojiaResponse
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.presenter.EvaluateResultPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.widget.BannerAd
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.zhpan.idea.utils.ToastUtils

class EvaluateSubmitActivity : BaseFuncActivity<EvaluateResultPresenter>(), IEvaluateResultView {
    var dialog: AddressSelectorDialog? = null
    override fun getPresenter(): EvaluateResultPresenter {
        return EvaluateResultPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluate_submit
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if(UserManger.getInstance().isLogin) {
            StatService.onPageStart(this, "报价填写_"+ UserManger.getInstance().uid);
        }else{
            StatService.onPageStart(this, "报价填写_游客");
        }
    }

    override fun onPause() {
        super.onPause()
        if(UserManger.getInstance().isLogin) {
            StatService.onPageEnd(this, "报价填写_"+ UserManger.getInstance().uid);
        }else{
            StatService.onPageEnd(this, "报价填写_游客");
        }
    }

    override fun init() {
        // The lookup runs twice, once for the null test and again in the else branch.
        if (MainActivity.map.get("45") == null) {
            BannerAd(this, findViewById(R.id.mBannerContainer)).loadAd(ConfigUtils.getString("bytedace_evalue_banner")
            ) {

            }
        } else {
            var config = MainActivity.map.get("45")
            if (config!!.source == "1") {
                mPresenter.getBanner()
            } else if (config.source == "2") {
                var ad = BannerAd(this, findViewById(R.id.mBannerContainer))
                ad.loadAd(ConfigUtils.getString("bytedace_evalue_banner")
                ) {

                }
                // The fallback calls getBanner only when the ad reports failure, so with source
                // "2" at most one of the two banner views is filled.
                ad.setFail {
                    mPresenter.getBanner()
                }
            }
        }
        // Only the province and city names are written to the screen; the third picked level is
        // ignored.
        findViewById<ConstraintLayout>(R.id.layout_address).setOnClickListener {
            AddressSelectorDialog(
                2,
                this@EvaluateSubmitActivity,
                object : AddressSelectorDialog.ISelectorListener {
                    override fun onSelected(
                        province: IPickInfo?,
                        city: IPickInfo?,
                        country: IPickInfo?
                    ) {
                        findViewById<TextView>(R.id.tv_province).text = province?.kuangValue
                        findViewById<TextView>(R.id.tv_city).text = city?.kuangValue
                    }
                }).show()

        }


        findViewById<RelativeLayout>(R.id.submit)
            .setOnClickListener {
                // An empty field stops with a toast. Anything else goes through unchecked,
                // including whitespace-only text such as "  ", which TextUtils.isEmpty does not
                // treat as empty.
                var bean = findViewById<EditText>(R.id.mj).text.toString()
                if (TextUtils.isEmpty(bean)) {
                    ToastUtils.show("请填写房屋面积")
                    return@setOnClickListener
                }
                // The raw area text becomes the id that EvaluateResultActivity later sends as mj.
                EvaluateResultActivity.start(bean)

            }
        findViewById<ImageView>(R.id.back).setOnClickListener {

            finish()
        }

    }

    override fun onSuccess(data: BaojiaResponse) {

    }

    /**
     * A null or empty list hides the BannerLayout with GONE so it takes no space. Otherwise the
     * layout is made visible, setselfDrawable is applied, and then setViewUrls receives the list.
     */
    override fun showImage(list: List<Banner>?) {
        if (null != list && list.size > 0) {
            findViewById<BannerLayout>(R.id.bannerLayout)
                .visibility = View.VISIBLE
            findViewById<BannerLayout>(R.id.bannerLayout)
                .setselfDrawable()
            findViewById<BannerLayout>(R.id.bannerLayout)
                .setViewUrls(list)
        } else {
            findViewById<BannerLayout>(R.id.bannerLayout)
                .visibility = View.GONE
        }
    }

}
