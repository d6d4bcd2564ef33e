/*
 * Presenter for a store's detail screen: it loads the store itself, its coupon list, its goods and
 * its comments, claims coupons, and posts a visit statistic. Goods and comment loads read shared
 * fields, so setId with the store id, plus key, tag and goods_id as needed, must come before
 * loadData, loadDataRefresh or loadCommentData. Each request goes through Http.getService() with
 * the Http.applyApp() transformer and ends in a callback on the IShopStoreDetailView held in
 * mView. The Dialog and Refresh variants send the same request as their base method and only route
 * the result to a different view callback.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.shop.IShopStoreDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostStoreDetailRecordBean;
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
import com.zhpan.idea.utils.SharedPreferencesHelper;

public class ShopStoreDetailPresenter extends BasePresenter<IShopStoreDetailView> {

    /**
     * Store id for goods and comment requests; set through setId and null until then.
     */
    private String id;

    public ShopStoreDetailPresenter(Activity activity) {
        super(activity);
    }

    public ShopStoreDetailPresenter(IShopStoreDetailView iHttpView, Activity activity) {
        super(iHttpView, activity);
    }

    /**
     * Loads the store and, before passing the body on, turns each carousel ad into a Banner
     * appended to body.bannerList, so that list must already exist in the response object.
     */
    public void getStoreDetail(String shop_id) {
        Http.getService().getStoreDetail(shop_id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailBody>() {
                    @Override
                    public void onSuccess(GetStoreDetailBody body) {
                        if (body.carouse_adv != null && body.carouse_adv.size() > 0) {
                            for (GetIndexBody.AdvDataBean advDataBean : body.carouse_adv) {
                                // The photo path is used as is, with no domain prefix, unlike
                                // ShopMorePresenter.getBanner.
                                Banner banner = new Banner(advDataBean.getPhoto(), advDataBean.getLink(), advDataBean.getTitle(), advDataBean.getTitle());
                                banner.jumpType = advDataBean.getJump_type();
                                banner.search_img = advDataBean.search_img;
                                banner.liveVideoId = advDataBean.getLive_video_id();
                                banner.relation_id = advDataBean.getRelation_id();
                                banner.mini_path = advDataBean.getMini_path();
                                banner.link = advDataBean.getLink();
                                banner.bg_photo = advDataBean.bg_photo;
                                body.bannerList.add(banner);
                            }
                        }
                        mView.onSuccess(body);
                    }
                }, false));
    }

    /**
     * Overload that also sends pj_fen and passes the body straight to the view without building
     * banners, so bannerList is left as the response delivered it.
     */
    public void getStoreDetail(String shop_id, String pj_fen) {
        Http.getService().getStoreDetail(shop_id, pj_fen)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailBody>() {
                    @Override
                    public void onSuccess(GetStoreDetailBody body) {
                        mView.onSuccess(body);
                    }
                }, false));
    }

    /**
     * Integer.valueOf parses shop_id before any request is made, so a non-numeric id throws
     * NumberFormatException and nothing is sent.
     */
    public void loadGoodQuan(String shop_id, final int page) {
        GetShopRequest getShopRequest = new GetShopRequest();
        getShopRequest.page = page;
        getShopRequest.shop_id = Integer.valueOf(shop_id);

        Http.getService().getshopDiscountlist(getShopRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {
                    // Only prints an empty line; onLoadDiscountSuccess is not called on failure.
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        System.out.println("");
                    }

                    @Override
                    public void onSuccess(DiscountResponse body) {
                        mView.onLoadDiscountSuccess(body);
                    }
                }, false));
    }

    /**
     * Same coupon-list request and parsing rule as loadGoodQuan, delivered to
     * onLoadDiscountDialogSuccess instead.
     */
    public void loadGoodQuanDialog(String shop_id, final int page) {
        GetShopRequest getShopRequest = new GetShopRequest();
        getShopRequest.page = page;
        getShopRequest.shop_id = Integer.valueOf(shop_id);

        Http.getService().getshopDiscountlist(getShopRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        System.out.println("");
                    }

                    @Override
                    public void onSuccess(DiscountResponse body) {
                        mView.onLoadDiscountDialogSuccess( body);
                    }
                }, false));
    }


    /**
     * Claims the coupon described by the request object, and that same object is what the view
     * gets back.
     */
    public void getDiscount(GetRequest id) {
        Http.getService().getDiscount(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanReceiverResponse>() {
                    @Override
                    public void onSuccess(QuanReceiverResponse body) {
                        // The success toast is skipped for ownership type 6 and shown for every
                        // other value.
                        if(id.qb_ownership_type != 6){
                            ToastUtil.showToast("获取优惠券成功,快去使用吧");
                        }

                        // The new record id from the response is written into the caller's request
                        // object, so the view receives that same instance with quan_id filled in.
                        id.quan_id = body.quan_record_id;
                        mView.OnGetDisCountSuccess(id);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }


    /**
     * Same claim endpoint as getDiscount, but the body is read as Object, the toast is always
     * shown, and the view gets only the signal, no data.
     */
    public void getDiscountDialog(GetRequest id){
        Http.getService().getDiscount(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object body) {
                        ToastUtil.showToast("获取优惠券成功,快去使用吧");
                        mView.OnGetDisCountSuccessDialog();
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }


    public void setId(String id) {
        this.id = id;
    }

    public String key;

    /**
     * Filter sent with every goods request; starts at "0".
     */
    public String tag = "0";

    /**
     * When non-empty, goods requests use the overload that also sends this id.
     */
    public String goods_id;

    /**
     * Picks the getStoreDetailGood overload by whether goods_id is null or empty: with goods_id ""
     * the four-argument form (id, page, key, tag) is sent, with goods_id "7" the five-argument
     * form adds it; either way the goods list goes to onTuangouSuccess.
     */
    public void loadData(final int page) {
        if (!TextUtils.isEmpty(goods_id)) {
            Http.getService().getStoreDetailGood(id, page, key, tag, goods_id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody body) {
                            mView.onTuangouSuccess(body.getGoods());
                        }
                    }, false));
        } else {
            Http.getService().getStoreDetailGood(id, page, key, tag)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody body) {
                            mView.onTuangouSuccess(body.getGoods());
                        }
                    }, false));
        }
    }

    /**
     * Same branching as loadData, routing the goods to onTuangouSuccessRefresh instead.
     */
    public void loadDataRefresh(final int page) {
        if (!TextUtils.isEmpty(goods_id)) {
            Http.getService().getStoreDetailGood(id, page, key, tag, goods_id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody body) {
                            mView.onTuangouSuccessRefresh(body.getGoods());
                        }
                    }, false));
        } else {
            Http.getService().getStoreDetailGood(id, page, key, tag)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
                        @Override
                        public void onSuccess(GetStoreDetailGoodBody body) {
                            mView.onTuangouSuccessRefresh(body.getGoods());
                        }
                    }, false));
        }
    }

    /**
     * Pages through the store's comments using the id set by setId.
     */
    public void loadCommentData(int page) {
        Http.getService().getStoreDetailComment(id, page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailCommentBody>() {
                    @Override
                    public void onSuccess(GetStoreDetailCommentBody body) {
                        mView.onCommentSuccess(body);
                    }
                }, false));
    }


    /**
     * The id parameter is the shop id sent with the statistic and shadows the field, so setId is
     * not needed for this call.
     */
    public void getStoreDetailRecord(Context context, String id) {
        PostStoreDetailRecordBean postStoreDetailRecordBean = new PostStoreDetailRecordBean();
        postStoreDetailRecordBean.setShop_id(id);

        // The device sign falls back to DeviceIdentifier.getPseudoID() when no device_oaid is
        // stored, and the chosen value is logged before sending.
        String device_oaid = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        if (device_oaid.isEmpty()) {
            device_oaid = DeviceIdentifier.getPseudoID();
        }
        postStoreDetailRecordBean.setDevice_sign(device_oaid);
        Log.e("xxxxx", "store device_oaid = " + postStoreDetailRecordBean.getDevice_sign());
        Http.getService().getStoreDetailRecore(postStoreDetailRecordBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object body) {
                        // The result is only logged; the view is not told.
                        Log.e("xxxxx", "商户店铺统计成功");
                    }
                }, false));
    }

}
