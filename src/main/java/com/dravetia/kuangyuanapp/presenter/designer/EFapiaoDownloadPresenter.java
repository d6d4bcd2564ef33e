/*
 * Follows the same request flow as DesignerPresenter. getIndex fetches the designer filter options
 * and arranges them into four pick groups, and loadData requests a page of designers with the
 * query map that setKW and setParams maintain between calls. In both callbacks the work stays
 * local: the grouped list lives only inside the getIndex callback, and loadData's success handler
 * has an empty body, so neither passes anything to mView.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.designer.IEFapiaoDownloadView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.DesignerEnum;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameEvent;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleDesigner;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EFapiaoDownloadPresenter extends BasePresenter<IEFapiaoDownloadView> {
    public EFapiaoDownloadPresenter(Activity activity) {
        super(activity);
    }

    public String kw = "";
    /**
     * Keyed by "kw" and by each GetNameEvent type's getKuangValue(). An entry persists until
     * setParams receives an empty id for the same type.
     */
    Map<String, String> map = new HashMap<>();

    public void setKW(String kw) {
        this.kw = kw;
        // With an empty kw only the field changes, and any earlier keyword entry stays in the map.
        if (!TextUtils.isEmpty(kw)) {
            map.put("kw", kw);
        }
    }

    public void getIndex() {
        Http.getService().getDesignerIndex()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(data -> {
                    // Four groups are appended in fixed order: area, experience, position, order.
                    // Each gets its DesignerEnum name and a new IPickInfo list copied from the
                    // response.
                    List<GetNameStyleDesigner> list = new ArrayList<>();
                    GetNameStyleDesigner item = new GetNameStyleDesigner();
                    List<IPickInfo> area = new ArrayList<>();
                    area.addAll(data.getAreas());
                    item.setName(DesignerEnum.area);
                    item.setList(area);
                    list.add(item);

                    item = new GetNameStyleDesigner();
                    List<IPickInfo> experience = new ArrayList<>();
                    experience.addAll(data.getExperience_data());
                    item.setName(DesignerEnum.experience);
                    item.setList(experience);
                    list.add(item);


                    item = new GetNameStyleDesigner();
                    List<IPickInfo> position = new ArrayList<>();
                    position.addAll(data.getPosition_data());
                    item.setName(DesignerEnum.position);
                    item.setList(position);
                    list.add(item);
                    item = new GetNameStyleDesigner();
                    List<IPickInfo> order = new ArrayList<>();
                    order.addAll(data.getOrder_data());
                    item.setName(DesignerEnum.order);
                    item.setList(order);
                    list.add(item);

                }));

    }

    public void loadData(int page) {
        Http.getService().getDesignerList(page, map)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetDesignerIndexBody>() {
                    @Override
                    public void onSuccess(GetDesignerIndexBody data) {
                    }
                }));
    }

    public void setParams(GetNameEvent data) {
        // An empty or null id removes the filter for that type. Any other id replaces the value
        // stored under that type's key.
        if (TextUtils.isEmpty(data.id)) {
            map.remove(data.type.getKuangValue());
        } else {
            map.put(data.type.getKuangValue(), data.id);
        }
    }
}
