/*
 * Extends ILoadingView with one method passing a PostQiZheGoodsBody, the type IConfirmOrderView's
 * onQiZheGoodsSuccess also takes.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody;

public interface IKNScoreBuyView extends ILoadingView {
    void onScoreGoodsSuccess(PostQiZheGoodsBody body);
}
