/*
 * Loads shop information into the view and saves edited shop information back. Saving first
 * uploads every image not yet uploaded and writes the returned URLs into those ImageChange entries
 * in list order. It then joins all image URLs with commas into shop_photo and sends the edit
 * request. Both save paths show a success toast, wait 800 ms and finish the activity; a failed
 * load also finishes the activity.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.ICompanyDataView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.ImageChange;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.GetQanProductListRequest;
import com.dravetia.kuangyuanapp.http.response.ShopInfoResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CompanyDataPresenter extends BasePresenter<ICompanyDataView> {
    public CompanyDataPresenter(Activity mactivity) {
        super(mactivity);
    }

    public void loadContent() {
        Http.getService().getShopInfo(new GetQanProductListRequest()).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<ShopInfoResponse>() {
            @Override
            public void onError(ErrorThrowable ex) {

                // A failed load closes the activity instead of updating the view.
                mActivity.finish();
            }

            @Override
            public void onSuccess(ShopInfoResponse shopInfoResponse) {
                mView.onSuccess(shopInfoResponse);
            }
        }));
    }

    public void saveInfo(ShopInfoResponse bean) {
        // Only a non-null, non-empty image list takes the upload path; otherwise shop_photo is
        // sent as an empty string.
        if (bean.imgs != null && bean.imgs.size() > 0) {
            List<String> urls = new ArrayList<>();
            // Collects, in list order, the URLs of entries whose isUpload is false; entries
            // already uploaded keep their URL and are not sent again.
            for (ImageChange img : bean.imgs) {
                if (!img.isUpload) {
                    urls.add(img.url);
                }
            }
            // This upload uses a plain SingleObserver rather than getSubscriber, so its error
            // branch hides the loading indicator itself.
            PostImageUtils.postImages(urls, PostImageBean.PostImageType.photo).subscribe(new SingleObserver<List<String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<String> newimages) {
                    int size = newimages.size();

                    // With imgs [A uploaded, B local, C local] and newimages [x, y], index 0 sets
                    // B to x and index 1 sets C to y. Each match is marked uploaded, so the next
                    // index skips it.
                    if (size > 0) {
                        for (int i = 0; i < newimages.size(); i++) {
                            // each uploaded url replaces the next image that is not yet uploaded
                            for (ImageChange img : bean.imgs) {
                                if (!img.isUpload) {
                                    img.url = newimages.get(i);
                                    img.isUpload = true;
                                    break;
                                }
                            }
                        }
                    }

                    // get(0) is reached only when the outer check saw at least one image. URLs
                    // join in list order, so entries a, x, y give "a,x,y".
                    String photo = bean.imgs.get(0).url;
                    for (int i = 1; i < bean.imgs.size(); i++) {
                        photo = photo + "," + bean.imgs.get(i).url;
                    }
                    bean.shop_photo = photo;
                    Http.getService().editShopInfo(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                        @Override
                        public void onSuccess(Object aVoid) {
                            ToastUtil.showToast("提交成功");
                            try {
                                // Waits 800 ms after the toast before finishing the activity,
                                // blocking whichever thread runs this callback.
                                Thread.sleep(800);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mActivity.finish();
                        }

                        @Override
                        public void onError(ErrorThrowable ex) {

                        }
                    }));
                }

                @Override
                public void onError(Throwable e) {
                    // An upload failure stops the save here: no edit request is sent and the
                    // activity stays open.
                    e.printStackTrace();
                    mView.hideLoading();
                }
            });
        } else {
            // With no images, an empty shop_photo is sent so the server receives a value for that
            // field.
            bean.shop_photo = "";
            Http.getService().editShopInfo(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                @Override
                public void onSuccess(Object aVoid) {
                    ToastUtil.showToast("提交成功");
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mActivity.finish();
                }

                @Override
                public void onError(ErrorThrowable ex) {

                }
            }));
        }

    }
}
