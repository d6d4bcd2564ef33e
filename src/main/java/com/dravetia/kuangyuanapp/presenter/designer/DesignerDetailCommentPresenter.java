/*
 * Loads one page of a designer's comments. It pairs the page number given to getIndex with the id
 * stored earlier by setDesignerId and forwards the response to the view's loadSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.designer.IDesignerDetailCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.http.Http;

public class DesignerDetailCommentPresenter extends BasePresenter<IDesignerDetailCommentView> {

    private String designerId;

    public DesignerDetailCommentPresenter(IDesignerDetailCommentView mView, Activity activity) {
        super(mView, activity);
    }


    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    /**
     * Until setDesignerId runs, designerId is null and is sent as null, so callers set it before
     * requesting the first page.
     */
    public void getIndex(int page) {
        Http.getService().getDesignerDetailComment(page, designerId).compose(Http.applyApp())
                .subscribe(getSubscriber(bean -> {
                    mView.loadSuccess(bean);
                }));
    }
}
