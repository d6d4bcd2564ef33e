/*
 * Loads one page of a designer's cases. setDesignerId stores the id, then each getIndex(page)
 * sends that id with the page number and passes the response to the view's loadSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.designer.IDesignerDetailCaseView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.http.Http;

public class DesignerDetailCasePresenter extends BasePresenter<IDesignerDetailCaseView> {

    private String designerId;

    public DesignerDetailCasePresenter(IDesignerDetailCaseView mView, Activity activity) {
        super(mView, activity);
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    /**
     * designerId is read when this runs, so setDesignerId must be called first; otherwise the
     * request goes out with a null id.
     */
    public void getIndex(int page) {

        Http.getService().getDesignerDetailCase(page, designerId).compose(Http.applyApp())
                .subscribe(getSubscriber(bean -> {
                    mView.loadSuccess(bean);
                }));
    }

}
