/*
 * Extends ILoadingView with methods for a goods-picking screen: two take lists of goods beans and
 * one takes discount info.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import java.util.List;

public interface IChooseGoodView  extends ILoadingView {
    void onGetGoodList(List<GetGoodDetailBody.GoodsBean> items);
    /**
     * Shares onGetGoodList's parameter type, so the method called is all that tells the two lists
     * apart.
     */
    void onGetGoodListLoadMore(List<GetGoodDetailBody.GoodsBean> items);
    void onGetQuanInfoSuccess(AllUseDiscountResponse.Info list);
}
