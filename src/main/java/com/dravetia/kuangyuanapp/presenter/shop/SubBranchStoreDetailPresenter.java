/*
 * Fetches a page of branch stores for one goods item and hands the returned list to the view.
 * loadData fills a request with goods_id and page, starts a location lookup whose callbacks write
 * latitude and longitude into that same request object, then sends the request. Errors from the
 * request end in an empty onError, so the view is told only of a success.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.location.Address;

import com.dravetia.kuangyuanapp.PView.shop.ISubBranchDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostBranchRequest;
import com.dravetia.kuangyuanapp.http.response.BranchListResponse;
import com.dravetia.kuangyuanapp.utils.map.LocationUtils;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class SubBranchStoreDetailPresenter extends BasePresenter<ISubBranchDetailView> {

    /**
     * Copied into each request by loadData. Set it before loading, or null is sent.
     */
    public String goods_id;
    public SubBranchStoreDetailPresenter(Activity activity) {
        super(activity);
    }

    public void loadData(Integer page, Context context){
        PostBranchRequest postBranchRequest = new PostBranchRequest();
        postBranchRequest.goods_id = this.goods_id;
        postBranchRequest.page = page;

        LocationUtils.INSTANCE.startLocation(context, new LocationUtils.OnLocationResultListener() {
            @Override
            public void onLocationSuccess(double latitude, double longitude, String address, String province) {
                // Coordinates are sent as decimal strings; for example, a latitude of 31.2 becomes
                // "31.2".
                postBranchRequest.lat = String.valueOf(latitude);
                postBranchRequest.lng =  String.valueOf(longitude);
            }

            @Override
            public void onLocationFailed(String error) {
                // When the location fix fails, both coordinates become the string "0" instead of
                // staying unset.
                postBranchRequest.lat = "0";
                postBranchRequest.lng = "0";
            }

            // Later location changes and mock-location detection leave the request untouched.
            @Override
            public void onLocationChanged(Address newLocation) {
            }

            @Override
            public void onMockLocationDetected() {
            }
        });
        Http.getService().getadapteBranch(postBranchRequest)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<BranchListResponse>() {
           @Override
           public void onSuccess(BranchListResponse bean) {
               mView.onGetBranchSuccess(bean.list);
           }

           @Override
           public void onError(ErrorThrowable e) {

           }
       }));
    }


}
