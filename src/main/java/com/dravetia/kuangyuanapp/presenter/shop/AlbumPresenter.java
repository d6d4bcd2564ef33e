/*
 * Loads a store's photo album and regroups it for the view. The store detail for albumid is
 * fetched, and its top_photos groups become the media list of a GetAlbumResponse. When there are
 * groups, a combined group titled "全部" and marked selected is inserted first, holding every item
 * from all groups.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IAlbumView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetAlbumResponse;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;

public class AlbumPresenter extends BasePresenter<IAlbumView> {

    /**
     * Store id passed to getStoreDetail; set it before getAlbum, since it starts empty.
     */
    public String albumid = "";

    public AlbumPresenter(Activity activity) {
        super(activity);
    }

    public AlbumPresenter(IAlbumView view, Activity activity) {
        super(view, activity);
    }

    public void getAlbum() {
        Http.getService().getStoreDetail(albumid)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetStoreDetailBody>() {
                    @Override
                    public void onSuccess(GetStoreDetailBody retData) {
                        GetAlbumResponse response = new GetAlbumResponse();
                        response.media = new ArrayList<>();
                        // With null or empty top_photos the view still gets a response, with an
                        // empty media list.
                        if (retData.getShop().top_photos != null && retData.getShop().top_photos.size() > 0) {
                            GetStoreDetailBody.TopPhoto topPhoto = new GetStoreDetailBody.TopPhoto();
                            topPhoto.title = "全部";
                            topPhoto.isSelect = true;
                            topPhoto.items = new ArrayList<>();
                            for (GetStoreDetailBody.TopPhoto top_photo : retData.getShop().top_photos) {
                                for (GetStoreDetailBody.TopPhotoItem item : top_photo.items) {
                                    // Each item records its group title. The same item objects sit
                                    // in both the combined group and their own, so the tag shows
                                    // in both. Example: groups A with 2 items and B with 3 give
                                    // media [全部 (5), A (2), B (3)].
                                    item.sort_name = top_photo.title;
                                    topPhoto.items.add(item);
                                }
                                response.media.add(top_photo);
                            }
                            response.media.add(0, topPhoto);
                        }
                        mView.onSuccess(response);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                },true));
    }

}
