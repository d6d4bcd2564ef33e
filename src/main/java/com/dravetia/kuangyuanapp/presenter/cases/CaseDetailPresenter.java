/*
 * Fetches one case's detail for a screen. getIndex requests the case by its id through the shared
 * HTTP service. Once the request succeeds, the decoded body goes to the view's loadSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.cases;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.cases.ICaseDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCaseDetailBody;

public class CaseDetailPresenter extends BasePresenter<ICaseDetailView> {

	public CaseDetailPresenter(Activity activity) {
		super(activity);
	}

	public void getIndex(String caseId) {
		Http.getService().getCaseDetail(caseId)
				.compose(Http.<GetCaseDetailBody>applyApp())
				.subscribe(getSubscriber(new OnSubscribeSuccess<GetCaseDetailBody>() {
					@Override
					public void onSuccess(GetCaseDetailBody data) {
						mView.loadSuccess(data);
					}
				}));
	}
}
