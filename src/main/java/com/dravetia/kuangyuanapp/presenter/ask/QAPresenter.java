/*
 * Presenter for the Q&A screen, which has two levels of categories and a paged question list.
 * getAskTitleFirst loads the top-level titles. getSecondTitle loads the second level for a chosen
 * category and serves repeat requests from an in-memory map. setCatId and setCat_id_second hold
 * the current selection, and loadData picks between them when it requests a page.
 */
package com.dravetia.kuangyuanapp.presenter.ask;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.ask.IQAView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetAskHeadBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideCatFirstBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody;

import java.util.HashMap;
import java.util.Map;

public class QAPresenter extends BasePresenter<IQAView> {
	
	/**
	 * Cache of second-level category responses keyed by top-level cat id; it lives as long as the
	 * presenter and is never cleared here.
	 */
	private Map<String, GetGuideCatFirstBody> temp = new HashMap<>();
	
	public QAPresenter (Activity activity) {
		super(activity);
	}
	
	public void getAskTitleFirst(){
		Http.getService().getAskTitle()
		                 .compose(Http.applyApp())
		                 .subscribe(getSubscriber(new OnSubscribeSuccess<GetAskHeadBody>(){
			                 @Override
			                 public void onSuccess(GetAskHeadBody response) {
				                 mView.getGuideTitleFirst(response);
			                 }
		                 }));
	}
	
	String catId;
	public void setCatId(String cat_id){
		this.catId = cat_id;
	}

	public String getCatId() {
		return catId;
	}
	
	private String cat_second_id;
	public void loadData(int page){
		// The second-level id wins when it is set. With catId "5" and no second id, the request
		// uses "5"; after setCat_id_second("12") it uses "12". TextUtils.isEmpty treats null and
		// "" alike as unset.
		String id = TextUtils.isEmpty(cat_second_id) ? catId :cat_second_id;
		Http.getService().getAskList(page, id)
		                 .compose(Http.applyApp())
		                 .subscribe(getSubscriber(new OnSubscribeSuccess<GetAskHeadBody>() {
			                 @Override
			                 public void onSuccess(GetAskHeadBody response) {
				                 mView.getList(response);
			                 }
		                 }));
	}
	
	public void getSecondTitle(final GetGuideIndexBody.CatsDataBean catsDataBean){
		GetGuideCatFirstBody g = temp.get(catsDataBean.getCat_id());
		// A cache hit answers synchronously, without a network call.
		if(g != null){
			mView.getGuideTitleSecond(g);
			return;
		}
		Http.getService().getAskTitleSecond(catsDataBean.getCat_id())
		    .compose(Http.applyApp())
		    .subscribe(getSubscriber(new OnSubscribeSuccess<GetGuideCatFirstBody>() {
		    	@Override
			    public void onSuccess(GetGuideCatFirstBody response) {
		    		// Only non-empty results are cached, so a category with no sub-categories is
		    		// fetched again on every selection.
		    		if(response.second_cats_data != null && !response.second_cats_data.isEmpty()) {
					    temp.put(catsDataBean.getCat_id(), response);
				    }
				    mView.getGuideTitleSecond(response);
			    }
		    }));
	}
	
	public void setCat_id_second(String cat_id_second){
		this.cat_second_id = cat_id_second;
	}

	public String getCat_id_second() {
		return cat_second_id;
	}
}
