package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveGoodDetailPresenter
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import kotlin.jvm.internal.Ref

class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(), IGoodDetailView {

    override fun onBannerSuccess(
        bannerList: MutableList<Banner>,
        getGoodDetailBody: GetGoodDetailBody
    ) {
        sharebannerList = bannerList
        // sharebannerList is set before this early return, so group-buy goods still replace the
        // shared list even though their banner is never set up here.
        if (getGoodDetailBody.goods.is_tuangou){
            return
        }
        findViewById<BannerLayout>(R.id.vp_pic).setViewUrls(bannerList,vpPicSeekProgress)
        setIndex(bannerList,0)
        findViewById<TextView>(R.id.tv_pic_index).text = "1/${bannerList.size}"
        // The saved position is used only for the first setViewUrls call. Any later banner load
        // starts at page 0.
        vpPicSeekProgress = 0
        findViewById<BannerLayout>(R.id.vp_pic).setOnPagerSelectListener {
            setIndex(bannerList,it)
            findViewById<TextView>(R.id.tv_pic_index).text = "${it+1}/${bannerList.size}"
        }
        findViewById<BannerLayout>(R.id.vp_pic).setOnBannerItemClickListener {
            if (it.videoItem!=null&&it.videoItem.type==1){
                return@setOnBannerItemClickListener
            }
            val list = mutableListOf<String>()
            var i = 0
            // Video items are left out of the preview, so the index counts images only.
            var index = 0
            bannerList.forEach { banner ->
                if (banner.bannerImage==it.bannerImage){
                    i = index
                }
                if (banner.videoItem!=null&&banner.videoItem.type==1){
                    return@forEach
                }
                list.add(banner.bannerImage)
                index++
            }
            ImagePreViewDialog(this,list,i).show()
        }
    }

