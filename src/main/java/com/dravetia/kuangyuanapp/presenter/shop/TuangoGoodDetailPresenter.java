/*
 * Drives a group-buy goods detail screen. Each public method sends one service request and reports
 * the result to the view, and no state is kept between calls. It loads the goods detail, coupon
 * lists, adverts, the center index and gift info. It also adds a format to the cart after a local
 * stock check, claims a coupon, and records views and browse rewards. The plain onSuccess and
 * onError methods at the end only clear loading, with onError also showing the error.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.shop.ITuangoGoodDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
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
import com.dravetia.kuangyuanapp.http.response.PostAddCarBean;
import com.dravetia.kuangyuanapp.http.response.QuanReceiverResponse;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class TuangoGoodDetailPresenter extends BasePresenter<ITuangoGoodDetailView> {

    public TuangoGoodDetailPresenter(ITuangoGoodDetailView iView, Activity activity) {
        super(iView, activity);
    }

    /**
     * The id is sent as given, and the detail body is forwarded unchanged to onSuccess.
     */
    public void loadGoodDetail(String id){

        Http.getService().getGoodDetail(id)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodDetailBody>() {
            @Override
            public void onSuccess(GetGoodDetailBody bean) {
                mView.onSuccess(bean);
            }
        },false));

    }

    /**
     * Stock is checked before any request is sent. The first test rejects a quantity above the
     * format's count, for example count 3 with num 5. The second test catches an empty or negative
     * stock that the first lets through, for example count 0 with num 0, where 0 < 0 is false.
     * Both show the same toast and return without calling the service.
     */
    public void addCard(GetGoodDetailBody.FormatsBean bean, int num){

        if (bean.getCount() < num){
            ToastUtil.showToast("商品库存不足");
            return;
        }

        if (bean.getCount() <= 0){
            ToastUtil.showToast("商品库存不足");
            return;
        }

        PostAddCarBean addCarBean = new PostAddCarBean();
        addCarBean.setCount(num);
        // The cart entry is keyed by the format id, not by the goods id.
        addCarBean.setId(bean.getFormat_id());

        Http.getService().postAddCar(addCarBean)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object bean) {
                ToastUtil.showToast("加入购物车成功！");
                mView.onAddCarSuccess();
            }
        }));

    }
    /**
     * Sends the caller's request object as is and passes the discount response through. Errors are
     * ignored here.
     */
    public void loadGoodQuan(GetShopRequest shopRequest){

        Http.getService().getshopDiscountlist(shopRequest)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<DiscountResponse>() {
            @Override
            public void onSuccess(DiscountResponse bean) {
                mView.onQuanListSuccess(bean);
            }

            @Override
            public void onError(ErrorThrowable e) {

            }
        },false));

    }

    /**
     * Claims a coupon and reuses the GetRequest passed in as the result. On success its quan_id is
     * set from the returned quan_record_id, and that same object goes to onGetDiscountSuccess, so
     * the caller sees the changed request.
     */
    public void getDiscount(GetRequest id){
        Http.getService().getDiscount(id)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanReceiverResponse>() {
                    @Override
                    public void onSuccess(QuanReceiverResponse bean) {
                        // When qb_ownership_type is 6 the success toast is skipped, but the view
                        // is still notified.
                        if (id.qb_ownership_type != 6){
                            ToastUtil.showToast("获取优惠券成功,快去使用吧");
                        }
                        id.quan_id = bean.quan_record_id;
                        mView.onGetDiscountSuccess(id);
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }));
    }

    /**
     * Composed with Http.applyAppNoLogin() rather than applyApp(). The center index body is
     * forwarded to onCenterIndex, and failures are ignored.
     */
    public void getCenterIndex(){
        Http.getService().getCenterIndex().compose(Http.applyAppNoLogin()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetCenterIndexBody>(){
            @Override
            public void onSuccess(GetCenterIndexBody bean){
                mView.onCenterIndex(bean);
            }
            @Override
            public void onError(ErrorThrowable e){

            }
        },false));
    }

    public void getGiftInfo(){
        // Unlike most calls here, this one is composed with applySchedulers and receives a
        // StandardBody. Only its data field reaches the view.
        Http.getService().getGiftInfo().compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
            @Override
            public void onSuccess(StandardBody<GetGiftBody> standardBody) {
                // Returns without effect if the view reference is null when the response arrives.
                if (mView == null) return;
                mView.updateLifePagInfo(standardBody.data);
            }

            @Override
            public void onError(ErrorThrowable e) {

            }
        },false));
    }

    /**
     * Requests adverts with a freshly built PostGoodsAdvBean and maps each returned item to a
     * Banner, keeping response order. An empty response gives the view an empty list.
     */
    public void loadGoodsAdv() {
        PostGoodsAdvBean postGoodsAdvBean = new PostGoodsAdvBean();
        Http.getService().getGoodsDetailAdv(postGoodsAdvBean)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<GetGoodsDetailAdvBody>>() {
                    @Override
                    public void onSuccess(List<GetGoodsDetailAdvBody> advBeans) {
                        //转换中间数据到模型类
                        List<Banner> list = new ArrayList<>();
                        for (GetGoodsDetailAdvBody advBean : advBeans) {
                            // The title fills both text arguments of the constructor. The
                            // assignments below then set link, photo, jump data, mini program data
                            // and video data from the same item.
                            Banner banner = new Banner(advBean.getPhoto(), advBean.getLink(), advBean.getTitle(), advBean.getTitle());
                            banner.link = advBean.getLink();
                            banner.bg_photo = advBean.getPhoto();
                            banner.relation_id = advBean.getRelation_id();
                            banner.jumpType = advBean.getJump_type();
                            banner.mini_path = advBean.getMini_path();
                            banner.mini_username = advBean.getMini_username();
                            banner.video_url = advBean.getVideo_url();
                            banner.video_poster = advBean.getVideo_poster();
                            banner.default_video_poster = advBean.getDefault_video_poster();
                            list.add(banner);
                        }
                        mView.onAdvListSuccess(list);
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }));
    }

    /**
     * Records a view of the goods. The user id is attached only when the user is logged in, and
     * the device field gets the stored OAID or a pseudo ID.
     */
    public void getGoodsRecord(Context context, String goods_id) {
        PostGoodsRecordBean postGoodsRecordBean = new PostGoodsRecordBean();
        postGoodsRecordBean.setGoods_id(goods_id);
        if (UserManger.getInstance().isLogin()) {
            postGoodsRecordBean.setUser_id(UserManger.getInstance().getUid());
        }
        String oaid = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        // An empty stored value selects DeviceIdentifier.getPseudoID(); any non-empty value is
        // sent as the device unchanged.
        if (oaid.isEmpty()){
            postGoodsRecordBean.setDevice(DeviceIdentifier.getPseudoID());
        } else {
            postGoodsRecordBean.setDevice(oaid);
        }
        Log.e("xxxxx","tuan gou device_oaid = " + postGoodsRecordBean.getDevice());
        Http.getService().getGoodRecord(postGoodsRecordBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodRecordBody>() {
                    @Override
                    public void onSuccess(GetGoodRecordBody body) {
                        Log.e("xxxxx","tuan gou getGoodRecordBody = 团购商品详情统计成功");
                    }
                }, true));
    }

    /**
     * Reports a browse of goods_id from page_source. On success the view is told through
     * onGetBrowseScore, and the response body is ignored.
     */
    public void getBrowseEarn(String goods_id, String page_source) {
        Http.getService().postBrowseEarn(goods_id,page_source)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                        mView.onGetBrowseScore();
                    }
                },false));
    }

    /**
     * The group-buy tender that the fragment sent itself has answered.
     */
    public void onSuccess() {
        // Only clears the loading state; no data is passed to the view.
        mView.hideLoading();
    }

    /**
     * The group-buy tender that the fragment sent itself failed: the view shows why.
     */
    public void onError(Throwable e) {
        mView.hideLoading();
        // The raw Throwable is converted with ErrorThrowable.from, so the view receives the same
        // error type the request subscribers use.
        mView.showError(ErrorThrowable.from(e));
    }
}
