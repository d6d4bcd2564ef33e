package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.FxCenterActivity
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.NormalListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.getQuanRef
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.knqRequest
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveGoodDetailPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.shop.GoodCommentListActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.SubBranchStoreActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.MapPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PopUpListDialogCustom
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlin.jvm.internal.Ref

class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(),
        IGoodDetailView {

    /**
     * Must be assigned before onQuanListSuccess or onGetDiscountSuccess runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>

    private fun onFxMineClick() {
        if (UserManger.getInstance().isLogin) {
            mPresenter.loadFxDetailMine(id)
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    private fun onEditLayoutClose() {
        findViewById<LinearLayout>(R.id.edit_layout).hide()
    }

    private fun onFxClick(body: GetGoodDetailBody) {
        if (UserManger.getInstance().isLogin) {
            // Only a logged-in fenxiao member viewing a good with fenxiao data loads their own
            // detail; every other logged-in user goes to FxCenterActivity.
            if (body.fenxiao.good != null && UserManger.getInstance().isLogin
                    && UserManger.getInstance().current.user.is_fenxiao_member) {
                mPresenter.loadFxDetailMine(id)
            } else {
                FxCenterActivity.start()
            }
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    /**
     * onAdClose and onAdOpen are mirror images: hc_sice is visible exactly when the ad, its
     * container and close button are hidden.
     */
    private fun onAdClose() {
        findViewById<ImageView>(R.id.hc_ad).hide()
        findViewById<ConstraintLayout>(R.id.hc_ad_all).hide()
        findViewById<ImageView>(R.id.hc_close).hide()
        findViewById<ImageView>(R.id.hc_sice).show()
    }

    private fun onAdOpen() {
        findViewById<ImageView>(R.id.hc_close).show()
        findViewById<ImageView>(R.id.hc_ad).show()
        findViewById<ConstraintLayout>(R.id.hc_ad_all).show()
        findViewById<ImageView>(R.id.hc_sice).hide()
    }

    private fun onSubBranchClick() {
        // The branch list is keyed by the kuang id carried in the launching intent, not by any
        // field of the loaded body.
        SubBranchStoreActivity.start(intent.getKuangId().toString())
    }

    private fun onKefuClick(body: GetGoodDetailBody) {
        GoUrlManager.getInstance()?.go(body.kefu_url)
    }

    private fun onShopClick(body: GetGoodDetailBody) {
        ShopStoreDetailActivity.startPageView(body.goods.shop_id, "")
    }

    private fun onShopEnterClick(body: GetGoodDetailBody) {
        ShopStoreDetailActivity.startPageView(body.goods.shop_id, "")
    }

    private fun onFormatLayoutClick(body: GetGoodDetailBody) {
        if (UserManger.getInstance().isLogin) {
            // showFormatDialog gets mode 2 here, 0 from add-car and 1 from buy; each path requires
            // login first.
            showFormatDialog(body.formats, 2)
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    private fun onAddCarClick(body: GetGoodDetailBody) {
        if (UserManger.getInstance().isLogin) {
            showFormatDialog(body.formats, 0)
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    private fun onBuyClick(body: GetGoodDetailBody) {
        if (UserManger.getInstance().isLogin) {
            showFormatDialog(body.formats, 1)
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    private fun showAddressList(body: GetGoodDetailBody) {
        if (body.jw_addr != null && body.jw_addr.size > 0) {
            // A null or empty jw_addr leaves the list without an adapter and hides it.
            findViewById<ListView>(R.id.address_list).adapter = NormalListAdapter(this,
                    R.layout.simple_address_item, body.jw_addr,
                    NormalListAdapter.CallBack<GetGoodDetailBody.Location> { view, location ->
                        view.findViewById<TextView>(2131361931).text = "地址：${location.name}"
                        // The map button is only offered when the location has coordinates
                        if (!TextUtils.isEmpty(location.jingdu) && !TextUtils.isEmpty(location.weidu)) {
                            view.findViewById<TextView>(2131362723).visibility = View.VISIBLE
                            view.findViewById<TextView>(2131362723).setOnClickListener {
                                // weidu is passed before jingdu; both must parse as numbers, since
                                // only emptiness was checked.
                                MapPopUpDialog(this, location.weidu.toDouble(),
                                        location.jingdu.toDouble(), location.name).show()
                            }
                        } else {
                            view.findViewById<TextView>(2131362723).visibility = View.GONE
                        }
                    })
        } else {
            findViewById<ListView>(R.id.address_list).visibility = View.GONE
        }
    }

    private fun onCommentClick(body: GetGoodDetailBody) {
        GoodCommentListActivity.start(body.goods.goods_id)
    }

    private fun onCommentMoreClick(body: GetGoodDetailBody) {
        GoodCommentListActivity.start(body.goods.goods_id)
    }

    private fun onPhoneClick(body: GetGoodDetailBody) {
        PhonePopUpDialog(this) {
            // CALL_PHONE is requested first because ACTION_CALL dials without user confirmation
            // and needs that permission.
            XXPermissions.with(this).permission("android.permission.CALL_PHONE")
                    .request { permissions, all ->
                        startActivity(Intent("android.intent.action.CALL",
                                Uri.parse("tel:${body.goods.shop_phone}")))
                    }
        }.show()
    }

    // s holds the shop coordinates: index 0 is passed second, index 1 first
    private fun onAddressClick(s: Ref.ObjectRef<List<String>>, body: GetGoodDetailBody) {
        AddressPopUpDialog(this, object : AddressPopUpDialog.Call {
            override fun callbaidu() {
                try {
                    // Any exception thrown here, including a short coordinate list, ends in the
                    // "not installed" toast; the three map choices differ only in the code 2, 1 or
                    // 3 passed to makeUpMap.
                    Utils.makeUpMap(s.element[1], s.element[0], body.goods.shop_name, 2, 1, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showToast("没有安装百度地图")
                }
            }

            override fun callgaode() {
                try {
                    Utils.makeUpMap(s.element[1], s.element[0], body.goods.shop_name, 1, 1, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showToast("没有安装高德地图")
                }
            }

            override fun calltc() {
                try {
                    Utils.makeUpMap(s.element[1], s.element[0], body.goods.shop_name, 3, 1, "")
                } catch (e: Exception) {
                    ToastUtil.showToast("没有安装腾讯地图")
                }
            }
        }).show()
    }

    override fun onAddCarSuccess() {
        // Adding to the cart reloads the center index.
        mPresenter.getCenterIndex()
    }

    override fun onQuanListSuccess(discountResponse: DiscountResponse?) {
        // The discount strip is visible only for a non-null, non-empty list; null or empty hides
        // it.
        if (discountResponse != null && discountResponse.list != null && discountResponse.list.size > 0) {
            findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.VISIBLE
            if (discountResponse.list.size > 0) {
                val customAdapter = CommonListCutomAdapter(this,
                        discountResponse.list, R.layout.layout_front_discount, object : CommonListCutomAdapter.CallBack<DiscountResponse.Info> {
                    override fun call(body: DiscountResponse.Info, v: View) {
                        var text = v.findViewById<TextView>(R.id.discount_desc)
                        // qb_title is preferred; coupon_name is the fallback when qb_title is null
                        // or empty.
                        text.text = if (!TextUtils.isEmpty(body.qb_title)) body.qb_title else body.coupon_name
                        v.setOnClickListener {
                            popUpDialog.show()
                        }
                    }
                })
                findViewById<RecyclerView>(R.id.front_discount_list).adapter = customAdapter

                findViewById<TextView>(R.id.get_it).setOnClickListener {
                    popUpDialog.show()
                }
            } else {
                findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.GONE
            }
            // The dialog gets the same non-empty list as the inline strip, so tapping a row or
            // get_it opens it already filled.
            popUpDialog.onSuccess(discountResponse.list)
        } else {
            findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.GONE
        }
    }

    override fun onGetDiscountSuccess(request: GetRequest) {
        // Ownership type 6 additionally calls getQuanRef with the quan_id; the callback does
        // nothing.
        if (request.qb_ownership_type == 6) {
            applicationContext.getQuanRef(knqRequest(request.quan_id)) {
            }
        }
        // When tempdiscoutn holds an entry it is marked with lingqu_status "1" before refresh
        // redraws the dialog; when null only the redraw happens.
        tempdiscoutn?.lingqu_status = "1"
        popUpDialog.refresh()
    }

    private var tempdiscoutn: DiscountResponse.Info? = null

}
