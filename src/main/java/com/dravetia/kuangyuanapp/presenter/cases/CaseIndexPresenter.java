/*
 * Drives a filterable case list. getCaseIndex loads the filter options and groups them for the
 * view. setParams records or clears the chosen option for each group, and loadData requests one
 * page of cases with whatever filters are stored at that moment. setParams and loadData share one
 * filter map, so a page request sees every selection made before it.
 */
package com.dravetia.kuangyuanapp.presenter.cases;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.cases.ICaseIndexView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.CaseEnum;
import com.dravetia.kuangyuanapp.event.TabCaseEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseIndexPresenter extends BasePresenter<ICaseIndexView> {

    /**
     * Holds the active filters, keyed by the event type's name with the selected id as the value.
     * Each group keeps at most one id, because a new selection for the same group overwrites the
     * old one.
     */
    Map<String, String> map = new HashMap<>();

    public CaseIndexPresenter(Activity activity) {
        super(activity);
    }

    public void setParams(TabCaseEvent e) {
        // A null or empty id removes that group's entry, so the next loadData request no longer
        // carries that filter.
        if (TextUtils.isEmpty(e.id)) {
            map.remove(e.type.name);
        } else {
            map.put(e.type.name, e.id);
        }
    }

    public void getCaseIndex() {
        Http.getService().getCaseHomeIndex()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(data -> {
                    // Wraps the four attribute lists from the response as named groups in the
                    // fixed order house, style, part, price. The view receives them in that order.
                    List<GetNameStyle> list = new ArrayList<>();
                    GetNameStyle hourse = new GetNameStyle();
                    hourse.setList(data.getHouseAttr());
                    hourse.setName(CaseEnum.house);
                    list.add(hourse);

                    GetNameStyle style = new GetNameStyle();
                    style.setList(data.getStyleAttr());
                    style.setName(CaseEnum.style);
                    list.add(style);

                    GetNameStyle part = new GetNameStyle();
                    part.setList(data.getPartAttr());
                    part.setName(CaseEnum.part);
                    list.add(part);

                    GetNameStyle price = new GetNameStyle();
                    price.setList(data.getPriceAttr());
                    price.setName(CaseEnum.price);
                    list.add(price);

                    mView.onGetCaseIndexBodySuccess(list);
                }));
    }

    public void loadData(int page) {
        // Sends the page number with the current filter map, so setParams must be called before
        // this for a selection to apply to the requested page.
        Http.getService().getCaseHomeList(page, map)
                .compose(Http.<GetCaseIndexBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCaseIndexBody>() {
                    @Override
                    public void onSuccess(GetCaseIndexBody data) {
                        mView.onGetCaseListBodySuccess(data);
                    }
                }));
    }
}
