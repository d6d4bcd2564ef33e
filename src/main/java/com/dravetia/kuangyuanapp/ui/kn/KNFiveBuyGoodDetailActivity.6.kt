package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.setLimit
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveGoodDetailPresenter
import kotlin.jvm.internal.Ref

class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(), IGoodDetailView {

    var selectedFormat: GetGoodDetailBody.FormatsBean? = null
    var countSelected = 0
    var selectedIndex = 0
    private var tempBody: GetGoodDetailBody? = null

    /**
     * Applies a format only while none is chosen yet; once selectedFormat is set, later calls
     * return without changing the count or the label.
     */
    private fun updateSelectedFormat(formatsBean: GetGoodDetailBody.FormatsBean?) {
        if (selectedFormat != null) {
            return
        }
        formatsBean?.let {
            selectedFormat = it

            // Clamps the count to the format's stock. For example, a count of 5 with stock 3
            // becomes 3, and a count of 0 with stock 2 becomes 1. With stock 0 the count stays 0.
            if (countSelected > it.count) {
                countSelected = it.count
            } else if (countSelected == 0 && it.count > 0) {
                countSelected = 1
            }

            findViewById<TextView>(R.id.tv_selected).let { tvSelected ->
                tvSelected.text = it.title + "，" + countSelected
            }
        }
    }

    private fun showFormatDialog(formats: List<GetGoodDetailBody.FormatsBean>, from: Int) {
        val mDialog = Dialog(this, R.style.DialogTheme)
        val view = View.inflate(this, R.layout.layout_good_detail_format, null)
        mDialog.setContentView(view)

        val window = mDialog.window
        //设置Dialog显示在屏幕底部
        window?.setGravity(Gravity.BOTTOM)
        //设置进入退出动画效果
        window?.setWindowAnimations(R.style.main_menu_animStyle)

        //设置默认点击Dialog外部不会取消，true可以取消
        mDialog.setCanceledOnTouchOutside(true)

        // Views are held in Ref.ObjectRef boxes so the companion helpers and click listeners share
        // the same holders.
        val tvBuyNow = Ref.ObjectRef<View>()
        tvBuyNow.element = view.findViewById<TextView>(R.id.tv_buy_now)
        val tvAddCar = view.findViewById<TextView>(R.id.tv_add_car)
        val tvSure = Ref.ObjectRef<View>()
        tvSure.element = view.findViewById<TextView>(R.id.tv_sure)

        val tvPrice = Ref.ObjectRef<View>()
        tvPrice.element = view.findViewById<TextView>(R.id.tv_price)
        val tvCode = Ref.ObjectRef<View>()
        tvCode.element = view.findViewById<TextView>(R.id.tv_code)
        val tvType = Ref.ObjectRef<View>()
        tvType.element = view.findViewById<TextView>(R.id.tv_type)

        val ivSub = Ref.ObjectRef<View>()
        ivSub.element = view.findViewById<ImageView>(R.id.iv_sub)
        val ivAdd = Ref.ObjectRef<View>()
        ivAdd.element = view.findViewById<ImageView>(R.id.iv_add)

        val imgCancel = view.findViewById<ImageView>(R.id.img_cancel)
        val tvNumValue = Ref.ObjectRef<View>()
        tvNumValue.element = view.findViewById<TextView>(R.id.tv_num_value)
        val tvNum = view.findViewById<TextView>(R.id.tv_num)
        val ivPic = Ref.ObjectRef<View>()
        ivPic.element = view.findViewById<ImageView>(R.id.iv_pic)
        val rcvFormat = view.findViewById<RecyclerView>(R.id.rcv_format)
        val llBuy = view.findViewById<LinearLayout>(R.id.ll_buy)
        val tipT = Ref.ObjectRef<View>()
        tipT.element = view.findViewById<TextView>(R.id.tip_t)
        val num_operation = view.findViewById<LinearLayout>(R.id.num_operation)

        val ivFirstPieceDiscount = Ref.ObjectRef<View>()
        ivFirstPieceDiscount.element = view.findViewById<ImageView>(R.id.iv_first_piece_discount)

        imgCancel.setOnClickListener {
            mDialog.dismiss()
        }
        (tvPrice.element as TextView).loadFont("DINPro-Bold")

        // show_cart_btn lives in the companion, so its value is shared by every instance of this
        // activity.
        if (show_cart_btn) {
            tvAddCar.show()
        } else {
            tvAddCar.hide()
        }
        // from == 0 shows the buy/add-to-cart row; any other value shows only the confirm button.
        if (from == 0) {
            llBuy.show()
            tvSure.element.hide()
        } else {
            llBuy.hide()
            tvSure.element.show()
        }
        (ivSub.element as ImageView).setImageResource(R.mipmap.icon_del_shop_def)
        (ivAdd.element as ImageView).setImageResource(R.mipmap.icon_add_shop_sel)

        var selectedAdapter =
            GoodFormatAdapter(this, formats).apply {
                setListener { bean, position ->
                    selectFormat(
                        this@KNFiveBuyGoodDetailActivity,
                        tvNumValue,
                        ivSub,
                        ivAdd,
                        tvPrice,
                        tvCode,
                        tvType,
                        ivPic,
                        tipT,
                        tvBuyNow,
                        tvSure,
                        formats,
                        ivFirstPieceDiscount,
                        bean,
                        position
                    )
                }
            }
        // The highlight uses selectedIndex, so the last chosen format stays selected when the
        // dialog is reopened.
        selectedAdapter.selected = selectedIndex
        rcvFormat.adapter = selectedAdapter

        updateSelectedFormat2(
            tvPrice.element as TextView,
            tvCode.element as TextView,
            tvType.element as TextView,
            tvNumValue.element as TextView,
            ivPic.element as ImageView,
            tipT.element as TextView,
            tvBuyNow.element as TextView,
            tvSure.element as TextView
        )
        //更新首件优惠价
        if (formats[selectedIndex].discount_price != null) {
            // Indexing by selectedIndex requires formats to be non-empty and selectedIndex to be
            // within its range.
            setFirstPieceDiscount(
                formats[selectedIndex].is_show_first_price,
                formats[selectedIndex].discount_price,
                tvPrice.element as TextView,
                ivFirstPieceDiscount.element as ImageView
            )
        }

        (tvNumValue.element as TextView).setOnClickListener {
            showCountInputDialog(this, tvNumValue, tvPrice, tvCode, tvType, ivPic, tipT, tvBuyNow, tvSure)
        }

        (ivSub.element as ImageView).setOnClickListener {
            decreaseCount(this, tvNumValue, ivSub, ivAdd, it)
        }
        (ivAdd.element as ImageView).setOnClickListener {
            increaseCount(this, ivSub, ivAdd, tvNumValue, it)
        }

        tvAddCar.setOnClickListener {
            addToCart(this, it)
        }

        (tvSure.element as TextView).setOnClickListener {
            confirmSure(this, mDialog, it)
        }

        (tvBuyNow.element as TextView).setOnClickListener {
            buyNow(this, mDialog, it)
        }

        // Each opening resets the count to 1 before the first format is applied.
        // updateSelectedFormat may then clamp it to that format's stock.
        countSelected = 1
        (tvNumValue.element as TextView).text = "1"
        // This only takes effect when no format has been chosen yet; otherwise the earlier
        // selection is kept.
        updateSelectedFormat(formats[0])

        // Set after setContentView so the bottom sheet spans the full screen width.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Purchase controls are hidden unless put_on is 1, and also when audit is 0 or closed is
        // 1. A null tempBody or goods also hides them, because null != 1.
        if (tempBody?.goods?.put_on != 1 || tempBody?.goods?.audit == 0 || tempBody?.goods?.closed == 1) {
            llBuy.hide()
            tvNum.hide()
            tvSure.element.hide()
            tipT.element.hide()
            num_operation.hide()
        }
        mDialog.show()
    }

