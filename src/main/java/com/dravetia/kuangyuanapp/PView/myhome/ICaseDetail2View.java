/*
 * Callback contract that delivers a GetCaseDetail2Body and a list of Banner items through two
 * separate methods, and nothing here fixes the order in which they arrive.
 */
package com.dravetia.kuangyuanapp.PView.myhome;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.GetCaseDetail2Body;

import java.util.List;

public interface ICaseDetail2View extends ILoadingView {
    void onSuccess(GetCaseDetail2Body body);
    void onBannerSuccess(List<Banner> banners);
}
