/*
 * Drives a store detail view. It loads the store record, its goods and comments and the cart
 * count, loads coupon lists and claims coupons, and passes each result to a separate
 * IKNShopStoreDetailView callback. Goods and comment queries read the store id stored through
 * setId. Goods queries also read the public key, tag and goods_id fields, so callers set these
 * before paging. Every request is composed with Http.applyApp() and subscribed through the base
 * getSubscriber.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.shop.IKNShopStoreDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailGoodBody;
import com.dravetia.kuangyuanapp.http.response.QuanReceiverResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class KNShopStoreDetailPresenter extends BasePresenter<IKNShopStoreDetailView> {
    /**
     * Store id read by loadData, loadDataRefresh and loadCommentData. Only setId assigns it, so
     * those methods send null until setId has run.
     */
    private String id;
    /**
     * Passed unchanged as the key argument of both goods queries. It is public so the caller can
     * change it between page loads.
     */
    public String key;
    /**
     * Defaults to "0" and is sent with every goods query. Callers overwrite it to change what the
     * listing requests.
     */
    public String tag = "0";
    /**
     * Chooses the goods query. When it is non-empty the five-argument getStoreDetailGood is used;
     * otherwise goods_id is left out of the request.
     */
    public String goods_id;

    public KNShopStoreDetailPresenter(Activity context) {
        super(context);
    }

    public KNShopStoreDetailPresenter(IKNShopStoreDetailView view, Activity context) {
        super(view, context);
    }


    /**
     * Loads the store record for the id passed in, not the id field. Before notifying the view, it
     * turns each carouse_adv entry into a Banner and appends it to the record's bannerList.
     */
    public void getStoreDetail(String id) {
        Http.getService().getStoreDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailBody>() {
                    @Override
                    public void onSuccess(final GetStoreDetailBody item) {
                        // A null or empty carouse_adv skips the loop, so bannerList is passed on
                        // without new entries.
                        if (item.carouse_adv != null && item.carouse_adv.size() > 0) {
                            for (GetIndexBody.AdvDataBean b : item.carouse_adv) {
                                // The title is given for both text arguments of the constructor.
                                // The remaining attributes are copied one by one below, and link
                                // is assigned again after the constructor.
                                Banner banner = new Banner(b.getPhoto(), b.getLink(), b.getTitle(), b.getTitle());
                                banner.jumpType = b.getJump_type();
                                banner.search_img = b.search_img;
                                banner.liveVideoId = b.getLive_video_id();
                                banner.relation_id = b.getRelation_id();
                                banner.mini_path = b.getMini_path();
                                banner.link = b.getLink();
                                banner.bg_photo = b.bg_photo;
                                item.bannerList.add(banner);
                            }
                        }
                        // The view receives the same GetStoreDetailBody object that was changed
                        // above.
                        mView.onSuccess(item);

                    }

                }, false));
    }

    /**
     * Variant that sends a tag along with the id and forwards the body without building banners,
     * so this method adds nothing to bannerList.
     */
    public void getStoreDetail(String id, String tag) {
        Http.getService().getStoreDetail(id, tag)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailBody>() {
                    @Override
                    public void onSuccess(GetStoreDetailBody item) {
                        mView.onSuccess(item);
                    }

                }, false));
    }

    /**
     * Asks for the cart item count for the given token and passes the number straight to
     * OnKnCarNum.
     */
    public void getKnCarNum(String token) {
        Http.getService().getKnGoodCarNum(token)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        mView.OnKnCarNum(integer);

                    }

                }, false));
    }

    /**
     * Requests one page of the store's coupon list and sends the result to onLoadDiscountSuccess.
     */
    public void loadGoodQuan(String id, int page) {
        GetShopRequest getShopRequest = new GetShopRequest();
        getShopRequest.page = page;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id such as "12a",
        // before any request is made.
        getShopRequest.shop_id = Integer.valueOf(id);
        Http.getService().getshopDiscountlist(getShopRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {
                    // A failed request does not call any view method.
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        System.out.println("");

                    }

                    @Override
                    public void onSuccess(DiscountResponse getShopRequest) {
                        mView.onLoadDiscountSuccess(getShopRequest);


                    }
                }, false));

    }

    /**
     * Builds the same request as loadGoodQuan; only the callback differs. Using
     * onLoadDiscountDialogSuccess lets the list and the dialog be updated separately.
     */
    public void loadGoodQuanDialog(String id, int page) {
        GetShopRequest getShopRequest = new GetShopRequest();
        getShopRequest.page = page;
        getShopRequest.shop_id = Integer.valueOf(id);
        Http.getService().getshopDiscountlist(getShopRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        System.out.println("");

                    }

                    @Override
                    public void onSuccess(DiscountResponse discountResponse) {
                        mView.onLoadDiscountDialogSuccess(discountResponse);


                    }
                }, false));

    }

    /**
     * Claims the coupon described by request. Once the server returns the new record id, it hands
     * that same request object back to the view.
     */
    public void getDiscount(GetRequest request) {
        Http.getService().getDiscount(request).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanReceiverResponse>() {

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }

                    @Override
                    public void onSuccess(QuanReceiverResponse response) {
                        // Ownership type 6 shows no success toast; every other value shows it.
                        if (request.qb_ownership_type==6){

                        }
                        else {
                            ToastUtil.showToast("获取优惠券成功,快去使用吧");
                        }
                        // Copies the server's quan_record_id into the caller's request. The
                        // caller's own object is therefore changed as well as passed to
                        // OnGetDisCountSuccess.
                        request.quan_id=response.quan_record_id;
                        mView.OnGetDisCountSuccess(request);
                    }
                }, false));

    }
    /**
     * Sends the same claim call as getDiscount but types the response as Object and ignores it. On
     * success it shows the toast for every ownership type, then calls OnGetDisCountSuccessDialog
     * with no data.
     */
    public void getDiscountDialog(GetRequest request) {
        Http.getService().getDiscount(request).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }

                    @Override
                    public void onSuccess(Object response) {

                        ToastUtil.showToast("获取优惠券成功,快去使用吧");
                        mView.OnGetDisCountSuccessDialog();
                    }
                }, false));

    }
    /**
     * Must be called before loadData, loadDataRefresh or loadCommentData, because those read this
     * id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Loads a goods page for the stored id and delivers the goods list to onTuangouSuccess.
     * Whether goods_id is empty decides which query overload is sent.
     */
    public void loadData(int page) {
        if (!TextUtils.isEmpty(goods_id)) {
            Http.getService().getStoreDetailGood(id, page, key, tag, goods_id).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody item) {
                            mView.onTuangouSuccess(item.getGoods());
                        }

                    }, false));
        } else {
            Http.getService().getStoreDetailGood(id, page, key, tag).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody item) {
                            mView.onTuangouSuccess(item.getGoods());
                        }

                    }, false));
        }
    }

    /**
     * Sends the same query as loadData but reports to onTuangouSuccessRefresh, so the view can
     * handle this result apart from a normal page load.
     */
    public void loadDataRefresh(int page) {
        if (!TextUtils.isEmpty(goods_id)) {
            Http.getService().getStoreDetailGood(id, page, key, tag, goods_id).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody item) {
                            mView.onTuangouSuccessRefresh(item.getGoods());
                        }

                    }, false));
        } else {
            Http.getService().getStoreDetailGood(id, page, key, tag).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody item) {
                            mView.onTuangouSuccessRefresh(item.getGoods());
                        }

                    }, false));
        }
    }

    /**
     * Loads a comment page for the stored id and forwards the whole body to onCommentSuccess.
     */
    public void loadCommentData(int page) {
        Http.getService().getStoreDetailComment(id, page).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailCommentBody>() {
                    @Override
                    public void onSuccess(GetStoreDetailCommentBody item) {
                        mView.onCommentSuccess(item);
                    }

                }, false));
    }

}
