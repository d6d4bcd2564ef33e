/*
 * Loads a person's profile for one of three roles. setTarget picks the role, and getIndex(id)
 * calls the matching endpoint. It then passes the role-specific info from GetForemanDetailBody,
 * together with its share_url, to the view's loadSuccess. target starts null, so setTarget must be
 * called before getIndex.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.designer.IForemanDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.RoleEnum;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetForemanDetailBody;

public class ForemanDetailPresenter extends BasePresenter<IForemanDetailView>{


    public ForemanDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * If target is null or any other RoleEnum value, getIndex sends no request and the view is
     * never called.
     */
    private RoleEnum target;

    public void setTarget(RoleEnum target) {
        this.target = target;
    }

    public void getIndex(String id) {
        // Example: with target customer and id "12", getPersonCustomer("12") runs and the view
        // gets data.getCustomer_info() plus data.share_url. The foreman and supervisor branches
        // read their own info field from the same body type.
        if (target == RoleEnum.foreman) {
            Http.getService().getPersonForeman(id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetForemanDetailBody>() {
                        @Override
                        public void onSuccess(GetForemanDetailBody data) {
                            mView.loadSuccess(data.getForeman_info(),data.share_url);
                        }
                    }));
        }else if(target == RoleEnum.customer){
            Http.getService().getPersonCustomer(id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetForemanDetailBody>() {
                        @Override
                        public void onSuccess(GetForemanDetailBody data) {
                            mView.loadSuccess(data.getCustomer_info(),data.share_url);
                        }
                    }));
        }else if(target == RoleEnum.supervisor){
            Http.getService().getPersonSupervisor(id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetForemanDetailBody>() {
                        @Override
                        public void onSuccess(GetForemanDetailBody data) {
                            mView.loadSuccess(data.getSupervisor_info(),data.share_url);
                        }
                    }));
        }

    }
}