    /**
     * Does nothing while no format is selected.
     */
    private fun updateSelectedFormat2(
        tv_price :TextView,
        tv_code :TextView,
        tv_type :TextView,
        tv_num_value :TextView,
        iv_pic :ImageView,
        tip:TextView,
        tv_buy_instance :TextView,
        tv_sure:TextView
    ) {
        selectedFormat?.let {
                // A stock of zero or below disables both purchase buttons and dims them to half
                // opacity. Text and colour stay the same in both states.
                if (it.count<=0){
                    tv_buy_instance.text = "已售罄"
                    tv_buy_instance.isEnabled = false
                    tv_buy_instance.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                    tv_buy_instance.setTextColor(Color.WHITE)
                    tv_buy_instance.alpha = 0.5f

                    tv_sure.text = "已售罄"
                    tv_sure.isEnabled = false
                    tv_sure.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                    tv_sure.setTextColor(Color.WHITE)
                    tv_sure.alpha = 0.5f
                }else{
                    tv_buy_instance.text = "立即购买"
                    tv_buy_instance.isEnabled = true
                    tv_buy_instance.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                    tv_buy_instance.setTextColor(Color.WHITE)
                    tv_buy_instance.alpha = 1f

                    tv_sure.text = "确定"
                    tv_sure.isEnabled = true
                    tv_sure.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                    tv_sure.setTextColor(Color.WHITE)
                    tv_sure.alpha = 1f
                }
                    // Items with ke_kill show kill_price. All others show discount_price.
                    if (it.ke_kill){
                        tv_price.text = it.kill_price
                    }else{
                        tv_price.text = it.discount_price
                    }
                    tv_code.text = "编号:${it.code_num}"
                    tv_type.text = it.type

                    tv_num_value.text = countSelected.toString()
                    // Expects at least one photo. The first one is the thumbnail.
                    GlideUtils.loadImageCorner(this,it.photo.get(0),iv_pic)
                    findViewById<TextView>(R.id.tv_selected).text = "${it.title}，$countSelected"

                    tip.text = selectedFormat?.buy_limit_description

            }
    }
companion object {
    /**
     * Held in the companion, so it keeps the last banner list loaded by any instance of this
     * screen.
     */
    private var sharebannerList: List<Banner>? = null
    /**
     * These helpers get the activity and views as arguments because the companion has no instance
     * of its own. Each view is read from its Ref holder at call time.
     */
    private fun onFormatInputConfirmed(
        editText: EditText,
        it: KNFiveBuyGoodDetailActivity,
        dialog: Dialog,
        tv_num_value: Ref.ObjectRef<TextView>,
        tv_price: Ref.ObjectRef<TextView>,
        tv_code: Ref.ObjectRef<TextView>,
        tv_type: Ref.ObjectRef<TextView>,
        iv_pic: Ref.ObjectRef<ImageView>,
        tip: Ref.ObjectRef<TextView>,
        tv_buy_now: Ref.ObjectRef<TextView>,
        tv_sure: Ref.ObjectRef<TextView>
    ) {
        // Empty input keeps the dialog open so the user can retry.
        if (TextUtils.isEmpty(editText.text)) {
            ToastUtil.showToast("输入为空！")
            return
        }
        val value = Util.parseAge(editText.text.toString())
        it.selectedFormat?.let { format ->
            if(value > format.buy_limit){
                ToastUtil.showToast(format.buy_limit_description)
            }else{
                it.countSelected = value
                tv_num_value.element.text = value.toString()
                it.updateSelectedFormat2(
                    tv_price.element,
                    tv_code.element,
                    tv_type.element,
                    tv_num_value.element,
                    iv_pic.element,
                    tip.element,
                    tv_buy_now.element,
                    tv_sure.element
                )
            }
        }
        // Any non-empty input closes the dialog, including rejected values and input with no
        // selected format.
        dialog.dismiss()

    }

    private fun onFormatMinus(
        it: KNFiveBuyGoodDetailActivity,
        tv_num_value: Ref.ObjectRef<TextView>,
        iv_sub: Ref.ObjectRef<ImageView>,
        iv_add: Ref.ObjectRef<ImageView>,
        it1: View?
    ) {
        // The minus button never takes the count below 1. At 1 it only resets the icon.
        if (it.countSelected > 1) {
            it.countSelected--
            tv_num_value.element.text = it.countSelected.toString()
            if (it.countSelected == 1) {
                iv_sub.element.setImageResource(R.mipmap.icon_del_shop_def)
            } else {
                iv_sub.element.setImageResource(R.mipmap.icon_del_shop_sel)
            }
        } else {
            iv_sub.element.setImageResource(R.mipmap.icon_del_shop_def)
        }
        iv_sub.element.isSelected = it.countSelected > 0
        it.selectedFormat?.let { format ->
            iv_add.element.isSelected = it.countSelected < format.buy_limit
        }
        it.selectedFormat?.let { format ->
            println(it.countSelected)
            if (it.countSelected < format.buy_limit) {
                iv_add.element.setImageResource(R.mipmap.icon_add_shop_sel)
            } else {
                iv_add.element.setImageResource(R.mipmap.icon_add_shop_def)
            }
        }

        it.findViewById<TextView>(R.id.tv_selected).text = "${it.selectedFormat?.title}，${it.countSelected}"
    }

    private fun onFormatPlus(
        it: KNFiveBuyGoodDetailActivity,
        iv_sub: Ref.ObjectRef<ImageView>,
        iv_add: Ref.ObjectRef<ImageView>,
        tv_num_value: Ref.ObjectRef<TextView>,
        it1: View?
    ) {
        it.selectedFormat?.let { format ->
                    println(it.countSelected)
                    // The count rises only while below buy_limit. At the limit, the press only
                    // greys the plus icon.
                    if (it.countSelected < format.buy_limit) {
                        iv_add.element.setImageResource(R.mipmap.icon_add_shop_sel)
                        it.countSelected++
                        tv_num_value.element.text = it.countSelected.toString()
                        if (it.countSelected == format.buy_limit) {
                            iv_sub.element.setImageResource(R.mipmap.icon_add_shop_def)
                        } else {
                            iv_sub.element.setImageResource(R.mipmap.icon_add_shop_sel)
                        }
                    }else{
                        iv_add.element.setImageResource(R.mipmap.icon_add_shop_def)
                    }
                    iv_sub.element.isSelected = it.countSelected > 0
                    iv_add.element.isSelected = it.countSelected < format.count
                }
                // This runs after the let block, so the minus icon ends up showing only whether
                // the count is above 1.
                if (it.countSelected > 1) {
                    iv_sub.element.setImageResource(R.mipmap.icon_del_shop_sel)
                } else {
                    iv_sub.element.setImageResource(R.mipmap.icon_del_shop_def)
                }

        // With no selected format, the template prints "null" as the title.
        it.findViewById<TextView>(R.id.tv_selected).text = "${it.selectedFormat?.title}，${it.countSelected}"
    }

    private fun onFormatAddToCart(
        it: KNFiveBuyGoodDetailActivity,
        it1: View?
    ) {
        // selectedFormat may be null here. It is passed on as is.
        it.mPresenter.addCard(
            it.selectedFormat,
            it.countSelected
        )
    }

    private fun onFormatAddToCartAndDismiss(
        it: KNFiveBuyGoodDetailActivity,
        dialog: Dialog,
        it1: View?
    ) {
        it.mPresenter.addCard(
            it.selectedFormat,
            it.countSelected
        )
        dialog.dismiss()
    }

    private fun onFormatBuyNow(
        it: KNFiveBuyGoodDetailActivity,
        dialog: Dialog,
        it2: View?
    ) {
        // The label update and dismiss run before the stock check, so an out-of-stock attempt
        // still closes the dialog.
        it.findViewById<TextView>(R.id.tv_selected).text = "${it.selectedFormat?.title}，${it.countSelected}"
        dialog.dismiss()
        it.selectedFormat?.let { format ->
            if (format.count <= 0) {
                ToastUtil.showToast("商品库存不足")
                return
            }
        }
        val activityId = Ref.ObjectRef<String>().apply { element = "" }
        // If any link in the chain is null, toString() gives the text "null", not "". The empty
        // initial value never reaches the request.
        activityId.element = it.tempBody?.goods?.activity_info?.id.toString()
        it.selectedFormat?.let { format ->
            format.format_id?.let { formId ->
                PostShopTenderBean().apply {
                    setCount(it.countSelected.toString())
                    setFormat_id(formId)
                    setGoods_id(it.id)
                    activity_id = activityId.element
                }.let { post ->
                    Http.postOrder(post)
                        .subscribe(FormatOrderObserver(it, formId, activityId, dialog))
                }
            }
        }
    }
}


}
