/*
 * Callbacks for an audience live-view screen, reporting loaded goods lists, a generic success, and
 * lucky-bag details either for display or for opening.
 */
package com.dravetia.kuangyuanapp.PView.zhibo

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.LiveGoodListDetail
import com.dravetia.kuangyuanapp.http.response.LuckBagDetail

interface IAudienceView :ILoadingView{
    fun onGetGoodsListSuccess(list: List<LiveGoodListDetail.GoodsDetail>)
    fun onSuccess()
    fun onGetFudaiDetailSuccess(bean: LuckBagDetail)
    fun onGetFudaiDetailSuccessOpen(bean: LuckBagDetail)
}
