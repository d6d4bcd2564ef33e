/*
 * Presenter for the goods detail screen: each public method sends one request through
 * Http.getService(), applies a scheduler transformer, subscribes through the base class's
 * getSubscriber, and hands the result to mView, the IGoodDetailView held by BasePresenter. Before
 * the view sees the data, some methods reshape it: poster strings are wrapped for selection,
 * activity formats replace normal formats, and advert rows become Banner objects. addCard checks
 * stock locally and skips the request when it fails. getGoodsRecord sends a tracking record built
 * from login state, a stored or generated device id and an optional duration. The methods share no
 * state beyond mView, so they can be called in any order.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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

public class GoodDetailPresenter extends BasePresenter<IGoodDetailView> {

    public GoodDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Each poster string is wrapped in a StringSelect in the same order, so the view gets a
     * parallel list it can mark as selected; the result goes to onfxSuccess.
     */
    public void loadFxDetail(String mid) {
        Http.getService().getpostContent(new FxPosetBean(mid)).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetMyPosetBody>() {
            @Override
            public void onSuccess(GetMyPosetBody data) {
                // When poster_list is null or empty, real_list is not built here and keeps
                // whatever value came from parsing.
                if (data.poster_list != null && data.poster_list.size() > 0) {
                    data.real_list = new ArrayList<>();
                    for (String string : data.poster_list) {
                        data.real_list.add(new GetMyPosetBody.StringSelect(string));
                    }
                }
                mView.onfxSuccess(data);
            }
        }, true));
    }

    /**
     * Same request and poster wrapping as loadFxDetail, but the result goes to onfxSuccessMine, so
     * the view can tell the two callers apart.
     */
    public void loadFxDetailMine(String mid) {
        Http.getService().getpostContent(new FxPosetBean(mid)).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetMyPosetBody>() {
            @Override
            public void onSuccess(GetMyPosetBody data) {
                if (data.poster_list != null && data.poster_list.size() > 0) {
                    data.real_list = new ArrayList<>();
                    for (String string : data.poster_list) {
                        data.real_list.add(new GetMyPosetBody.StringSelect(string));
                    }
                }
                mView.onfxSuccessMine(data);
            }
        }, true));
    }

    /**
     * For goods in an activity, the activity formats replace the normal formats before the view
     * sees them, and the goods price becomes the activity price.
     */
    public void loadGoodDetail(String id) {
        Http.getService().getGoodDetail(id).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodDetailBody>() {
            @Override
            public void onSuccess(GetGoodDetailBody data) {
                if (data.getGoods().is_activity) {
                    // 活动价格需要合并配置
                    for (GetGoodDetailBody.FormatsBean activity_format : data.getGoods().activity_formats) {
                        // Matching is by format id: if a normal format "12" has buy_limit 2, the
                        // activity format "12" takes that limit and its description. If no id
                        // matches, the activity format keeps its own values. If several ids match,
                        // the last one wins.
                        for (GetGoodDetailBody.FormatsBean format : data.getFormats()) {
                            if (format.getFormat_id().equals(activity_format.getFormat_id())) {
                                activity_format.buy_limit = format.buy_limit;
                                activity_format.buy_limit_description = format.buy_limit_description;
                            }
                        }
                        // The price is overwritten only after the limits are copied, so each
                        // activity format carries both the normal purchase limit and the activity
                        // price.
                        activity_format.setPrice(activity_format.activity_price);
                    }
                    data.setFormats(data.getGoods().activity_formats);
                    // Both flags are set to "0" so that activity goods are never shown as a kill
                    // item at the same time.
                    data.getGoods().is_kill = "0";
                    data.getGoods().ke_kill = "0";
                    data.getGoods().setPrice(data.getGoods().activity_info.activity_price);
                }
                mView.onSuccess(data);

            }
        }, true));
    }

    /**
     * Uses the same activity merge as loadGoodDetail, but the request also carries the activity
     * id, an activity flag and a format id, and the result goes to the same onSuccess callback.
     */
    public void loadMiaoShaGoodDetail(String id, String activity_id, int is_activity, String format_id) {
        Http.getService().getMiaoShaGoodDetail(id, activity_id, is_activity, format_id).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodDetailBody>() {
            @Override
            public void onSuccess(GetGoodDetailBody data) {
                if (data.getGoods().is_activity) {
                    // 活动价格需要合并配置
                    for (GetGoodDetailBody.FormatsBean activity_format : data.getGoods().activity_formats) {
                        for (GetGoodDetailBody.FormatsBean format : data.getFormats()) {
                            if (format.getFormat_id().equals(activity_format.getFormat_id())) {
                                activity_format.buy_limit = format.buy_limit;
                                activity_format.buy_limit_description = format.buy_limit_description;
                            }
                        }
                        activity_format.setPrice(activity_format.activity_price);
                    }
                    data.setFormats(data.getGoods().activity_formats);
                    data.getGoods().is_kill = "0";
                    data.getGoods().ke_kill = "0";
                    data.getGoods().setPrice(data.getGoods().activity_info.activity_price);
                }
                mView.onSuccess(data);

            }
        }, true));
    }

    /**
     * Stock is checked before any request is sent. Asking for 3 when getCount() is 2 fails the
     * first test. A stock of 0 fails the second test even when count is 0. In both cases only the
     * toast is shown.
     */
    public void addCard(GetGoodDetailBody.FormatsBean formatsBean, int count) {
        if (formatsBean.getCount() < count || formatsBean.getCount() <= 0) {
            ToastUtil.showToast("商品库存不足");
            return;
        }
        PostAddCarBean bean = new PostAddCarBean();
        bean.setCount(count);
        // The cart entry is keyed by the format id rather than the goods id, so each format is
        // added separately.
        bean.setId(formatsBean.getFormat_id());
        Http.getService().postAddCar(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.showToast("加入购物车成功！");
                mView.onAddCarSuccess();
            }
        }));
    }

    /**
     * onError does nothing here, so a failed coupon list request produces no view callback.
     */
    public void loadGoodQuan(GetShopRequest bean) {
        Http.getService().getshopDiscountlist(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {
            @Override
            public void onSuccess(DiscountResponse response) {
                mView.onQuanListSuccess(response);
            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        }, false));
    }

    /**
     * The request object passed in is changed in place: quan_id is set from the response's
     * quan_record_id, and the same object is handed back to the view.
     */
    public void getDiscount(GetRequest id) {
        Http.getService().getDiscount(id).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanReceiverResponse>() {
            @Override
            public void onSuccess(QuanReceiverResponse data) {

                // ownership type 6 gets no success toast
                if (id.qb_ownership_type != 6) {
                    ToastUtil.showToast("获取优惠券成功,快去使用吧");
                }
                id.quan_id = data.quan_record_id;
                mView.onGetDiscountSuccess(id);
            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        }));
    }

    /**
     * Each advert row becomes one Banner, in response order, and the whole list is delivered in a
     * single onAdvListSuccess call. An empty response gives an empty list.
     */
    public void loadGoodsAdv() {
        Http.getService().getGoodsDetailAdv(new PostGoodsAdvBean()).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<GetGoodsDetailAdvBody>>() {
            @Override
            public void onSuccess(List<GetGoodsDetailAdvBody> responses) {
                List<Banner> banners = new ArrayList<>();
                for (GetGoodsDetailAdvBody response : responses) {
                    // The title is passed for two constructor arguments. link and bg_photo are
                    // then set again directly from the same row, next to the jump, mini-program
                    // and video fields.
                    Banner banner = new Banner(response.getPhoto(), response.getLink(), response.getTitle(), response.getTitle());
                    banner.link = response.getLink();
                    banner.bg_photo = response.getPhoto();
                    banner.relation_id = response.getRelation_id();
                    banner.jumpType = response.getJump_type();
                    banner.mini_path = response.getMini_path();
                    banner.mini_username = response.getMini_username();
                    banner.setVideo_url(response.getVideo_url());
                    banner.setVideo_poster(response.getVideo_poster());
                    banner.setDefault_video_poster(response.getDefault_video_poster());

                    banners.add(banner);
                }
                mView.onAdvListSuccess(banners);
            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        }));
    }

    /**
     * The response is wrapped in StandardBody, so only its data field reaches the view. The update
     * is skipped when mView is null.
     */
    public void getGiftInfo() {
        Http.getService().getGiftInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetGiftBody> response) {
                        if (mView == null) {
                            return;
                        }
                        mView.updateLifePagInfo(response.data);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }, false));
    }


    public void getCenterIndex() {
        // Uses applyAppNoLogin instead of the applyApp transformer used by most other calls here.
        Http.getService().getCenterIndex().compose(Http.applyAppNoLogin()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetCenterIndexBody>() {
            @Override
            public void onSuccess(GetCenterIndexBody responses) {
                mView.onCenterIndex(responses);
            }

            @Override
            public void onError(ErrorThrowable error) {

            }
        }, false));
    }

    /**
     * user_id is sent only when a user is logged in.
     */
    public void getGoodsRecord(Context context, String id, long duration) {
        PostGoodsRecordBean bean = new PostGoodsRecordBean();
        bean.setGoods_id(id);
        if (UserManger.getInstance().isLogin()) {
            bean.setUser_id(UserManger.getInstance().getUid());
        }
        // A missing "device_oaid" preference reads as the default "", so both the missing and the
        // empty case fall back to DeviceIdentifier.getPseudoID().
        String device_oaid = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        if (device_oaid.isEmpty()) {
            bean.setDevice(DeviceIdentifier.getPseudoID());
        } else {
            bean.setDevice(device_oaid);
        }
        // A duration of -1 means "none", and the field is left unset. Any other value, including
        // 0, is sent.
        if (duration != -1) {
            bean.setDuration(duration);
        }
        Log.e("xxxxx", "device_oaid = " + bean.getDevice());
        // A successful response only writes a log line; the view is not told.
        Http.getService().getGoodRecord(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodRecordBody>() {
            @Override
            public void onSuccess(GetGoodRecordBody getGoodRecordBody) {
                Log.e("xxxxx", "getGoodRecordBody = 电商商品详情统计成功");
            }
        }, true));
    }

    /**
     * The success callback carries no data, and the view is only told that the browse score
     * request succeeded.
     */
    public void getBrowseEarn(String goodsId, String type) {
        Http.getService().postBrowseEarn(goodsId, type).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object object) {
                mView.onGetBrowseScore();
            }
        }, false));
    }
}
