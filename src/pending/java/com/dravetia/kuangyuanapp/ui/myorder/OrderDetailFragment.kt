package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailFragmentView
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter

// Placeholder (signatures only) until ui/myorder/OrderDetailFragment.kt (its seven parts merged) compiles.
class OrderDetailFragment : BaseFunFragmentInstance<OrderDetailFragmentPresenter>(), IOrderDetailFragmentView {
    lateinit var tempBody: GetOrderDetailBody

    companion object {
        fun start(id: String) {
        }

        fun start(id: String, is_shop: Int) {
        }
    }

    fun submit() {
    }

    fun dealWuliu(wuliu: OrderWuliuResponse.Wuliu, getOrderDetailBody: OrderWuliuResponse) {
    }

    override fun getPresenter(): OrderDetailFragmentPresenter = OrderDetailFragmentPresenter(this, activity)
    override fun getLayoutId(): Int = com.dravetia.kuangyuanapp.R.layout.fragment_order_detail
    override fun init() {
    }

    override fun setListener() {
    }

    override fun refreshOrder() {
    }

    override fun deleteOrderSuccess() {
    }

    override fun onSuccess(body: GetOrderDetailBody) {
    }

    override fun onGetWuliuSuccess(response: OrderWuliuResponse) {
    }

    override fun postOrderSuccess(body: Any?) {
    }

    override fun ongetTouristSuccess(response: GetTouristResponse) {
    }

    override fun ongetTouristSuccessSubmit(response: GetTouristResponse) {
    }

    override fun ongetDateSuccess(response: GetPftDatesResponse) {
    }
}
