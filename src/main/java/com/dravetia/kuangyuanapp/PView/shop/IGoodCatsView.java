/*
 * Extends ILoadingView with one method that hands the implementing view a goods-category body.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody;

public interface IGoodCatsView extends ILoadingView {
    void onSuccess(GetGoodCatBody body);
}
