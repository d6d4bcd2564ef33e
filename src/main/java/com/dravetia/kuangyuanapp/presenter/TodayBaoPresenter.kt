/*
 * Sends each request through Http.getService() and routes the result to one view callback: related
 * goods to onCategoryDetailList, the goods detail to onSuccess, a cart add to onAddCarSuccess and
 * the center index to onCenterIndex. The presenter keeps no state, so callers pass page and
 * isLoadMore for every request. addCard checks stock locally before it sends anything.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.ITodayBaoView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.CategoryDetailListBean
import com.dravetia.kuangyuanapp.http.request.PostRelationGoodsBean
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostAddCarBean
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

/**
 * Today's deals: one page of the goods related to an id (filtered by a category name), a goods
 * detail for the format dialog, adding a format to the cart and the cart count.
 */
class TodayBaoPresenter(activity: Activity) : BasePresenter<ITodayBaoView>(activity) {
    fun getRelationGoods(relationId: String, relationType: Int, className: String, page: Int, isLoadMore: Boolean) {
        val bean = PostRelationGoodsBean()
        bean.relation_id = relationId
        bean.relation_type = relationType
        bean.class_name = className
        bean.page = page
        Http.getService().postRelationGoods(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<CategoryDetailListBean> { mView.onCategoryDetailList(it, isLoadMore) }, false))
    }

    fun loadGoodDetail(goodId: String) {
        Http.getService().getGoodDetail(goodId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<GetGoodDetailBody> { mView.onSuccess(it) }))
    }

    fun addCard(format: GetGoodDetailBody.FormatsBean?, count: Int) {
        // Stops before any request when no format is chosen, its stock is zero or less, or the
        // count is above the stock. With a stock of 3, a count of 3 passes and a count of 4 shows
        // the toast and returns.
        if (format == null || format.getCount() < count || format.getCount() <= 0) {
            ToastUtil.showToast("商品库存不足")
            return
        }
        val bean = PostAddCarBean()
        bean.setCount(count)
        bean.setId(format.getFormat_id())
        Http.getService().postAddCar(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(OnSubscribeSuccess<Any> {
                    ToastUtil.showToast("加入购物车成功！")
                    // The view hears of the add only after the server call succeeds and the toast
                    // is shown.
                    mView.onAddCarSuccess()
                }))
    }

    fun getCenterIndex() {
        Http.getService().getCenterIndex()
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetCenterIndexBody> {
                    override fun onSuccess(t: GetCenterIndexBody) {
                        mView.onCenterIndex(t)
                    }

                    // Errors are dropped here, and false is passed to getSubscriber, so a failed
                    // request reaches the view through no callback.
                    override fun onError(error: ErrorThrowable) {
                    }
                }, false))
    }
}
