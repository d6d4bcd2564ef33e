package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.EFapiaoActivity
import com.dravetia.kuangyuanapp.FhActivity
import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailFragmentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.SubBranchStoreActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.zhpan.idea.utils.ToastUtils
import kotlin.jvm.internal.Ref

class OrderDetailFragment : BaseFunFragmentInstance<OrderDetailFragmentPresenter>(),
    IOrderDetailFragmentView {

    companion object {

        fun start(
            id: String
        ) {
            id.startActivityWithId(OrderDetailActivity::class.java)
        }

        fun start(
            id: String, is_shop: Int
        ) {
            // Launches from whichever activity ActivityManager reports as current, and passes
            // is_shop under the "is_shop" extra key.
            val activity: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("is_shop", is_shop)
            intent.setClass(activity, OrderDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun bindGoodsClick(result_body: GetOrderDetailBody, view: View) {
        // goods[0] throws if the order has no items.
        GoodDetailActivity.start(result_body.goods[0].goods_id)
    }

    //新增游客表单显示时新增游客，否则直接提交
    private fun bindNoCustomerSubmit(orderDetailFragment: OrderDetailFragment, it: View) {
        // Drops a rapid second tap so one click cannot send two addTourist requests or two
        // submits.
        if (Utils.isRealFastDoubleClick()) {
            return
        }
        // A visible no_customer_add means the new-tourist form is open, so a tourist is created
        // first; otherwise the order is submitted directly.
        if (orderDetailFragment.view!!.findViewById<TextView>(R.id.no_customer_add).visibility == View.VISIBLE) {
            val touristRequest = TouristRequest()
            touristRequest.let { t ->
                t.type = 1
                t.tourist_name = orderDetailFragment.view!!.findViewById<EditText>(R.id.no_customer_name).text.toString()
                t.tourist_mobile = orderDetailFragment.view!!.findViewById<EditText>(R.id.no_customer_phone).text.toString()
                t.tourist_id_number = orderDetailFragment.view!!.findViewById<EditText>(R.id.no_customer_id).text.toString()

            }

            //新增
            Http.addTourist(touristRequest).safeSubscribe(
                TouristObserver(
                    orderDetailFragment
                )
            )
        } else {

            orderDetailFragment.submit()
        }

    }

    private fun openFhDetail(result_body: GetOrderDetailBody, view1: View) {
        // order_id!! throws if the order has no id.
        FhActivity.start(result_body.order.order_id!!)
    }


    /**
     * Any failure here, including a missing list or no attached child, is swallowed by the catch
     * below, so the tap just does nothing.
     */
    private fun scrollHexiaoPrevious(orderDetailFragment: OrderDetailFragment, view: View) {
        //使用异常捕获 避免异常崩溃

        try {

            // Child 0 is the first attached row, so its viewLayoutPosition is the adapter index
            // currently showing at the start of the list.
            val allChildLayoutParams = orderDetailFragment.view?.findViewById<RecyclerView>(R.id.hexiaolist)?.getChildAt(0)?.layoutParams
            // No child, or params of another type, makes the cast impossible; throwing sends
            // control to the catch and ends the tap quietly.
            if (allChildLayoutParams !is RecyclerView.LayoutParams) {
                throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")
            } else {
                var firstItem: Int = allChildLayoutParams.viewLayoutPosition
                // Position 0 is already the first QR code, so there is nothing earlier to scroll
                // to.
                if (firstItem <= 0) {
                    return
                }
                orderDetailFragment.view?.findViewById<RecyclerView>(R.id.hexiaolist)?.smoothScrollToPosition(firstItem - 1);
            }


        } catch (e: java.lang.Exception) {
        }
    }

    private fun scrollHexiaoNext(orderDetailFragment: OrderDetailFragment, result_body: GetOrderDetailBody, view: View) {
        //使用异常捕获 避免异常崩溃

        try {
            val allChildLayoutParams = orderDetailFragment.view?.findViewById<RecyclerView>(R.id.hexiaolist)?.getChildAt(0)?.layoutParams
            // Same rule as the previous button: without a first child with
            // RecyclerView.LayoutParams the throw is caught and nothing scrolls.
            if (allChildLayoutParams !is RecyclerView.LayoutParams) {
                throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")
            } else {
                var firstItem: Int = allChildLayoutParams.viewLayoutPosition
                // Stops at the last index of qrcodeUrlList. With 3 codes and firstItem 2 it
                // returns; with firstItem 1 it scrolls to 2.
                if (firstItem >= result_body.order_pft_info.piao_info.qrcodeUrlList.size - 1) {
                    return
                }
                orderDetailFragment.view?.findViewById<RecyclerView>(R.id.hexiaolist)?.smoothScrollToPosition(firstItem + 1)
            }


        } catch (e: java.lang.Exception) {
        }
    }

    private fun showAppointLayout(orderDetailFragment: OrderDetailFragment, view: View) {
        val appoint_layout = orderDetailFragment.view?.findViewById<View>(R.id.appoint_layout)
        // !! throws if the fragment has no view or the layout has no appoint_layout.
        appoint_layout!!.show()
    }

    private fun startTuangoRefund(result_body: GetOrderDetailBody, view: View) {
        ApplyTuangoRefundActivity.start(
            result_body.order.order_id!!,
            "1",
            result_body.order.max_ke_tui_money,
            result_body.order.max_ke_tui_yue
        )
    }

    private fun openShopStore(result_body: GetOrderDetailBody, view: View) {


        //点击商家直接进去
        ShopStoreDetailActivity.start(result_body.order.shop_id)

    }

    private fun openShopStoreAgain(result_body: GetOrderDetailBody, view: View) {

        ShopStoreDetailActivity.start(result_body.order.shop_id)
    }

    private fun openGoodFromItem(resultBean: GetOrderDetailBody.GoodsBean, position: Int) {
        GoodDetailActivity.start(resultBean.goods_id)
    }

    private fun copyOrderCode(orderDetailFragment: OrderDetailFragment, result_body: GetOrderDetailBody, it: View) {
        //点击复制订单号
        val cmb =
            orderDetailFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "order_code_num" is only the clip label; the copied text is the order's order_code_num.
        val mClipData = ClipData.newPlainText(
            "order_code_num",
            result_body.order.order_code_num
        )
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData)

        ToastUtils.show("复制成功")
    }

    private fun openRefundDetail(
        result_body: GetOrderDetailBody,
        orderDetailFragment: OrderDetailFragment,
        body: GetOrderDetailBody,
        view: View
    ) {
        // With is_shop == 1 both branches open StoreRefundOrderActivity; is_tuangou only picks the
        // customer-side screen. The refund id comes from body, not result_body.
        if (result_body.order.is_tuangou == 1) {
            if (orderDetailFragment.mPresenter.is_shop == 1) {

                StoreRefundOrderActivity.start(body.order.tui_id.toString())
            } else {
                TuanGoRefundDetailctivity.start(body.order.tui_id.toString())
            }
        } else {

            if (orderDetailFragment.mPresenter.is_shop == 1) {

                StoreRefundOrderActivity.start(body.order.tui_id.toString())
            } else {
                NewOrderDetialActivity.start(body.order.tui_id.toString())
            }

        }
    }

    private fun bindGroupView(
        orderDetailFragment: OrderDetailFragment,
        s: GetGoodDetailBody.OrderGood,
        view: View
    ) {
        view.findViewById<TextView>(R.id.group_name).text = s.group_name
        view.findViewById<RecyclerView>(R.id.good_detail_list).adapter =
            CommonListCutomAdapter<GetGoodDetailBody.OrderGoddsDetail>(
                orderDetailFragment.requireContext(),
                s.list,
                R.layout.goods_list_item
            ) { detail: GetGoodDetailBody.OrderGoddsDetail, itemView: View ->
                bindOrderGoodItem(detail, itemView)
            }

    }

    private fun bindOrderGoodItem(s: GetGoodDetailBody.OrderGoddsDetail, view: View) {
        view.findViewById<TextView>(R.id.good_name).text = s.name
        // A count of 2 is shown as "(2份)".
        view.findViewById<TextView>(R.id.good_count).text = "(" + s.count + "份" + ")"
        view.findViewById<TextView>(R.id.good_price).text = "￥" + s.price
    }

    private fun openSubBranchStore(result_body: GetOrderDetailBody, view: View) {
        //打开分店
        SubBranchStoreActivity.start(result_body.goods[0].goods_id)
    }

    private fun bindPropView(s1: GetGoodDetailBody.Prop, view: View) {
        view.findViewById<ImageView>(R.id.prop_icon).loadImage(
            s1.prop_icon
        )
        view.findViewById<TextView>(R.id.prop_name).text = s1.prop_name
        view.findViewById<TextView>(R.id.prop_value).text = s1.prop_value
    }

    private fun showMapDialog(
        orderDetailFragment: OrderDetailFragment,
        s: Ref.ObjectRef<List<String>>,
        result_body: GetOrderDetailBody,
        it: View
    ) {
        val addressPopUpDialog =
            AddressPopUpDialog(orderDetailFragment.requireContext(), object :
                AddressPopUpDialog.Call {
                // s.element must hold at least two entries; element 1 is passed before element 0.
                // Any exception, including a too-short list, ends in the "not installed" toast.
                override fun callbaidu() {
                    try {
                        // The callbacks differ only in the int passed here: 2 for this one, 1 for
                        // callgaode, 3 for calltc.
                        Utils.makeUpMap(
                            s.element.get(1),
                            s.element.get(0),
                            result_body.order.shop_name, 2, 1, ""
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        ToastUtil.showToast("没有安装百度地图")
                    }
                }

                override fun callgaode() {
                    try {
                        Utils.makeUpMap(
                            s.element.get(1),
                            s.element.get(0),
                            result_body.order.shop_name, 1, 1, ""
                        )
                    } catch (e: java.lang.Exception) {
                        ToastUtil.showToast("没有安装高德地图")
                    }
                }

                override fun calltc() {
                    try {
                        Utils.makeUpMap(
                            s.element.get(1),
                            s.element.get(0),
                            result_body.order.shop_name, 3, 1, ""
                        )
                    } catch (e: java.lang.Exception) {
                        ToastUtil.showToast("没有安装腾讯地图")
                    }
                }
            })
        addressPopUpDialog.show()
    }

    private fun showPhoneDialog(
        orderDetailFragment: OrderDetailFragment,
        body: GetOrderDetailBody,
        view: View
    ) {
        val phonePopUpDialog =
            PhonePopUpDialog(
                orderDetailFragment.requireContext()
            ) {
                requestCallPermission(
                    orderDetailFragment,
                    body
                )
            }
        phonePopUpDialog.show()
    }

    private fun requestCallPermission(
        orderDetailFragment: OrderDetailFragment,
        body: GetOrderDetailBody
    ) {


        // Only onGranted is handled, so a refusal closes the flow without any message.
        XXPermissions.with(orderDetailFragment.requireContext())
            .permission(Permission.CALL_PHONE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>, all: Boolean) {
                    callShop(body, orderDetailFragment, permissions, all)
                }


            })
    }

    private fun callShop(
        body: GetOrderDetailBody,
        orderDetailFragment: OrderDetailFragment,
        permissions: List<String?>,
        all: Boolean
    ) {
        // ACTION_CALL dials at once and needs CALL_PHONE, so this is reached only from onGranted.
        // The all flag and the permissions list are not checked.
        orderDetailFragment.startActivity(
            Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + body.order.shop_phone)
            )
        )
    }

    private fun showNoPhoneToast(view: View) {
        ToastUtil.showToast("暂无电话信息")
    }

    private fun openShopStoreDetail(result_body: GetOrderDetailBody, view: View) {
        ShopStoreDetailActivity.start(result_body.order.shop_id)
    }

    private fun openGoodFromItemAgain(resultBean: GetOrderDetailBody.GoodsBean, position: Int) {

        GoodDetailActivity.start(resultBean.goods_id)

    }

    private fun copyOrderCodeAgain(orderDetailFragment: OrderDetailFragment, result_body: GetOrderDetailBody, it: View) {
        //点击复制订单号
        val cmb =
            orderDetailFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText(
            "order_code_num",
            result_body.order.order_code_num
        )
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData)

        ToastUtils.show("复制成功")
    }

    private fun openCommentActivity(result_body: GetOrderDetailBody, view: View) {
        // The comment screen opens only for an order with exactly one item; for zero or several
        // items the tap does nothing.
        if (result_body.goods.size == 1) {
            // Each !! throws if that field of the order or of goods[0] is null.
            OrderDetailCommentActivity.start(
                result_body.order.order_id!!, result_body.goods[0].thumb!!,
                result_body.goods[0].title!!,
                result_body.goods[0].goods_id!!,
                result_body.goods[0].format_id!!
            )

        }
    }


    //打开发票
    private fun openEFapiao(result_body: GetOrderDetailBody, view: View) {
        EFapiaoActivity.start(result_body.order.order_id!!)
    }
}
