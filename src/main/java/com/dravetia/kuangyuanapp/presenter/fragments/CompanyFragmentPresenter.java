/*
 * Loads the data for a company screen and passes each result to the attached view through mView.
 * getCompanyIndex turns the index response into three filter groups. setParams records the user's
 * choices in the shared map, and loadData sends that map with each page request, so setParams must
 * run before loadData for a choice to reach the server. getIndex, getBanner and getTextBanner
 * fetch menus, image banners and text banners separately, each through Http.getService() and the
 * applyApp transformer.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.fragments.ICompanyFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.enums.CompanyEnum;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.BannerRequest;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameEvent;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleCompany;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.http.response2.BannerResponse;
import com.dravetia.kuangyuanapp.http.response2.MenuResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyFragmentPresenter extends BasePresenter<ICompanyFragment> {
    public CompanyFragmentPresenter(Activity activity) {
        super(activity);
    }

    public CompanyFragmentPresenter(ICompanyFragment iCompanyFragment, Activity activity) {
        super(iCompanyFragment, activity);
    }
    // Filter parameters sent with the company list request
    Map<String, String> map = new HashMap<>();
    /**
     * Builds the groups in a fixed order (area, service, then level) and passes both the list and
     * the raw body to the view, so any code that reads the list by position depends on this order.
     */
    public void getCompanyIndex() {
        Http.getService().getCompanyIndex().compose(Http.applyApp()).subscribe(getSubscriber(body -> {

            List<GetNameStyleCompany> list = new ArrayList<>();

            GetNameStyleCompany getNameStyleCompany = new GetNameStyleCompany();
            // Each group gets its own new list, typed as IPickInfo and filled with the body's
            // entries, rather than the list the body returned.
            List<IPickInfo> temp = new ArrayList<>();
            temp.addAll(body.getAreas());
            getNameStyleCompany.setName(CompanyEnum.area);
            getNameStyleCompany.setList(temp);
            list.add(getNameStyleCompany);

            GetNameStyleCompany getNameStyleCompany1 = new GetNameStyleCompany();
            List<IPickInfo> temp1 = new ArrayList<>();
            temp1.addAll(body.getServices());
            getNameStyleCompany1.setName(CompanyEnum.service);
            getNameStyleCompany1.setList(temp1);
            list.add(getNameStyleCompany1);

            GetNameStyleCompany getNameStyleCompany2 = new GetNameStyleCompany();
            List<IPickInfo> temp2 = new ArrayList<>();
            temp2.addAll(body.getLevels());
            getNameStyleCompany2.setName(CompanyEnum.level);
            getNameStyleCompany2.setList(temp2);
            list.add(getNameStyleCompany2);

            mView.getCompanyIndex(list, body);
        }));
    }

    public void loadData(int currentPage) {
        // Sends whatever filters the map holds at call time along with the page number. The map is
        // never cleared here, so filters stay in force across pages until setParams removes them.
        Http.getService().getCompanyList(currentPage, map).compose(Http.applyApp()).subscribe(getSubscriber(body -> {
            mView.loadSuccess(body);
        }));
    }

    /**
     * An empty or null id removes the filter for that type, and any other id replaces the earlier
     * value under the same key. For example, a level event with id "3" stores "3" under level's
     * key, and a later level event with id "" drops it, so the next loadData sends no level
     * filter.
     */
    public void setParams(GetNameEvent event) {
        if (TextUtils.isEmpty(event.id)) {
            map.remove(event.type.getKuangValue());
        } else {
            map.put(event.type.getKuangValue(), event.id);
        }
    }

    public void getIndex(){
        // The same value "39" goes into the request body and is also passed as the second
        // argument, so both must be kept in step if it changes.
        BannerRequest bannerRequest=new BannerRequest("39");
        Http.getService().getzxMenu(bannerRequest,"39").compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<MenuResponse>() {
            @Override
            public void onSuccess(MenuResponse result) {
                mView.showMenu(result.domain,result.menu_data);
            }

            @Override
            public void onError(ErrorThrowable errorModel) {

            }
        }));
    }


    public void getBanner(){
        // Uses the same "39" pairing as getIndex, for the banner endpoint.
        BannerRequest bannerRequest=new BannerRequest("39");
        Http.getService().getBannerData(bannerRequest,"39").compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<BannerResponse>() {

            @Override
            public void onError(ErrorThrowable errorModel) {
                errorModel.printStackTrace();
            }

            @Override
            public void onSuccess(BannerResponse result) {
                // A null or empty banner list means showImage is not called at all.
                if(result.banner_data!=null&&result.banner_data.size()>0){
                    List<Banner> mBannerInfos = new ArrayList<>();
                    for (GetIndexBody.BannerDataBean info : result.banner_data) {
                        // The image URL is domain followed by photo with no separator added, so
                        // domain "d/" and photo "p.jpg" give "d/p.jpg". The title is passed as
                        // both the third and the fourth argument.
                        Banner banner=new Banner(result.domain + info.getPhoto(), info.getLink(), info.getTitle(), info.getTitle());
                        banner.jumpType=info.getJump_type();
                        banner.liveVideoId=info.getLive_video_id();
                        banner.relation_id=info.relation_id;
                        banner.mini_path=info.getMini_path();
                        mBannerInfos.add(banner);
                    }

                    mView.showImage(mBannerInfos);

                }
            }
        }));
    }

    public void getTextBanner() {
        // The text banner data reaches the view unchanged.
        Http.getService().getzxText().compose(Http.applyApp()).subscribe(getSubscriber(data -> {
            mView.onTextSuccess(data);
        }));
    }

}
