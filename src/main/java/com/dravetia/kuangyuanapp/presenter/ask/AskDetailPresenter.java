/*
 * Presenter for a single question's detail page: loadContent fetches the detail for the given
 * ask_id and hands the GetAskDetailBody to the view's onSuccess, with no failure handling in this
 * class.
 */
package com.dravetia.kuangyuanapp.presenter.ask;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.ask.IAskDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetAskDetailBody;

public class AskDetailPresenter extends BasePresenter<IAskDetailView> {
	public AskDetailPresenter (Activity activity) {
		super(activity);
	}
	
	/**
	 * Each call issues a new request; results are not kept.
	 */
	public void loadContent(String ask_id){
		Http.getService().getAskDetail(ask_id)
		    .compose(Http.<GetAskDetailBody>applyApp())
		    .subscribe(getSubscriber(new OnSubscribeSuccess<GetAskDetailBody>() {
			    @Override
			    public void onSuccess(GetAskDetailBody response) {
				    mView.onSuccess(response);
			    }
		    }));
	}
}
