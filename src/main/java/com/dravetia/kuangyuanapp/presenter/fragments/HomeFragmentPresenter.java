/*
 * Drives the home fragment: each public method sends one request through Http and hands the parsed
 * result to a matching IHomeFragment callback. getIndex is the main flow. It stores the body in
 * indexBody, posts a refresh event and calls upadateIndex. upadateIndex turns the banner arrays
 * into Banner lists, saves two of them, and lets getRandomCouponList choose between a coupon
 * banner and the home banners. getIndexUpdate does nothing until getIndex has stored a body.
 * getRandomCoupon reuses the saved lists and indexBody, so it shows the last loaded banners rather
 * than fetching the index again.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.event.HomeRefreshEvent;
import com.dravetia.kuangyuanapp.event.ProgressDialogEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean;
import com.dravetia.kuangyuanapp.http.request.CouponReceiveBean;
import com.dravetia.kuangyuanapp.http.request.PostAddPageViewRecordBean;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;
import com.dravetia.kuangyuanapp.http.response.GetShopKeyBody;
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody;
import com.dravetia.kuangyuanapp.http.response.RondomCouponReceiveBody;
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody;
import com.dravetia.kuangyuanapp.utils.map.LocationUtils;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * BasePresenter supplies mView, mActivity and the getSubscriber wrapper that every request in this
 * class subscribes through.
 */
public class HomeFragmentPresenter extends BasePresenter<IHomeFragment> {

    /**
     * Set by getIndex on every success and by getIndexUpdate only when is_activity changed; null
     * until the first successful getIndex.
     */
    public GetIndexBody indexBody = null;

    // The banner lists built by the last upadateIndex call, reused when the coupon list reloads.
    private List<Banner> lastBannerList = new ArrayList<>();
    /**
     * Both start as empty lists, so getRandomCoupon has lists to pass even before any index has
     * loaded.
     */
    private List<Banner> lastBannerList1 = new ArrayList<>();

    public HomeFragmentPresenter(IHomeFragment mView, Activity mActivity) {
        super(mView, mActivity);
    }

    /**
     * Category filter copied into the TopicBean built by getNewRecommend and getNewRecommendMore,
     * read at call time.
     */
    public String cate_id = "";

