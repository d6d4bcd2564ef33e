/*
 * Extends ILoadingView with five callbacks. Three carry data: a Banner list,
 * AbilityManListResponse.Detail entries and a GetCommunityHotBody list. Two take no arguments:
 * onNoAbilityMan and onGetNothing.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.AbilityManListResponse;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;

import java.util.List;

public interface IAttentionView extends ILoadingView {
    void onSuccess(List<Banner> banners);
    void onNoAbilityMan();
    void onGetAbilityMan(List<AbilityManListResponse.Detail> details);
    void onGetNothing();
    void getCommunityHotList(List<GetCommunityHotBody> moreList);
}
