/*
 * Holds the id and type that the caller sets and sends them with each page request, passing the
 * reply to the view's loadSuccess. setId and setType must be called before loadData, because both
 * are sent as they stand, null included.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.designer.IForemanDetailWorkSiteView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteForemanBody;

/**
 * Loads the work sites of a person (id) in the given role (type), page by page.
 */
public class ForemanDetailWorkSitePresenter extends BasePresenter<IForemanDetailWorkSiteView> {

    private String id;
    private String type;

    public ForemanDetailWorkSitePresenter(IForemanDetailWorkSiteView view, Activity activity) {
        super(view, activity);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each call stands alone: the page number selects the slice, and type and id are read when the
     * call is made, so changing them affects the next page requested.
     */
    public void loadData(int page) {
        Http.getService().getWorkSiteForemanList(page, type, id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteForemanBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteForemanBody body) {
                        mView.loadSuccess(body);
                    }
                }));
    }
}
