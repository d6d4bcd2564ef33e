/*
 * Presenter behind the flash-sale and special-offer screens: it fetches sale periods, the goods of
 * a chosen period and a banner list, and subscribes or cancels start-of-sale reminders for single
 * goods. Every method builds a request bean, sends it through Http.getService() with the
 * Http.applyApp() transformer, and hands the parsed body to the IShopMoreView held in mView by
 * BasePresenter. The public date field is the only state shared between calls, and
 * getActivityGooods reads it as the request date, so callers set it before loading goods. Reminder
 * changes post ApEvent so reminder views can refresh.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.SmartRecycleView;
import com.kelin.banner.view.BannerView;
import com.dravetia.kuangyuanapp.PView.shop.IShopMoreView;
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.event.ApEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.ApmsBean;
import com.dravetia.kuangyuanapp.http.request2.BannerRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleGoodsResponse;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleSpanResponse;
import com.dravetia.kuangyuanapp.http.response2.BannerResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopMorePresenter extends BasePresenter<IShopMoreView> {


    public ShopMorePresenter(Activity activity) {
        super(activity);
    }

    public ShopMorePresenter(IShopMoreView iHttpView, Activity activity) {
        super(iHttpView, activity);
    }


    /**
     * Sent as the request date by getActivityGooods; it starts empty and nothing in this class
     * assigns it, so callers set it themselves.
     */
    public String date = "";
    public BannerView bannerView;
    public SmartRecycleView viewlist;

    //订阅开抢提醒
    public void getApDate(GetGoodDetailBody.GoodsBean item, View view) {
        // Subscribes a reminder: the request carries the goods id, the slot hour taken from
        // item.start, and a date only when view is a SmartRecycleView; for any other view the date
        // stays at ApmsBean's default.
        ApmsBean apmsBean = new ApmsBean();
        apmsBean.goods_id = item.getGoods_id();
        //如果是首页，是没有日期的。
        if (view instanceof SmartRecycleView) {
            apmsBean.date = item.msdate;
        }
        apmsBean.hour = item.start;
        Http.getService().apms(apmsBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    // On success the reminder event is posted before the toast, which tells the
                    // user they will be reminded five minutes before the sale opens.
                    @Override
                    public void onSuccess(Object body) {

                        //更新提醒界面
                        ApEvent.postSelf();

                        //提示框提示
                        ToastUtil.showToast("开抢前5分钟将会提醒您哦");
                    }

                    // This failure handler does nothing, so no event is posted and the view gets
                    // no callback from it.
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    /**
     * Cancels a reminder with the same date rule as getApDate, but both hour and hours come from
     * item.hours, whereas getApDate takes the hour from item.start.
     */
    public void cApDate(GetGoodDetailBody.GoodsBean item, View view) {
        ApmsBean apmsBean = new ApmsBean();
        if (view instanceof SmartRecycleView) {
            apmsBean.date = item.msdate;
        }
        apmsBean.goods_id = item.getGoods_id();
        apmsBean.hour = item.hours;
        apmsBean.hours = item.hours;

        Http.getService().capms(apmsBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    // Here the toast comes first and ApEvent is posted after it, the reverse of
                    // getApDate.
                    @Override
                    public void onSuccess(Object body) {
                        ToastUtil.showToast("提醒已取消，您可能会抢不到哦");
                        //更新提醒界面
                        ApEvent.postSelf();
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }


    /**
     * 限时特卖期数查询
     */
    public void getLastActivityperiod() {
        // Period lookup for the flash-sale tab; the response goes unchanged to onGetPerionSuccess.
        Http.getService().getLastActivityperiod(new GetUseableDiscountRequest())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<LastLimitSaleSpanResponse>() {
                    @Override
                    public void onSuccess(LastLimitSaleSpanResponse body) {
                        mView.onGetPerionSuccess(body);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    /**
     * 特价超市期数查询
     */
    public void getLastActivityperiodSpecial(){
        // Same endpoint and empty request as getLastActivityperiod, differing only in the view
        // callback and in passing true instead of false as getSubscriber's second argument.
        Http.getService().getLastActivityperiod(new GetUseableDiscountRequest())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<LastLimitSaleSpanResponse>() {
                    @Override
                    public void onSuccess(LastLimitSaleSpanResponse body) {
                        mView.onGetPerionSpecialSuccess(body);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                    }
                }, true));
    }

    /**
     * 获取商品列表
     *
     * @param span_id
     * @param page
     */
    public void getActivityGooods(String span_id, int page, RecyclerView adapterView) {
        // The adapter is cast without a check, so the RecyclerView must hold a
        // CommonListCutomPositionAdapter of Span items; the first span with isChecked set supplies
        // the date, and if none is checked it stays empty.
        CommonListCutomPositionAdapter<LastLimitSaleResponse.Span> spanCommonListCutomPositionAdapter = (CommonListCutomPositionAdapter<LastLimitSaleResponse.Span>) adapterView.getAdapter();
        String date = "";
        for (LastLimitSaleResponse.Span timeSpan : spanCommonListCutomPositionAdapter.list) {
            if (timeSpan.isChecked) {
                date = timeSpan.date;
                break;
            }
        }

        GetUseableDiscountRequest getUseableDiscountRequest = new GetUseableDiscountRequest();
        getUseableDiscountRequest.span_id = span_id;
        getUseableDiscountRequest.page = page;
        // The request date comes from the field, not from the checked span found above; the span's
        // date is used only to stamp the returned goods.
        getUseableDiscountRequest.date = this.date;

        // Copied into a second local because date is reassigned in the loop, and the anonymous
        // callback can only read an effectively final variable.
        String msdate = date;
        Http.getService().getActivityGooods(getUseableDiscountRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<LastLimitSaleGoodsResponse>() {
                    @Override
                    public void onSuccess(LastLimitSaleGoodsResponse body) {
                        // Each returned goods item gets msdate, which getApDate and cApDate later
                        // send as the reminder date; with a checked span dated d, every item in
                        // body.list ends up with msdate d. A null or empty list is passed on
                        // untouched.
                        if (body.list != null && body.list.size() > 0) {
                            for (GetGoodDetailBody.GoodsBean goodsBean : body.list) {
                                goodsBean.msdate = msdate;
                            }
                        }
                        mView.onGetGoodSuccess(body);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

    public void getBanner() {
        // Requests the banner list with the same constant id both in the request bean and as the
        // second argument.
        Http.getService().getBannerData(new BannerRequest("54"), "54")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<BannerResponse>() {
                    @Override
                    public void onSuccess(BannerResponse body) {
                        // The list is created before the null check, so on success the view always
                        // receives a list, empty when banner_data is null or empty.
                        List<Banner> bannerList = new ArrayList<>();
                        if (body.banner_data != null && body.banner_data.size() > 0) {
                            for (GetIndexBody.BannerDataBean bannerBean : body.banner_data) {
                                // The image URL is body.domain joined to each photo path, and the
                                // title fills both the third and the fourth Banner argument.
                                Banner banner = new Banner(body.domain + bannerBean.getPhoto(), bannerBean.getLink(), bannerBean.getTitle(), bannerBean.getTitle());
                                banner.jumpType = bannerBean.getJump_type();
                                banner.liveVideoId = bannerBean.getLive_video_id(); //直播id
                                banner.relation_id = bannerBean.relation_id;
                                banner.mini_path = bannerBean.getMini_path();
                                bannerList.add(banner);
                            }
                            mView.showImage(bannerList);
                        } else {
                            mView.showImage(bannerList);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        // Errors are only printed, so showImage is not called and the view keeps
                        // whatever banners it already had.
                        throwable.printStackTrace();
                    }
                }, false));
    }

}
