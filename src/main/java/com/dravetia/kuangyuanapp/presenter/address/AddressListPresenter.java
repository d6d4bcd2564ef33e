/*
 * Presenter for the user's address list: getAddressList requests the list with no parameters and
 * hands the GetAddressBody to the view's onSuccess, with no failure callback of its own.
 */
package com.dravetia.kuangyuanapp.presenter.address;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.address.IAddressListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;

public class AddressListPresenter extends BasePresenter<IAddressListView> {
	public AddressListPresenter (Activity activity) {
		super(activity);
	}
	
	/**
	 * Each call fires a new request; nothing is cached here.
	 */
	public void getAddressList(){
		Http.getService().getAddressList()
		                 .compose(Http.applyApp())
		                 .subscribe(getSubscriber(new OnSubscribeSuccess<GetAddressBody>() {
			                 @Override
			                 public void onSuccess(GetAddressBody data) {
				                 mView.onSuccess(data);
			                 }
		                 }));
	}
}
