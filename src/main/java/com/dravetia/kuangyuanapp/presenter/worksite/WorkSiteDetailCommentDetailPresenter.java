/*
 * Drives a work-site comment detail screen. It loads the comment's diary record, pages through its
 * comment list, and submits an acceptance built from the loaded record. loadContent fills site_id
 * and detailBody, and setId supplies the id that loadData and submitAccecpt use. A successful
 * acceptance posts a refresh event and then notifies the view.
 */
package com.dravetia.kuangyuanapp.presenter.worksite;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.IWorkSiteDetailCommentDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.RefreshMsgEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostWorkSiteAcceptBean;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteCommentDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteCommentListBody;

import org.greenrobot.eventbus.EventBus;

public class WorkSiteDetailCommentDetailPresenter extends BasePresenter<IWorkSiteDetailCommentDetailView> {
    /**
     * Item id used for list paging and as the acceptance item_id. It is kept apart from the id
     * passed to loadContent.
     */
    private String id;
    private String site_id;
    /**
     * Cached diary response from loadContent, read later by submitAccecpt.
     */
    GetWorkSiteCommentDetailBody detailBody;
    public WorkSiteDetailCommentDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Stores site_id and the whole body before notifying the view, so a later submit can read
     * them.
     */
    public void loadContent(String id) {
        Http.getService().getWorkSiteCommentDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(detailBody-> {
                    site_id = detailBody.getDiary().getSite_id();
                    this.detailBody=detailBody;
                    mView.onSuccess(detailBody, detailBody.getDiary().getStatus(), site_id);
                }));

    }

    public void setId(String id) {
        this.id=id;
    }

    /**
     * Uses the id from setId, so setId must run before the first page is requested.
     */
    public void loadData(int page) {

        Http.getService().getWorkSiteCommentList(id,page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteCommentListBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteCommentListBody getWorkSiteCommentListBody) {
                        mView.onSuccessList(getWorkSiteCommentListBody);
                    }
                }));
    }

    /**
     * Must run after loadContent has delivered, because it reads detailBody and site_id. It
     * overwrites item_id, site_id, score_diary and type on the bean the caller passes in.
     */
    public void submitAccecpt(PostWorkSiteAcceptBean postWorkSiteAcceptBean) {

        postWorkSiteAcceptBean.item_id=id;
        postWorkSiteAcceptBean.site_id=site_id;
        postWorkSiteAcceptBean.score_diary=detailBody.getDiary().getScore_diary();
        postWorkSiteAcceptBean.type=detailBody.getDiary().getType();
        Http.getService().postWorkSiteDetailAccept(postWorkSiteAcceptBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object body) {
                        // The EventBus post lets any registered subscribers refresh their message
                        // data before this view reacts.
                        EventBus.getDefault().post(new RefreshMsgEvent());
                        mView.onAcceptSuccess();
                    }
                }));
    }
}
