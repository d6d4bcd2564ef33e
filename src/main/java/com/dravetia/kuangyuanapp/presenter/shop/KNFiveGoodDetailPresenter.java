/*
 * Presenter for a goods detail screen that is requested with the fixed discount value "5". Each
 * public method sends one request through Http.getService(), applies a transformer, and on success
 * reshapes the result before passing it to the attached IGoodDetailView through mView. For
 * activity goods, the activity formats and prices replace the regular ones. Poster strings are
 * wrapped as selectable items, cart additions carry discount "5", and ads are mapped into Banner
 * objects. getGoodsRecord reports a view of a goods item with a device id and an optional
 * duration. Apart from the view and Activity kept by BasePresenter no state is shared, and each
 * callback arrives on its own.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.FxPosetBean;
import com.dravetia.kuangyuanapp.http.request.PostGoodsRecordBean;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest;
import com.dravetia.kuangyuanapp.http.request2.PostGoodsAdvBean;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodRecordBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodsDetailAdvBody;
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody;
import com.dravetia.kuangyuanapp.http.response.PostAddCarBean;
import com.dravetia.kuangyuanapp.http.response.QuanReceiverResponse;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic parameter types mView, inherited from BasePresenter, as IGoodDetailView, so the
 * callbacks below can call its result methods directly.
 */
public class KNFiveGoodDetailPresenter extends BasePresenter<IGoodDetailView> {

    /**
     * Only hands the hosting Activity to BasePresenter; nothing else is prepared here.
     */
    public KNFiveGoodDetailPresenter(Activity mActivity) {
        super(mActivity);
    }


    /**
     * Fetches poster content for id and wraps each poster string in a StringSelect inside
     * real_list, then reports through onfxSuccess.
     */
    public void loadFxDetail(String id) {
        Http.getService()
                .getpostContent(new FxPosetBean(id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyPosetBody>() {
                    @Override
                    public void onSuccess(GetMyPosetBody data) {
                        // real_list is built only when poster_list has entries, e.g. two strings
                        // give two StringSelect items in the same order; with a null or empty
                        // list, real_list keeps whatever the response held.
                        if (data.poster_list != null && data.poster_list.size() > 0) {
                            data.real_list = new ArrayList<>();
                            for (String s :
                                    data.poster_list) {
                                data.real_list.add(new GetMyPosetBody.StringSelect(s));
                            }
                        }
                        mView.onfxSuccess(data);
                    }
                }, true));
    }

    /**
     * Same request and wrapping as loadFxDetail; it differs only in reporting through
     * onfxSuccessMine, so the view can tell the two results apart.
     */
    public void loadFxDetailMine(String id) {
        Http.getService()
                .getpostContent(new FxPosetBean(id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyPosetBody>() {
                    @Override
                    public void onSuccess(GetMyPosetBody data) {
                        if (data.poster_list != null && data.poster_list.size() > 0) {
                            data.real_list = new ArrayList<>();
                            for (String s :
                                    data.poster_list) {
                                data.real_list.add(new GetMyPosetBody.StringSelect(s));
                            }
                        }
                        mView.onfxSuccessMine(data);
                    }
                }, true));
    }


