/*
 * Presenter for the store address list: getAddressList posts an empty BaseRequestBean to the store
 * list endpoint and passes the GetAddressBody result to the view's onSuccess. Unlike the personal
 * list call, this endpoint takes a request body.
 */
package com.dravetia.kuangyuanapp.presenter.address;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.address.IStoreAddressListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;

public class StoreAddressListPresenter extends BasePresenter<IStoreAddressListView> {
	public StoreAddressListPresenter (Activity activity) {
		super(activity);
	}
	
	public void getAddressList(){
		// A fresh bean is built on each call, with no fields set in this method.
		Http.getService().getAddressList2(new BaseRequestBean())
		                 .compose(Http.applyApp())
		                 .subscribe(getSubscriber(new OnSubscribeSuccess<GetAddressBody>() {
			                 @Override
			                 public void onSuccess(GetAddressBody data) {
				                 mView.onSuccess(data);
			                 }
		                 }));
	}
}
