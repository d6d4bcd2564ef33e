/*
 * Presenter for the regular goods detail screen bound to IKNGoodDetailView. Each method sends one
 * request through Http.getService(), applies a transformer, and on success hands a reshaped result
 * to mView. Activity goods get their activity formats and prices swapped in before display, poster
 * strings are wrapped as selectable items, and ads become Banner objects. Adding to the cart both
 * shows a toast and calls onAddCarSuccess, while getKnCarNum supplies a cart count. Apart from the
 * view and Activity kept by BasePresenter no state is shared, and each callback arrives on its
 * own.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IKNGoodDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.FxPosetBean;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest;
import com.dravetia.kuangyuanapp.http.request2.PostGoodsAdvBean;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodsDetailAdvBody;
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody;
import com.dravetia.kuangyuanapp.http.response.PostAddCarBean;
import com.dravetia.kuangyuanapp.http.response.QuanReceiverResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic parameter types mView, inherited from BasePresenter, as IKNGoodDetailView, so
 * callbacks call its methods directly.
 */
public class KNGoodDetailPresenter extends BasePresenter<IKNGoodDetailView> {

    /**
     * Only passes the hosting Activity to BasePresenter.
     */
    public KNGoodDetailPresenter(Activity mActivity) {
        super(mActivity);
    }


    /**
     * Fetches poster content for id, wraps each poster string in a StringSelect inside real_list,
     * and reports through onfxSuccess.
     */
    public void loadFxDetail(String id) {
        Http.getService()
                .getpostContent(new FxPosetBean(id))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyPosetBody>() {
                    @Override
                    public void onSuccess(GetMyPosetBody data) {
                        // real_list is filled only when poster_list has entries, e.g. three
                        // strings give three items in order; a null or empty list leaves real_list
                        // as received.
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
     * Same request and wrapping as loadFxDetail, but the result goes to onfxSuccessMine so the
     * view can tell the two apart.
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
     * Fetches by id alone, with no discount or location, then applies the activity rewrite below
     * before calling onSuccess.
     */
    public void loadGoodDetail(String id) {
        Http.getService().getGoodDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodDetailBody>() {
                    @Override
                    public void onSuccess(GetGoodDetailBody getGoodDetailBody) {
                        // Non-activity goods reach the view unchanged.
                        if (getGoodDetailBody.getGoods().is_activity) {
                            for (GetGoodDetailBody.FormatsBean bean : getGoodDetailBody.getGoods().activity_formats) {
                                // Each activity format takes buy_limit and its description from
                                // the regular format with the same format_id; with no match it
                                // keeps its own values.
                                for (GetGoodDetailBody.FormatsBean f :
                                        getGoodDetailBody.getFormats()) {
                                    if (f.getFormat_id().equals(bean.getFormat_id())) {
                                        bean.buy_limit = f.buy_limit;
                                        bean.buy_limit_description = f.buy_limit_description;
                                    }
                                }
                                // The activity price replaces the format price, e.g.
                                // activity_price 50 instead of 100.
                                bean.setPrice(bean.activity_price);
                            }
                            // getFormats now returns only activity formats, so regular formats
                            // without an activity match disappear from the choice.
                            getGoodDetailBody.setFormats(getGoodDetailBody.getGoods().activity_formats);
                            // Both flags are forced to "0" whenever activity pricing applies,
                            // regardless of the server values.
                            getGoodDetailBody.getGoods().is_kill = "0";
                            getGoodDetailBody.getGoods().ke_kill = "0";
                            // The goods price follows activity_info.activity_price, which must be
                            // present when is_activity is true.
                            getGoodDetailBody.getGoods().setPrice(getGoodDetailBody.getGoods().activity_info.activity_price);
                        }
                        mView.onSuccess(getGoodDetailBody);
                    }
                }, true));
    }


    /**
     * Rejects before any request when num exceeds count or stock is zero or less, e.g. count 2
     * with num 3; a num of zero or less passes this check.
     */
    public void addCard(GetGoodDetailBody.FormatsBean formatsBean, int num) {
        if (formatsBean.getCount() < num || formatsBean.getCount() <= 0) {
            ToastUtil.showToast("商品库存不足");
            return;
        }
        PostAddCarBean postAddCarBean = new PostAddCarBean();
        postAddCarBean.setCount(num);
        postAddCarBean.setId(formatsBean.getFormat_id());
        // Plain cart endpoint with no discount field; success shows a toast and then calls
        // onAddCarSuccess.
        Http.getService().postAddCar(postAddCarBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(
                        new OnSubscribeSuccess<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                ToastUtil.showToast("加入购物车成功！");
                                mView.onAddCarSuccess();
                            }
                        }));
    }

    /**
     * Fetches a cart count for id and passes the Integer straight to OnKnCarNum.
     */
    public void getKnCarNum(String id) {
        Http.getService().getKnGoodCarNum(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Integer>() {
                    @Override
                    public void onSuccess(Integer i) {
                        mView.OnKnCarNum(i);
                    }
                }, false));
    }


    /**
     * Loads the coupon list; errors are ignored, so the view hears nothing on failure.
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
     * Claims a coupon and returns the same GetRequest object to the view after storing the new
     * record id on it.
     */
    public void getDiscount(GetRequest id) {
        Http.getService()
                .getDiscount(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<QuanReceiverResponse>() {
                    @Override
                    public void onSuccess(QuanReceiverResponse quanReceiverResponse) {

                        // Ownership type 6 suppresses the success toast; every other type shows
                        // it.
                        if (id.qb_ownership_type != 6) {
                            ToastUtil.showToast("获取优惠券成功,快去使用吧");
                        }
                        // The response's quan_record_id overwrites quan_id before the view is
                        // called.
                        id.quan_id = quanReceiverResponse.quan_record_id;
                        mView.onGetDiscountSuccess(id);
                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }

    /**
     * Fetches ads with an empty PostGoodsAdvBean and converts each into a Banner in server order.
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
                            // The title fills both text arguments; relation id, jump type,
                            // mini_path and mini_username are copied afterwards. No video fields
                            // are set on these banners.
                            Banner banner = new Banner(body.getPhoto(), body.getLink(), body.getTitle(), body.getTitle());
                            banner.link = body.getLink();
                            banner.bg_photo = body.getPhoto();
                            banner.relation_id = body.getRelation_id();
                            banner.jumpType = body.getJump_type();
                            banner.mini_path = body.getMini_path();
                            banner.mini_username = body.getMini_username();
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
     * Uses applySchedulers and unwraps StandardBody.data here instead of relying on applyApp.
     */
    public void getGiftInfo() {
        Http.getService().getGiftInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetGiftBody> data) {

                        // This is the only callback here that guards against a detached view; it
                        // returns quietly when mView is null.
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
     * Uses applyAppNoLogin; errors are ignored.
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
}
