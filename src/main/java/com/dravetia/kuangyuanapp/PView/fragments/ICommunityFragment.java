/*
 * Extends ILoadingView with one onSuccess callback that receives a List of Banner objects.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;

import java.util.List;

public interface ICommunityFragment extends ILoadingView {
    void onSuccess(List<Banner> banners);
}
