/*
 * Presenter for adding or editing a store address, built like the personal address presenter but
 * calling the store endpoints postModifiedAddress2 and postAddAddress2. setAddress stores the
 * province, city and area picks. getAddress loads an existing record and passes only its addr part
 * to the view. submit reads the picks and three text fields into one PostModifiedAddressBean. The
 * picks must be set before submit, which dereferences all three.
 */
package com.dravetia.kuangyuanapp.presenter.address;

import android.app.Activity;
import android.widget.EditText;

import com.dravetia.kuangyuanapp.PView.address.IStoreAddAddressView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.RefreshAddressListEvent;
import com.dravetia.kuangyuanapp.event.RefreshStoreAddressListEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostModifiedAddressBean;
import com.dravetia.kuangyuanapp.http.response.GetAddressResponse;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class StoreAddAddressPresenter extends BasePresenter<IStoreAddAddressView> {
	public StoreAddAddressPresenter (Activity activity) {
		super(activity);
	}
	
	/**
	 * Picks from the region picker; country is the one sent as area_id.
	 */
	IPickInfo province;
	IPickInfo city;
	IPickInfo country;
	
	public void setAddress(IPickInfo province, IPickInfo city, IPickInfo country){
		this.province = province;
		this.city = city;
		this.country = country;
	}
	
	public void getAddress(String id){
		Http.getService().getAddress(id)
		                 .compose(Http.applyApp())
		                 .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetAddressResponse>() {
			                 @Override
			                 public void onSuccess(GetAddressResponse response) {
				                 // Only the addr part of the response reaches the view, unlike the
				                 // personal address presenter, which passes the whole response.
				                 mView.onGetAddressSuccess(response.addr);
			                 }
			
			                 @Override
			                 public void onError(ErrorThrowable throwable) {
				                 // Failure shows a load-failure toast and gives the view no
				                 // callback.
				                 ToastUtil.showToast("加载失败");
			                 }
		                 }));
	}
	
	/**
	 * Sends an edit to the store endpoint when isModify is true, or a new store address otherwise.
	 * The edit path and the add path both post a store-list refresh event.
	 */
	public void submit (String id, boolean isModify, boolean isDefault, EditText name, EditText mobile, EditText addr) {
		PostModifiedAddressBean bean = new PostModifiedAddressBean();
		bean.addr = addr.getText().toString();
		// These three reads throw NullPointerException if setAddress has not supplied a pick.
		bean.area_id = country.getKuangId();
		bean.city_id = city.getKuangId();
		bean.province_id = province.getKuangId();
		bean.contact = name.getText().toString();
		bean.mobile = mobile.getText().toString();
		// isDefault true becomes type "1", false becomes "0".
		bean.type = isDefault ? "1" : "0";
		
		if(isModify){
			// The id is set only for edits, so the add request carries no id from this method.
			bean.id = id;
			Http.getService().postModifiedAddress2(bean)
			    .compose(Http.applyApp())
			    .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
				    @Override
				    public void onSuccess(Object o) {
					    ToastUtil.showToast("修改成功！");
					    EventBus.getDefault().post(new RefreshStoreAddressListEvent());
					    mView.onSuccess();
				    }
			    }));
		}else{
			Http.getService().postAddAddress2(bean)
			    .compose(Http.applyApp())
			    .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
				    @Override
				    public void onSuccess(Object o) {
					    ToastUtil.showToast("添加成功！");
					    EventBus.getDefault().post(new RefreshStoreAddressListEvent());
					    mView.onSuccess();
				    }
			    }));
		}
	}
}
