/*
 * Handles case browsing with filters. getCaseIndex turns the index response into four named filter
 * groups (house, style, part, price) for the view. setParams records or clears one chosen filter
 * value in a shared map, and loadData sends that map with each page request, so a selection takes
 * effect on the next loadData call.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.fragments.ICaseFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.CaseEnum;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameEvent;
import com.dravetia.kuangyuanapp.http.response.GetNameStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseFragmentPresenter extends BasePresenter<ICaseFragment> {
    /**
     * Selected filters, keyed by the filter type's getKuangValue, with at most one value per type;
     * sent with every list request.
     */
    Map<String,String> map=new HashMap<>();

    public CaseFragmentPresenter(ICaseFragment tView, Activity activity) {
        super(tView, activity);
    }

    public void getCaseIndex(){
        Http.getCaseIndex().subscribe(getSubscriber(caseIndexBody -> {
            // Groups are added in a fixed order, house, style, part, price, and the view receives
            // them in that order.
            List<GetNameStyle> list=new ArrayList<>();

            GetNameStyle getNameStyle=new GetNameStyle();
            getNameStyle.setList(caseIndexBody.getHouseAttr());
            getNameStyle.setName(CaseEnum.house);
            list.add(getNameStyle);

            GetNameStyle getNameStyle1=new GetNameStyle();
            getNameStyle1.setList(caseIndexBody.getStyleAttr());
            getNameStyle1.setName(CaseEnum.style);
            list.add(getNameStyle1);

            GetNameStyle getNameStyle2=new GetNameStyle();
            getNameStyle2.setList(caseIndexBody.getPartAttr());
            getNameStyle2.setName(CaseEnum.part);
            list.add(getNameStyle2);

            GetNameStyle getNameStyle3=new GetNameStyle();
            getNameStyle3.setList(caseIndexBody.getPriceAttr());
            getNameStyle3.setName(CaseEnum.price);
            list.add(getNameStyle3);

            mView.onGetCaseIndexBodySuccess(list);
        }));
    }

    public void loadData(int page) {
        // The whole filter map goes with the page number, so every filter currently selected
        // applies.
        Http.getService().getCaseList(page, map)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCaseIndexBody>() {
                    @Override
                    public void onSuccess(GetCaseIndexBody response) {
                      mView.onGetCaseListBodySuccess(response);
                    }
                }));
    }

    public void setParams(GetNameEvent nameClickEvent){
        // A null or empty id removes that type's filter; any other id replaces the earlier one.
        // For example, choosing style "3" and then "" leaves no style key.
        if(TextUtils.isEmpty(nameClickEvent.id)){
            map.remove(nameClickEvent.type.getKuangValue());
        }else {
            map.put(nameClickEvent.type.getKuangValue(),nameClickEvent.id);
        }
    }
}
