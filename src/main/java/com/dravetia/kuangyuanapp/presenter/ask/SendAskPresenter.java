/*
 * Presenter for writing or editing a question. send checks the title, content and category, fills
 * a PostCreateAskBean and uploads the chosen images through PostImageUtils. It then posts the bean
 * with the returned image URLs to the create endpoint when ask_id is empty, or to the edit
 * endpoint otherwise. ask_id therefore decides the mode and must be set with setAsk_id before
 * getEditAskInfo, and before send when editing. Two getTopic overloads load topic lists: one feeds
 * a dialog and the other a paged list.
 */
package com.dravetia.kuangyuanapp.presenter.ask;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.PView.ask.ISendAskView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.RefreshUserAskEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request.PostCreateAskBean;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.GetEditAskBody;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendAskPresenter extends BasePresenter<ISendAskView> {
	public SendAskPresenter (Activity activity) {
		super(activity);
	}
	
	/**
	 * Empty or null means a new question; any other value is the id being edited.
	 */
	String ask_id;
	public String getAsk_id(){
		return ask_id;
	}
	public void setAsk_id(String ask_id){
		this.ask_id = ask_id;
	}
	
	/**
	 * Validation stops at the first missing field with a toast and no view callback; the topic is
	 * not checked and may be blank.
	 */
	public void send(EditText title, TextView topic, EditText content, final ArrayList<String> images ,final String catId){
		if(TextUtils.isEmpty(title.getText().toString())){
			ToastUtil.showToast("请输入标题");
			return;
		}
		if(TextUtils.isEmpty(content.getText().toString())){
			ToastUtil.showToast("请输入内容");
			return;
		}
		if(TextUtils.isEmpty(catId)){
			ToastUtil.showToast("请选择分类");
			return;
		}
		
		final PostCreateAskBean bean = new PostCreateAskBean();
		bean.setCat_id(catId);
		bean.setContent(content.getText().toString());
		bean.setTitle(title.getText().toString());
		// Only the first '#' is removed: "#food#" becomes "food#".
		bean.setTopic_name(topic.getText().toString().replaceFirst("#", ""));
		
		// The two branches differ only in the id that is set, the endpoint called and the refresh
		// event posted after an edit.
		if(TextUtils.isEmpty(ask_id)) {
			// The upload runs first because the ask request needs the image URLs; the upload's
			// Disposable is ignored in onSubscribe.
			PostImageUtils.postImages(images, PostImageBean.PostImageType.ask)
			              .subscribe(new SingleObserver<List<String>>() {
				              @Override
				              public void onSubscribe(Disposable d) {
				
				              }
				
				              @Override
				              public void onSuccess(List<String> urls) {
					              bean.setPhotos(urls);
					              Http.getService().postCreateAsk(bean)
					                  .compose(Http.applyApp())
					                  .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
						                  @Override
						                  public void onSuccess(Object response) {
							                  // Loading is hidden here and in the upload's
							                  // onError; a failed create request goes only to the
							                  // subscriber built by getSubscriber.
							                  mView.onSuccess();
							                  mView.hideLoading();
						                  }
					                  }));
				              }
				
				              @Override
				              public void onError(Throwable e) {
					              // An upload failure reports to the view and skips the ask
					              // request entirely.
					              mView.onError();
					              mView.hideLoading();
				              }
			              });
		}else{
			bean.setId(ask_id);
			PostImageUtils.postImages(images, PostImageBean.PostImageType.ask)
			              .subscribe(new SingleObserver<List<String>>() {
				              @Override
				              public void onSubscribe(Disposable d) {
				
				              }
				
				              @Override
				              public void onSuccess(List<String> urls) {
					              bean.setPhotos(urls);
					              Http.getService().postEditAsk(bean)
					                  .compose(Http.applyApp())
					                  .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
						                  @Override
						                  public void onSuccess(Object response) {
							                  // Only edits post RefreshUserAskEvent, for
							                  // subscribers to that event to reload.
							                  EventBus.getDefault().post(new RefreshUserAskEvent());
							                  mView.onSuccess();
							                  mView.hideLoading();
						                  }
					                  }));
				              }
				
				              @Override
				              public void onError(Throwable e) {
					              mView.onError();
					              mView.hideLoading();
				              }
			              });
		}
	}
	
	/**
	 * Uses the current ask_id, so setAsk_id must be called first.
	 */
	public void getEditAskInfo(){
		Http.getService().getEditAskInfo(ask_id)
		                 .compose(Http.applyApp())
		                 .subscribe(getSubscriber(new OnSubscribeSuccess<GetEditAskBody>() {
			                 @Override
			                 public void onSuccess(GetEditAskBody response) {
				                 mView.onGetEditSuccess(response);
			                 }
		                 }));
	}
	
	/**
	 * The caller supplies the full TopicBean; the result goes to the dialog callback and errors
	 * are ignored.
	 */
	public void getTopic(TopicBean bean){
		Http.getService().getTopic(bean)
		                 .compose(Http.applyApp())
		                 .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicResponse>() {
			                 @Override
			                 public void onSuccess(TopicResponse response) {
				                 mView.onGetDialogTopicSuccess(response);
			                 }
			
			                 @Override
			                 public void onError(ErrorThrowable throwable) {
			
			                 }
		                 }));
	}
	
	/**
	 * Builds a TopicBean with only page set and reports to the list callback; errors are ignored
	 * here as well.
	 */
	public void getTopic(Integer page) {
		TopicBean bean = new TopicBean();
		bean.page = page;
		Http.getService().getTopic(bean)
		                 .compose(Http.applyApp())
		                 .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicResponse>() {
			                 @Override
			                 public void onSuccess(TopicResponse response) {
				                 mView.onGetTopicSuccess(response);
			                 }
			
			                 @Override
			                 public void onError(ErrorThrowable throwable) {
			
			                 }
		                 }));
	}
}
