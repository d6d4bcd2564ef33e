/*
 * Collects and checks the basic details of a work site, then posts them. A screen first stores the
 * chosen province, city and area with setAddress and the chosen housing estate with setHomeInfo.
 * saveBaseInfo reads those fields together with its own arguments, so calling it before the
 * setters makes it stop at the first unset choice. getKeySearch is a separate keyword lookup whose
 * result goes straight to the view.
 */
package com.dravetia.kuangyuanapp.presenter.myworksite;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteBaseInfoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostWorkSiteBaseInfoBean;
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class MyWorkSiteBaseInfoPresenter extends BasePresenter<IMyWorkSiteBaseInfoView> {


    public MyWorkSiteBaseInfoPresenter(IMyWorkSiteBaseInfoView view, Activity activity) {
        super(view,activity);
    }

    /**
     * Filled only by setAddress; saveBaseInfo sends each one's getKuangId as the province, city
     * and area ids.
     */
    IPickInfo province;
    IPickInfo city;
    IPickInfo country;

    /**
     * Filled by setHomeInfo; homeId must be non-empty to save, while homeName is sent as given,
     * even if null.
     */
    String homeId;
    String homeName;

    public void setAddress(IPickInfo province, IPickInfo city, IPickInfo country) {
        this.province = province;
        this.city = city;
        this.country = country;
    }

    public void getKeySearch(String keyword) {
        // An empty or null keyword sends no request and leaves the view unchanged.
        if(TextUtils.isEmpty(keyword))
            return;
        Http.getService().getKeyWorkList(keyword)
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<GetKeyWorkBody>() {
                    @Override
                    public void onSuccess(GetKeyWorkBody result) {
                        mView.onKeyWorkUpdate(result);
                    }
                });
    }

    public void setHomeInfo(String id, String name){
        this.homeId = id;
        this.homeName = name;
    }

    /**
     * The checks run in a fixed order: title, province, city, area, estate, address, price. Each
     * one returns after its toast, so only the first gap is reported; with an empty title and no
     * city, the user sees only the title prompt. id and houseMj are not checked and go into the
     * bean as passed.
     */
    public void saveBaseInfo(String id, String title, String address, String houseMj, String price){
        if(TextUtils.isEmpty(title)){
            ToastUtil.showToast("请输入标题");
            return;
        }

        if(province == null){
            ToastUtil.showToast("请选择省份");
            return;
        }

        if(city == null){
            ToastUtil.showToast("请选择城市");
            return;
        }

        if(country == null){
            ToastUtil.showToast("请选择地区");
            return;
        }

        if(TextUtils.isEmpty(homeId)){
            ToastUtil.showToast("请选择小区");
            return;
        }

        if(TextUtils.isEmpty(address)){
            ToastUtil.showToast("请输入地址");
            return;
        }

        if(TextUtils.isEmpty(price)){
            ToastUtil.showToast("请输入金额");
            return;
        }

        PostWorkSiteBaseInfoBean bean = new PostWorkSiteBaseInfoBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setProvince_id(province.getKuangId());
        bean.setCity_id(city.getKuangId());
        bean.setArea_id(country.getKuangId());

        bean.setHome_id(homeId);
        bean.setHome_name(homeName);
        bean.setAddr(address);
        bean.setHouse_mj(houseMj);
        bean.setPrice(price);

        Http.getService().postWorkSiteBaseInfo(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.showToast("保存成功！");
                    }
                }));
    }
}
