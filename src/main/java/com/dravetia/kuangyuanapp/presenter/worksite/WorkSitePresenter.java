/*
 * Loads the work-site index and turns its header data into four named filter groups for the view.
 * It also pages through work sites using a map of currently selected filters. setParams adds,
 * replaces or clears one filter from a picker event, and loadData sends the whole map with each
 * page request, so filter changes take effect from the next loadData call.
 */
package com.dravetia.kuangyuanapp.presenter.worksite;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.worksite.IWorkSiteView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.WorkSiteEnum;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetNameEvent;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleWorkSite;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteBody;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSitePresenter extends BasePresenter<IWorkSiteView> {
    public WorkSitePresenter(Activity activity) {
        super(activity);
    }

    /**
     * Builds the groups in a fixed order (area, mj, stage, order), each holding a fresh copy of
     * the matching header list. The view receives both the groups and the raw body.
     */
    public void getIndex() {
        Http.getService().getWorkSiteIndex()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteBody getWorkSiteBody) {

                        List<GetNameStyleWorkSite> list=new ArrayList<>();

                        GetNameStyleWorkSite area=new GetNameStyleWorkSite();
                        List<IPickInfo> areaList=new ArrayList<>();
                        // Copying into a new List<IPickInfo> lets all four groups hold the same
                        // element type.
                        areaList.addAll(getWorkSiteBody.getHead().getAreas());


                        area.setName(WorkSiteEnum.area);
                        area.setList(areaList);
                        list.add(area);
                        GetNameStyleWorkSite mj=new GetNameStyleWorkSite();
                        List<IPickInfo> mjList=new ArrayList<>();
                        mjList.addAll(getWorkSiteBody.getHead().getMj_data());
                        mj.setName(WorkSiteEnum.mj);
                        mj.setList(mjList);
                        list.add(mj);
                        GetNameStyleWorkSite stage=new GetNameStyleWorkSite();
                        List<IPickInfo> stageList=new ArrayList<>();
                        stageList.addAll(getWorkSiteBody.getHead().getStage_data());
                        stage.setName(WorkSiteEnum.stage);
                        stage.setList(stageList);
                        list.add(stage);

                        GetNameStyleWorkSite order=new GetNameStyleWorkSite();
                        List<IPickInfo> orderList=new ArrayList<>();
                        orderList.addAll(getWorkSiteBody.getHead().getOrder_data());
                        order.setName(WorkSiteEnum.order);
                        order.setList(orderList);
                        list.add(order);
                        // The groups list is in the order it was built, which is the order the
                        // view receives it.
                        mView.getWorkSiteIndex(list,getWorkSiteBody);
                    }
                }));
    }
    /**
     * Selected filters, keyed by the filter type's getKuangValue. It holds at most one id per
     * filter type.
     */
    Map<String,String> map=new HashMap<>();
    /**
     * An empty or null id clears that filter. Any other id sets or replaces it. For example, an
     * area event with id "3" followed by an area event with an empty id leaves no area entry.
     */
    public void setParams(GetNameEvent o) {
        if(TextUtils.isEmpty(o.id)){
            map.remove(o.type.getKuangValue());
        }else {
            map.put(o.type.getKuangValue(),o.id);
        }
    }

    /**
     * Passes the live map reference, so the request carries all filters set at the moment of the
     * call.
     */
    public void loadData(int page) {
        Http.getService().getWorkSiteList(page,map)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteBody getWorkSiteBody) {
                        mView.getWorkSiteList(getWorkSiteBody);
                    }
                }));
    }
}