    /**
     * Fetches the side advertisement and passes its data to showSideAdInfo; the error handler is
     * empty, so a failure leaves the view untouched.
     */
    public void getSideAd() {
        Http.getService()
                .getSideAd(new BaseRequestBean())
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetHomeSideAdResponse>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetHomeSideAdResponse> standardBody) {
                                                 if (mView == null) {
                                                     return;
                                                 }

                                                 mView.showSideAdInfo(standardBody.data);
                                             }
                                         }
                        , false));
    }

    /**
     * Uses applyApp instead of applySchedulers, so the success value is GetShopKeyBody itself
     * rather than a StandardBody wrapper.
     */
    public void getKeyWord() {
        Http.getService()
                .getShopHotKeyWord()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetShopKeyBody>() {
                    @Override
                    public void onSuccess(GetShopKeyBody response) {

                        // Only each hot entry's title is kept, in the order the response lists
                        // them; an empty hots array still sends an empty list to the view.
                        List<String> list = new ArrayList<>();
                        for (GetShopKeyBody.HotsBean bean : response.getHots()) {
                            list.add(bean.getTitle());
                        }

                        mView.onKeyWordSuccess(list);
                    }
                }, false));
    }


    /**
     * Forwards the whole token response to showToken, using the getSubscriber overload that takes
     * only a success lambda.
     */
    public void postTokenTask() {
        Http.postToken()
                .subscribe(getSubscriber(response -> {
                    mView.showToken(response);
                }));
    }

    /**
     * Full load of the home index: an error switches the view to its main error state, a success
     * caches the body and rebuilds every home section.
     */
    public void getIndex() {
        Http.getIndex()
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetIndexBody>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {
                                                 mView.onMainError();
                                             }

                                             @Override
                                             public void onSuccess(GetIndexBody getIndexBody) {

                                                 // 防止view已经被移除
                                                 if (mView == null) {
                                                     return;
                                                 }

                                                 // Cached before upadateIndex runs, so getIndexUpdate
                                                 // and getRandomCoupon see this body from now on.
                                                 indexBody = getIndexBody;

                                                 // 更新首页状态
                                                 HomeRefreshEvent.postSelf();
                                                 // hideLoading and the progress dialog event come
                                                 // only after upadateIndex has pushed all sections to
                                                 // the view.
                                                 upadateIndex(getIndexBody);
                                                 mView.hideLoading();
                                                 ProgressDialogEvent.Companion.post(false);
                                             }
                                         }
                        , false));
    }


    /**
     * Reloads the home data after the city changed (the index is per city).
     */
    public void updateViewData() {
        getIndex();
    }

    /**
     * Silent re-check of the index. When is_activity differs from the cached body, the new body
     * replaces indexBody and the screen is rebuilt. Otherwise the response is dropped and the
     * cache stays as it was. Unlike getIndex, it posts no refresh event and touches no loading
     * state.
     */
    public void getIndexUpdate() {
        // No request is sent before getIndex has cached a body, so this method never performs the
        // first load.
        if (indexBody == null) {
            return;
        }
        Http.getIndex()
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetIndexBody>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {
                                                 mView.onMainError();
                                             }

                                             @Override
                                             public void onSuccess(GetIndexBody getIndexBody) {

                                                 // 防止view已经被移除
                                                 if (mView == null) {
                                                     return;
                                                 }
                                                 // 更新首页状态
                                                 if (indexBody != null) {
                                                     if (indexBody.is_activity != getIndexBody.is_activity) {
                                                         indexBody = getIndexBody;
                                                         upadateIndex(getIndexBody);
                                                     }
                                                 }
                                             }
                                         }
                        , false));
    }


    /**
     * Pushes an index body to the view section by section. The banner lists are not shown directly
     * here. They go through getRandomCouponList, whose response decides whether showBanner is
     * called. Returns at once when the view is gone.
     */
    public void upadateIndex(GetIndexBody getIndexBody) {
        if (mView == null) {
            return;
        }
        //新手
        mView.showNAdInfo(getIndexBody.jmyl_activity);
        // 问卷
        mView.showWenJuanInfo(getIndexBody.survey);
        //首页推荐产品
        List<Banner> bannerList = new ArrayList();
        // Top banners keep the photo value as sent, while the other two lists prefix getDomain().
        // A null or empty array gives an empty list.
        if (getIndexBody.adv_top_banner != null && getIndexBody.adv_top_banner.size() > 0) {
            for (GetIndexBody.AdvDataBean bean : getIndexBody.adv_top_banner) {
                // The title fills both text arguments of the Banner constructor; the fields set
                // below carry the jump, video and background data.
                Banner banner = new Banner(bean.getPhoto(), bean.getLink(), bean.getTitle(), bean.getTitle());
                banner.jumpType = bean.getJump_type();
                banner.search_img = bean.search_img;
                banner.liveVideoId = bean.getLive_video_id();
                banner.relation_id = bean.getRelation_id();
                banner.mini_path = bean.getMini_path();
                banner.link = bean.getLink();
                banner.bg_photo = bean.bg_photo;
                banner.video_url = bean.video_url;
                banner.video_poster = bean.video_poster;
                banner.default_video_poster = bean.default_video_poster;
                bannerList.add(banner);
            }
        }
        //首页轮播其他
        List<Banner> bannerList1 = new ArrayList();
        if (getIndexBody.getAdv_data_1() != null && getIndexBody.getAdv_data_1().size() > 0) {
            for (GetIndexBody.AdvDataBean advDataBean : getIndexBody.getAdv_data_1()) {
                // The domain and photo path are joined by plain concatenation with no separator
                // added, e.g. domain "d/" and photo "p.png" give "d/p.png".
                Banner banner = new Banner(getIndexBody.getDomain() + advDataBean.getPhoto(), advDataBean.getLink(), advDataBean.getTitle(), advDataBean.getTitle());
                banner.jumpType = advDataBean.getJump_type();
                banner.liveVideoId = advDataBean.getLive_video_id();
                banner.relation_id = advDataBean.getRelation_id();
                banner.mini_path = advDataBean.getMini_path();
                banner.link = advDataBean.getLink();
                banner.bg_photo = advDataBean.bg_photo;
                bannerList1.add(banner);
            }
        }
        //轮播
        List<Banner> bannerList11 = new ArrayList();
        if (getIndexBody.getAdv_mid_data() != null && getIndexBody.getAdv_mid_data().size() > 0) {
            for (GetIndexBody.AdvmiddataBean advDataBean : getIndexBody.getAdv_mid_data()) {
                Banner banner = new Banner(getIndexBody.getDomain() + advDataBean.getPhoto(), advDataBean.getLink(), advDataBean.getTitle(), advDataBean.getTitle());
                banner.jumpType = advDataBean.getJump_type();
                banner.liveVideoId = advDataBean.getLive_video_id();
                banner.relation_id = advDataBean.getRelation_id();
                banner.mini_path = advDataBean.getMini_path();
                banner.link = advDataBean.getLink();
                bannerList11.add(banner);
            }
        }
        // Only the top and first banner lists are saved, so getRandomCoupon can reload coupons
        // without a new index request.
        lastBannerList = bannerList;
        lastBannerList1 = bannerList1;
        // Banner display is delegated here: the coupon response decides between
        // showRandomCouponList and showBanner.
        getRandomCouponList(bannerList, bannerList1, getIndexBody);
        // 入口坑位
       mView.showMenu(getIndexBody.getDomain(), getIndexBody.getMenu_data());

        //背景图
        mView.showDefaultImg(getIndexBody);
        //底部客服配置
        mView.showKefu(getIndexBody);
        mView.showOther(getIndexBody);
    }

    /**
     * Requests the random coupon list for the city returned by LocationUtils. A non-empty coupon
     * list takes the place of the banners, and the view gets the coupon data plus a one-item
     * banner list built from bg_image. A null data, an empty coupon_list or any error instead
     * calls showBanner with the lists passed in, so the home banners are the fallback.
     */
    public void getRandomCouponList(List<Banner> bannerList, List<Banner> bannerList1, GetIndexBody body) {
        String stage = LocationUtils.INSTANCE.getSelectedCity();
        Http.getService() .getRandomCouponList(stage)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<RondomCouponListBody>>() {

                    @Override
                    public void onSuccess(StandardBody<RondomCouponListBody> standardBody) {
                        // coupon_list is expected to be non-null whenever data is present, since
                        // isEmpty is called on it directly.
                        if (standardBody.data != null && !standardBody.data.coupon_list.isEmpty()) {
                            List<Banner> bannerList2 = new ArrayList();
                            RondomCouponListBody data = standardBody.data;
                            // Link and both text fields are empty strings; only the background
                            // image matters for this banner.
                            bannerList2.add(new Banner(data.bg_image, "", "", ""));
                            mView.showRandomCouponList(data, bannerList2);
                        } else {
                            mView.showBanner(bannerList, bannerList1, body);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        mView.showBanner(bannerList, bannerList1, body);
                    }
                }, false));
    }


    /**
     * Claims a coupon for the given stage and id, then reloads the coupon list. The reload passes
     * the last banner lists and index body, so its fallback path shows the home banners again.
     */
    public void getRandomCoupon(int stage, String quanId) {
        CouponReceiveBean bean = new CouponReceiveBean();
        bean.stage = stage;
        bean.quan_id = quanId;

        // applyApp delivers RondomCouponReceiveBody unwrapped. Only the success path is handled
        // here, so the coupon list is reloaded only after a successful claim.
        Http.getService() .postRandomCouponReceive(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<RondomCouponReceiveBody>() {
                                             @Override
                                             public void onSuccess(RondomCouponReceiveBody rondomCouponReceiveBody) {
                                                 Log.e("xxxxx", "receive data = " + GsonUtils.toJson(rondomCouponReceiveBody));
                                                 // A new GetIndexBody stands in when no index has
                                                 // loaded, so showBanner is not handed a null body
                                                 // from this path.
                                                 getRandomCouponList(lastBannerList, lastBannerList1, indexBody != null ? indexBody : new GetIndexBody());
                                             }
                                         }
                        , false));
    }

    /**
     * Loads ad info and passes its data to showAdInfo; errors are ignored and the view is skipped
     * once removed.
     */
    public void getAdInfo() {
        Http.getService()
                .getAdInfoBody()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetAdInfoBody>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetAdInfoBody> standardBody) {
                                                 // 防止view已经被移除
                                                 if (mView == null) {
                                                     return;
                                                 }

                                                 mView.showAdInfo(standardBody.data);
                                             }
                                         }
                        , false));
    }

    /**
     * Loads a page of recommendations for the current cate_id and gives it to showNewRecommend. It
     * builds the same request as getNewRecommendMore and differs only in the callback and in
     * passing true to getSubscriber.
     */
    public void getNewRecommend(Integer page) {

        TopicBean topicBean = new TopicBean();
        topicBean.page = page;
        topicBean.cate_id = cate_id;
        Http.getService()
                .getNewRecommend3(topicBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetNewRecommendBody> standardBody) {
                                                 // 防止view已经被移除
                                                 if (mView == null) {
                                                     return;
                                                 }

                                                 mView.showNewRecommend(standardBody.data);
                                             }
                                         }
                        , true));
    }


    /**
     * Same request as getNewRecommend for the given page; the result goes to showNewRecommendMore
     * instead.
     */
    public void getNewRecommendMore(Integer page) {

        TopicBean topicBean = new TopicBean();
        topicBean.page = page;
        topicBean.cate_id = cate_id;
        Http.getService()
                .getNewRecommend3(topicBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewRecommendBody>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetNewRecommendBody> standardBody) {
                                                 // 防止view已经被移除
                                                 if (mView == null) {
                                                     return;
                                                 }

                                                 mView.showNewRecommendMore(standardBody.data);
                                             }
                                         }
                        , false));
    }


    /**
     * Loads gift data into updateLifePagInfo; errors are ignored.
     */
    public void getGiftInfo() {
        Http.getService()
                .getGiftInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetGiftBody> standardBody) {

                                                 // 防止view已经被移除
                                                 if (mView == null) {
                                                     return;
                                                 }

                                                 mView.updateLifePagInfo(standardBody.data);
                                             }
                                         }
                        , false));
    }


    /**
     * Records a view of the fixed page name with the stay time and touch count passed in. The
     * device sign is the value saved under device_oaid when there is one, and DeviceIdentifier's
     * pseudo ID otherwise.
     */
    public void getAddPageView(Context context, long stayTime , int toucheTimes) {

        PostAddPageViewRecordBean bean = new PostAddPageViewRecordBean();
        bean.setPage_name("goods_list_daily_suggest");
        bean.setView_time_range(stayTime);
        bean.setTouch_times(toucheTimes);

        // A missing key returns the "" default, which isEmpty sends to the pseudo ID branch below.
        String deviceOaid = SharedPreferencesHelper.get(context, "device_oaid", "").toString();

        if (deviceOaid.isEmpty()) {
            bean.setDevice_sign(DeviceIdentifier.getPseudoID());
        } else {
            bean.setDevice_sign(deviceOaid);
        }

        Http.getService()
                .postAddPageViewRecord(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<Object> standardBody) {

                                                 Log.e("xxxxx", "每日推荐页面记录成功");
                                                 // updateAddPageView is called only after the record
                                                 // succeeded.
                                                 mView.updateAddPageView();
                                             }
                                         }
                        , false));
    }

    /**
     * Passes the category setting data to the view's getCategorySettingList as received; errors
     * are ignored.
     */
    public void getCategorySettingList() {

        Http.getService()
                .getCategorySettingList()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<CategorySettingListBean>>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<List<CategorySettingListBean>> listStandardBody) {
                                                 mView.getCategorySettingList(listStandardBody.data);
                                             }


                                         }
                        , false));

    }

    /**
     * 获取注册优惠券
     */
    public void getRegisterCoupon () {

        Http.getService()
                .getRegisterCoupon()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<RegisterCouponBody>>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }

                    @Override
                    public void onSuccess(StandardBody<RegisterCouponBody> body) {
                        // Only a code equal to "200" reaches registerCoupon, and any other code is
                        // dropped. code must be non-null, since equals is called on it.
                        if (body.code.equals("200")) {
                            mView.registerCoupon(body.data);
                        }
                    }
                }
                        , false));
    }
}