    companion object {
        var show_cart_btn: Boolean = false

        private fun selectFormat(
            activity: KNFiveBuyGoodDetailActivity,
            tvNumValue: Ref.ObjectRef<View>,
            ivSub: Ref.ObjectRef<View>,
            ivAdd: Ref.ObjectRef<View>,
            tvPrice: Ref.ObjectRef<View>,
            tvCode: Ref.ObjectRef<View>,
            tvType: Ref.ObjectRef<View>,
            ivPic: Ref.ObjectRef<View>,
            tipT: Ref.ObjectRef<View>,
            tvBuyNow: Ref.ObjectRef<View>,
            tvCheck: Ref.ObjectRef<View>,
            formats: List<GetGoodDetailBody.FormatsBean>,
            ivFirstPieceDiscount: Ref.ObjectRef<View>,
            bean: GetGoodDetailBody.FormatsBean?,
            position: Int
        ) {
            // Switching format always restarts the count at 1 and resets the minus/plus icons.
            activity.selectedIndex = position
            (tvNumValue.element as TextView).text = "1"
            activity.countSelected = 1
            (ivSub.element as ImageView).setImageResource(R.mipmap.icon_del_shop_def)
            (ivAdd.element as ImageView).setImageResource(R.mipmap.icon_add_shop_sel)
            // Assigned directly here because updateSelectedFormat ignores a new format once one is
            // set.
            activity.selectedFormat = bean
            activity.updateSelectedFormat2(
                tvPrice.element as TextView,
                tvCode.element as TextView,
                tvType.element as TextView,
                tvNumValue.element as TextView,
                ivPic.element as ImageView,
                tipT.element as TextView,
                tvBuyNow.element as TextView,
                tvCheck.element as TextView
            )
            activity.updateSelectedFormat(bean)

            //更新首件优惠价
            if (formats[activity.selectedIndex].discount_price != null) {
                val isShowFirstPrice = formats[activity.selectedIndex].is_show_first_price
                val discountPrice = formats[activity.selectedIndex].discount_price
                activity.setFirstPieceDiscount(
                    isShowFirstPrice,
                    discountPrice,
                    tvPrice.element as TextView,
                    ivFirstPieceDiscount.element as ImageView
                )
            }
        }

        private fun showCountInputDialog(
            activity: KNFiveBuyGoodDetailActivity,
            tvNumValue: Ref.ObjectRef<View>,
            tvPrice: Ref.ObjectRef<View>,
            tvCode: Ref.ObjectRef<View>,
            tvType: Ref.ObjectRef<View>,
            ivPic: Ref.ObjectRef<View>,
            tipT: Ref.ObjectRef<View>,
            tvBuyNow: Ref.ObjectRef<View>,
            tvCheck: Ref.ObjectRef<View>
        ) {
            // Uses the default dialog theme, unlike the bottom format dialog.
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.input_count)
            dialog.findViewById<View>(R.id.iv_close).setOnClickListener {
                dismissCountDialog(dialog, it)
            }
            val editView = dialog.findViewById<EditText>(R.id.et_count)
            // The input limit is applied only when the selected format has a non-null buy_limit;
            // otherwise the field is unrestricted.
            activity.selectedFormat?.buy_limit?.let {
                editView.setLimit(it)
            }
            dialog.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                countInputConfirm(editView, activity, dialog, tvNumValue, tvPrice, tvCode, tvType, ivPic, tipT, tvBuyNow, tvCheck, it)
            }
            dialog.show()
        }

        private fun dismissCountDialog(
            dialog: Dialog,
            it: View
        ) {
            dialog.dismiss()
        }
    }
}
