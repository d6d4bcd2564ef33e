/*
 * Extends ILoadingView with two methods: one takes a pay-discount body, the other a lottery body.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetPayQuanBody;
import com.dravetia.kuangyuanapp.http.response2.GetLotteryBody;

public interface IFinishOrderView extends  ILoadingView{
    void OnSuccess(GetPayQuanBody body);

    void getLotterySuccess(GetLotteryBody lotteryBody);
}
