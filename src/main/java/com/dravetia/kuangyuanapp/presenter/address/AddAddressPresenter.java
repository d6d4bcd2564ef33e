/*
 * Presenter behind the personal add/edit address screen. setAddress stores the province, city and
 * area picks, and getAddress loads an existing address by id for editing. submit combines those
 * picks and three text fields into one PostModifiedAddressBean, then sends it to the edit endpoint
 * or the add endpoint. On a successful reply either way it shows a toast, posts
 * RefreshAddressListEvent on the default EventBus and calls the view's onSuccess. setAddress must
 * run before submit, because submit reads all three picks.
 */
package com.dravetia.kuangyuanapp.presenter.address;

import android.app.Activity;
import android.widget.EditText;

import com.dravetia.kuangyuanapp.PView.address.IAddAddressView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.RefreshAddressListEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostModifiedAddressBean;
import com.dravetia.kuangyuanapp.http.response.GetAddressResponse;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AddAddressPresenter extends BasePresenter<IAddAddressView> {
	public AddAddressPresenter (Activity activity) {
		super(activity);
	}
	
	/**
	 * Region picks from the picker; country is the one sent as area_id.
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
				                 // The whole response goes to the view; the store variant passes
				                 // only its addr field.
				                 mView.onGetAddressSuccess(response);
			                 }
			
			                 @Override
			                 public void onError(ErrorThrowable throwable) {
				                 // On failure the view gets no callback, only a load-failure
				                 // toast.
				                 ToastUtil.showToast("加载失败");
			                 }
		                 }));
	}
	
	public void submit (String id, boolean isModify, boolean isDefault, EditText name, EditText mobile, EditText addr) {
		PostModifiedAddressBean bean = new PostModifiedAddressBean();
		bean.addr = addr.getText().toString();
		// Each of the three picks must already be set by setAddress, or these calls throw
		// NullPointerException.
		bean.area_id = country.getKuangId();
		bean.city_id = city.getKuangId();
		bean.province_id = province.getKuangId();
		bean.contact = name.getText().toString();
		bean.mobile = mobile.getText().toString();
		// The default flag travels as a string: true gives "1", false gives "0".
		bean.type = isDefault ? "1" : "0";
		
		if(isModify){
			// Only edits carry the id; this method sets no id on the bean for an add.
			bean.id = id;
			Http.getService().postModifiedAddress(bean)
			    .compose(Http.applyApp())
			    .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
				    @Override
				    public void onSuccess(Object o) {
					    ToastUtil.showToast("修改成功！");
					    EventBus.getDefault().post(new RefreshAddressListEvent());
					    mView.onSuccess();
				    }
			    }));
		}else{
			Http.getService().postAddAddress(bean)
			    .compose(Http.applyApp())
			    .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
				    @Override
				    public void onSuccess(Object o) {
					    ToastUtil.showToast("添加成功！");
					    EventBus.getDefault().post(new RefreshAddressListEvent());
					    mView.onSuccess();
				    }
			    }));
		}
	}
}