    /**
     * Requests the detail with discount "5" and the given coordinates; for activity goods it
     * rewrites formats and prices before calling onSuccess.
     */
    public void loadGoodDetail(String id, String lat,String lng) {
        Http.getService().getFiveGoodDetail(id, "5",lat,lng)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodDetailBody>() {
                    @Override
                    public void onSuccess(GetGoodDetailBody getGoodDetailBody) {

                        // Serializes the whole body with Gson for the log on every successful
                        // load.
                        Log.e("xxxxx","getGoodDetailBody = "+GsonUtils.toJson(getGoodDetailBody));
                        // When is_activity is false, the body reaches the view exactly as
                        // received.
                        if (getGoodDetailBody.getGoods().is_activity) {
                            for (GetGoodDetailBody.FormatsBean bean : getGoodDetailBody.getGoods().activity_formats) {
                                // For every activity format, this scans the regular formats for
                                // the same format_id and copies its buy limit and description; an
                                // activity format with no match keeps its own limit values.
                                for (GetGoodDetailBody.FormatsBean f :
                                        getGoodDetailBody.getFormats()) {
                                    // getFormat_id is called on the regular format, so each
                                    // regular format id must be non-null.
                                    if (f.getFormat_id().equals(bean.getFormat_id())) {
                                        bean.buy_limit = f.buy_limit;
                                        bean.buy_limit_description = f.buy_limit_description;
                                    }
                                }
                                // The activity price becomes the format's price, e.g.
                                // activity_price 50 replaces a regular price of 100 when read
                                // through getPrice.
                                bean.setPrice(bean.activity_price);
                            }
                            // From here getFormats returns only the activity formats; regular
                            // formats without an activity counterpart are no longer offered.
                            getGoodDetailBody.setFormats(getGoodDetailBody.getGoods().activity_formats);
                            // Both flags are reset to "0" whenever activity pricing applies,
                            // whatever the server sent.
                            getGoodDetailBody.getGoods().is_kill = "0";
                            getGoodDetailBody.getGoods().ke_kill = "0";
                            // The goods-level price follows activity_info.activity_price, so
                            // activity_info must be present whenever is_activity is true.
                            getGoodDetailBody.getGoods().setPrice(getGoodDetailBody.getGoods().activity_info.activity_price);
                        }
                        mView.onSuccess(getGoodDetailBody);
                    }
                }, true));
    }


    /**
     * Stock is checked locally before posting; for example, count 3 with num 5, or count 0 with
     * num 1, each show the low-stock toast and send nothing. A num of zero or less is not rejected
     * by this check.
     */
    public void addCard(GetGoodDetailBody.FormatsBean formatsBean, int num) {
        if (formatsBean.getCount() < num || formatsBean.getCount() <= 0) {
            ToastUtil.showToast("商品库存不足");
            return;
        }
        PostAddCarBean postAddCarBean = new PostAddCarBean();
        postAddCarBean.setCount(num);
        postAddCarBean.setId(formatsBean.getFormat_id());
        //新增五折 5
        postAddCarBean.setDiscount("5");
        // Uses the discount cart endpoint; success only shows a toast and does not notify the
        // view.
        Http.getService().postKnWuZheAddCar(postAddCarBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(
                        new OnSubscribeSuccess<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                ToastUtil.showToast("加入购物车成功！");
                            }
                        }));
    }


    /**
     * Loads the coupon list for the given request; errors are ignored, so onQuanListSuccess is
     * simply not called on failure.
     */
    public void loadGoodQuan(GetShopRequest data) {
        Http.getService()
                .getshopDiscountlist(data)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {
                    @Override
                    public void onSuccess(DiscountResponse data) {
                        mView.onQuanListSuccess(data);
                    }

                    @Override
                    public void onError(ErrorThrowable t) {
                    }
                }, false));
    }


    /**
     * Claims a coupon and passes the same GetRequest object back to the view, mutated with the
     * returned record id, so the view can match the result to its request.
     */
    public void getDiscount(GetRequest id) {
        Http.getService()
                .getDiscount(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanReceiverResponse>() {
                    @Override
                    public void onSuccess(QuanReceiverResponse quanReceiverResponse) {

                        // Claims with ownership type 6 skip the success toast; all other types
                        // show it.
                        if (id.qb_ownership_type != 6) {
                            ToastUtil.showToast("获取优惠券成功,快去使用吧");
                        }
                        // quan_id is overwritten with the response's quan_record_id before the
                        // view sees it.
                        id.quan_id = quanReceiverResponse.quan_record_id;
                        mView.onGetDiscountSuccess(id);
                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }

    /**
     * Fetches detail-page ads with an empty PostGoodsAdvBean and maps each one into a Banner,
     * keeping the server order.
     */
    public void loadGoodsAdv() {
        Http.getService()
                .getGoodsDetailAdv(new PostGoodsAdvBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<GetGoodsDetailAdvBody>>() {
                    @Override
                    public void onSuccess(List<GetGoodsDetailAdvBody> data) {
                        List<Banner> list = new ArrayList<>();

                        for (GetGoodsDetailAdvBody body : data) {
                            // The title fills both text arguments. Link and bg_photo are also
                            // assigned directly. Relation id, jump type, mini_path, mini_username
                            // and the three video fields are copied field by field.
                            Banner banner = new Banner(body.getPhoto(), body.getLink(), body.getTitle(), body.getTitle());
                            banner.link = body.getLink();
                            banner.bg_photo = body.getPhoto();
                            banner.relation_id = body.getRelation_id();
                            banner.jumpType = body.getJump_type();
                            banner.mini_path = body.getMini_path();
                            banner.mini_username = body.getMini_username();
                            banner.setVideo_url(body.getVideo_url());
                            banner.setVideo_poster(body.getVideo_poster());
                            banner.setDefault_video_poster(body.getDefault_video_poster());
                            list.add(banner);
                        }
                        mView.onAdvListSuccess(list);
                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }


    /**
     * Uses applySchedulers instead of applyApp, so it receives the StandardBody wrapper and
     * unwraps .data itself.
     */
    public void getGiftInfo() {
        Http.getService().getGiftInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetGiftBody> data) {

                        // This is the only callback here that checks mView for null; with no view
                        // attached it returns without updating.
                        if (mView == null) {
                            return;
                        }

                        mView.updateLifePagInfo(data.data);
                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }, false));
    }

    /**
     * Uses applyAppNoLogin; failures are ignored and the view gets no callback.
     */
    public void getCenterIndex() {
        Http.getService().getCenterIndex()
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetCenterIndexBody>() {
                    @Override
                    public void onSuccess(GetCenterIndexBody data) {
                        mView.onCenterIndex(data);
                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }, false));
    }


    /**
     * @description: 电商商品统计
     **/
    public void getGoodsRecord(Context context,String goods_id, long duration) {
        // The record always carries goods_id; user_id is added only when a user is logged in.
        PostGoodsRecordBean postGoodsRecordBean = new PostGoodsRecordBean();
        postGoodsRecordBean.setGoods_id(goods_id);

        if (UserManger.getInstance().isLogin()) {
            postGoodsRecordBean.setUser_id(UserManger.getInstance().getUid());
        }
        // Prefers the value cached in shared preferences under "device_oaid"; when that is empty
        // (its default is ""), it falls back to DeviceIdentifier.getPseudoID().
        Object cacheOAID = SharedPreferencesHelper.get(context, "device_oaid", "");
        String s = cacheOAID.toString();
        if (s.isEmpty()) {
            postGoodsRecordBean.setDevice(DeviceIdentifier.getPseudoID());
        } else {
            postGoodsRecordBean.setDevice(s);
        }

        // -1 marks "no duration": values such as 0 or 3000 are sent, while -1 leaves the field
        // unset.
        if (duration != -1) {
            postGoodsRecordBean.setDuration(duration);
        }
        Log.e("xxxxx","device_oaid = "+postGoodsRecordBean.getDevice());
        Http.getService().getGoodRecord(postGoodsRecordBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodRecordBody>() {
                    @Override
                    public void onSuccess(GetGoodRecordBody body) {
                        // Success only writes a log line; nothing is passed to the view.
                        Log.e("xxxxx","getGoodRecordBody = "+"电商商品详情统计成功");
                    }
                }, true));
    }


}
