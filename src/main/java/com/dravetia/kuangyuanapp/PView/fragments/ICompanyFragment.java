/*
 * Extends ILoadingView with six callbacks that draw on two response types. loadSuccess and
 * getCompanyIndex carry a GetCompanyBody, and showKefu and showMenu draw on GetIndexBody.
 * showImage takes Banners and onTextSuccess takes a TextData.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleCompany;
import com.dravetia.kuangyuanapp.http.response.TextData;

import java.util.List;

public interface ICompanyFragment extends ILoadingView {
    void loadSuccess(GetCompanyBody getCompanyBody);
    void getCompanyIndex(List<GetNameStyleCompany> getNameStyleCompanies,GetCompanyBody getCompanyBody);
    void showImage(List<Banner> bannerList);

    void showKefu(GetIndexBody body);

    /**
     * Receives a name String together with the GetIndexBody.MenuDataBean list, rather than the
     * whole GetIndexBody that showKefu gets.
     */
    void showMenu(String name, List<GetIndexBody.MenuDataBean> menuData);

    void onTextSuccess(TextData text);
}
