/*
 * Extends ILoadingView with methods for a discounted-buy screen: a goods list, cart items, a cart
 * count, a deletion result and a total price body.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.FiveCarTotalPriceBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody;
import com.dravetia.kuangyuanapp.http.response.PostWuZheGoodsBody;

import java.util.List;

public interface IKNFiveBuyView extends ILoadingView {
    void onWuZheGoodsSuccess(List<PostWuZheGoodsBody.WuZheGoodsBody> goods);

    void onKnWuZheCarList(List<GetGoodCarBody.ItemsBean.SubBean> goods);

    void onKnWuZheCarNum(int num);

    /**
     * Carries only the int position, not the deleted item itself.
     */
    void onDeleteFiveCarGoodsSuccess(int position);

    void onTotalPrice(FiveCarTotalPriceBody body);

}
