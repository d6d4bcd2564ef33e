/*
 * Builds and sends the requests behind an order-confirmation screen: cart pricing, pre-order
 * "tender" checks, order submission, coupon lists, coupon claiming, gift info and the bound-user
 * list, and routes each response to an IKNConfirmOrderView callback. The submit and tender methods
 * come in pairs: one takes a single goods id, format and count, and the "2" variant takes a
 * trolley id. Both variants share the public activity_id and is_kill fields and the isKnUser flag,
 * so those should be set before submitting. A successful submit ends in one of four places: a QR
 * code, the order list, the pay-confirm screen, or loadPayContent, which fetches pay info and then
 * calls onSubmitSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dravetia.kuangyuanapp.PView.shop.IKNConfirmOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostShopSubmitOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean;
import com.dravetia.kuangyuanapp.http.request2.BindKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.GetCarPriceRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.PostShopSubmitOrderBody;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;
import com.dravetia.kuangyuanapp.ui.kn.KNConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

/**
 * Presenter whose methods each fire one request and report back through mView; the public fields
 * are state that callers set and that later requests read.
 */
public class KNConfirmOrderPresenter extends BasePresenter<IKNConfirmOrderView> {
    /**
     * Copied into every tender and submit bean; it starts as an empty string, so requests carry ""
     * until a caller assigns a value.
     */
    public String activity_id = "";
    /**
     * Written by updateKnUserListStatus: true when the bound-user list came back null or empty,
     * false otherwise.
     */
    public boolean isKnUserListEmpty = true;
    /**
     * Switches use_addr_id off for submits with isYytPro. This presenter only ever sets it to
     * true, in updateKnUserListStatus when the list is non-empty, so it stays true for the
     * presenter's lifetime once set.
     */
    public boolean isKnUser = false;

    public KNConfirmOrderPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Passed through unchanged as is_kill on both submit paths; it is null unless a caller assigns
     * it.
     */
    public String is_kill;

    /**
     * Prices a cart by trolley id. Each coupon id is added only when its Info is non-null.
     * useVirtual is unboxed here, so passing null throws before any request is made.
     */
    public void getCarPrice(String id, AllUseDiscountResponse.Info shop, AllUseDiscountResponse.Info info, Boolean useVirtual, String virtual_id, String used_virtual_id) {
        GetCarPriceRequest priceRequest = new GetCarPriceRequest();
        priceRequest.trolley_id = id;
        if (shop != null) {
            priceRequest.shop_quan = shop.id;
        }
        if (info != null) {
            priceRequest.platform_quan = info.id;
        }
        // The virtual ids are ignored entirely when useVirtual is false, even if non-empty, and
        // each one is also skipped when it is null or "".
        if (useVirtual) {
            if (!TextUtils.isEmpty(virtual_id)) {
                priceRequest.virtual_id = virtual_id;
            }
            if (!TextUtils.isEmpty(used_virtual_id)) {
                priceRequest.used_virtual_quan_id = used_virtual_id;
            }
        }
        Http.getService().getCartPrice(priceRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        ToastUtil.showToast(errorThrowable.msg);
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        mView.onGetCartPriceSuccess(data);
                    }
                }));
    }

    /**
     * Tender check for a single goods line, sent before submitting. Unlike getCarPrice, virtual_id
     * is included whenever it is non-empty, with no useVirtual switch.
     */
    public void postShopTender(String goodsId, String formatId, String count, String virtual_id) {
        PostShopTenderBean tenderBean = new PostShopTenderBean();
        tenderBean.setCount(count);
        tenderBean.setFormat_id(formatId);
        tenderBean.setGoods_id(goodsId);

        // Read at call time, so activity_id must be assigned before calling to have any effect.
        tenderBean.activity_id = activity_id;
        if (!TextUtils.isEmpty(virtual_id)) {
            tenderBean.virtual_id = virtual_id;
        }
        Http.getService().postShopTenders(tenderBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<PostShopTenderBody>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(PostShopTenderBody data) {
                        mView.onSuccess(data);
                    }
                }));
    }

    /**
     * Submits a single-goods order. Both isYytPro and useVirtual are unboxed and must be non-null.
     * The coupon and virtual fields follow the same null and empty rules as getCarPrice.
     */
    public void postShopSubmitOrder(String payType, String goodsId, String formatId,
                                    String count, String addrId, String remark,
                                    String is_include_install,
                                    Long booking_starttime,
                                    Long booking_endtime,
                                    String goods_selluser,
                                    Boolean isYytPro, String sendType,
                                    AllUseDiscountResponse.Info shop, AllUseDiscountResponse.Info info,
                                    Boolean is_tuangou, int is_rqbx, int tuijian_select, String pay_channel,
                                    String virtual_id, String used_virtual_quan_id, Boolean useVirtual) {
        PostShopSubmitOrderBean submitOrderBean = new PostShopSubmitOrderBean();
        submitOrderBean.setPay_type(payType);
        submitOrderBean.setGoods_id(goodsId);
        submitOrderBean.setAddr_id(addrId);
        submitOrderBean.setFormat_id(formatId);
        submitOrderBean.setCount(count);
        submitOrderBean.setRemark(remark);
        submitOrderBean.is_install = is_include_install;
        submitOrderBean.booking_starttime = booking_starttime;
        submitOrderBean.booking_endtime = booking_endtime;
        submitOrderBean.goods_selluser = goods_selluser;
        submitOrderBean.setIs_yyt_pro(isYytPro);
        submitOrderBean.setSend_type(sendType);
        submitOrderBean.is_tuangou = is_tuangou;
        submitOrderBean.activity_id = activity_id;
        submitOrderBean.is_rqbx = is_rqbx;
        submitOrderBean.tuijian_select = tuijian_select;
        submitOrderBean.pay_channel = pay_channel;
        Log.e("xxxxx", "pay_channel2 = "+pay_channel + " , tuijian_select = "+tuijian_select);

        // use_addr_id is 1 only for the isYytPro flow when the user is not a bound user. For
        // example, isYytPro=true with isKnUser=false gives 1, while isYytPro=true with
        // isKnUser=true gives 0.
        if (isYytPro && !isKnUser) {
            submitOrderBean.use_addr_id = 1;
        } else {
            submitOrderBean.use_addr_id = 0;
        }

        if (shop != null) {
            submitOrderBean.shop_quan = shop.id;
        }
        if (info != null) {
            submitOrderBean.platform_quan = info.id;
        }
        submitOrderBean.is_kill = is_kill;
        // The virtual id and the used virtual coupon id are each sent only under useVirtual and
        // only when non-empty.
        if (useVirtual) {
            if (!TextUtils.isEmpty(virtual_id)) {
                submitOrderBean.virtual_id = virtual_id;
            }

            if (!TextUtils.isEmpty(used_virtual_quan_id)) {
                submitOrderBean.used_virtual_quan_id = used_virtual_quan_id;
            }
        }
        // The phone of the logged-in user is attached to every submit.
        submitOrderBean.pay_phone = UserManger.getInstance().getPhone();
        Http.getService().postShopSubmitOrder(submitOrderBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostShopSubmitOrderBody>() {
                    @Override
                    public void onSuccess(PostShopSubmitOrderBody data) {
                        ToastUtil.showToast("提交订单成功！");
                        // The view is cast to KNConfirmOrderActivity, so this presenter works only
                        // with that activity as its view. A QR code is shown only when a URL came
                        // back and the activity's getPos() is 1; with a URL but any other
                        // position, the status checks below run instead.
                        if (!TextUtils.isEmpty(data.getQr_url()) && ((KNConfirmOrderActivity) mView).getPos() == 1) {
                            mView.showQrCode(data.getQr_url());
                        } else {
                            // Status "1" goes straight to the order list. For example, status "0"
                            // with isYytPro false leads to loadPayContent(id, order_id) and then
                            // onSubmitSuccess.
                            if ("1".equals(data.getStatus())) {
                                mView.onSubmitToOrderList(data.getOrder_id(), data.order_nums);
                            } else {
                                Log.e("xxxxx", "postShopSubmitOrder order_id" + data.getOrder_id());
                                // This reuses the isYytPro argument captured from the outer call.
                                // That flow opens PayConfirmActivity heading to the order list
                                // instead of loading pay info here.
                                if (isYytPro) {
                                    PayConfirmActivity.Companion.startAndToOrderList(data.getId(), data.getOrder_id());
                                    mView.onYytSubmitSuccess();
                                } else {
                                    loadPayContent(data.getId(), data.getOrder_id());
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Trolley-based counterpart of postShopTender: the trolley id replaces goods, format and
     * count, and failure and success are handled the same way.
     */
    public void postShopTender2(String id, String virtual_id) {
        PostShopTenderBean tenderBean = new PostShopTenderBean();
        tenderBean.setTrolley_id(id);
        tenderBean.activity_id = activity_id;
        if (!TextUtils.isEmpty(virtual_id)) {
            tenderBean.virtual_id = virtual_id;
        }
        Http.getService().postShopTenders(tenderBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<PostShopTenderBody>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(PostShopTenderBody data) {
                        mView.onSuccess(data);
                    }
                }));
    }

    /**
     * Trolley-based submit with the same coupon, virtual, use_addr_id and response routing as
     * postShopSubmitOrder.
     */
    public void postShopSubmitOrder2(Boolean isYytPro, String payType, String id, String addrId, String remark,
                                     String sendType,
                                     AllUseDiscountResponse.Info shop, AllUseDiscountResponse.Info info,
                                     String is_injuan_install, Long booking_starttime, Long booking_endtime,
                                     String goods_selluser, String send_type, boolean is_tuangou,
                                     int is_rqbx, int tuijian_select, String pay_channel,
                                     String virtual_id, String used_virtual_quan_id, Boolean useVirtual) {
        PostShopSubmitOrderBean submitOrderBean = new PostShopSubmitOrderBean();
        submitOrderBean.setTrolley_id(id);
        submitOrderBean.is_tuangou = is_tuangou;
        submitOrderBean.setPay_type(payType);
        submitOrderBean.setAddr_id(addrId);
        submitOrderBean.setRemark(remark);
        submitOrderBean.setSend_type(sendType);
        submitOrderBean.setIs_yyt_pro(isYytPro);
        // This uses the same rule as the single-goods submit: 1 only when isYytPro is true and
        // isKnUser is false.
        if (isYytPro && !isKnUser) {
            submitOrderBean.use_addr_id = 1;
        } else {
            submitOrderBean.use_addr_id = 0;
        }
        submitOrderBean.goods_selluser = goods_selluser;
        submitOrderBean.is_install = is_injuan_install;
        submitOrderBean.booking_starttime = booking_starttime;
        submitOrderBean.booking_endtime = booking_endtime;
        // This second setSend_type call overwrites the one made with sendType above, so the
        // send_type argument is the value that gets sent.
        submitOrderBean.setSend_type(send_type);
        submitOrderBean.is_rqbx = is_rqbx;
        submitOrderBean.tuijian_select = tuijian_select;
        submitOrderBean.pay_channel = pay_channel;
        Log.e("xxxxx", "pay_channel = "+pay_channel);
        if (shop  != null) {
            submitOrderBean.shop_quan = shop.id;
        }
        if (info != null) {
            submitOrderBean.platform_quan = info.id;
        }
        submitOrderBean.is_kill = is_kill;
        submitOrderBean.activity_id = activity_id;

        if (useVirtual) {
            if (!TextUtils.isEmpty(virtual_id)) {
                submitOrderBean.virtual_id = virtual_id;
            }

            if (!TextUtils.isEmpty(used_virtual_quan_id)) {
                submitOrderBean.used_virtual_quan_id = used_virtual_quan_id;
            }
        }
        submitOrderBean.pay_phone = UserManger.getInstance().getPhone();
        Http.getService().postShopSubmitOrder(submitOrderBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostShopSubmitOrderBody>() {
                    @Override
                    public void onSuccess(PostShopSubmitOrderBody data) {
                        ToastUtil.showToast("提交订单成功！");
                        if (!TextUtils.isEmpty(data.getQr_url()) && ((KNConfirmOrderActivity) mView).getPos() == 1) {
                            mView.showQrCode(data.getQr_url());
                        } else {
                            if ("1".equals(data.getStatus())) {
                                mView.onSubmitToOrderList(data.getOrder_id(), data.order_nums);
                            } else {
                                Log.e("xxxxx", "postShopSubmitOrder22 order_id"+data.getOrder_id());
                                if (isYytPro) {
                                    PayConfirmActivity.Companion.startAndToOrderList(data.getId(), data.getOrder_id());
                                    mView.onYytSubmitSuccess();
                                } else {
                                    loadPayContent(data.getId(), data.getOrder_id());
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Picks the coupon-list endpoint by whether the request carries a trolley id: a non-empty
     * trolley_id uses getUseableDiscountlist2, and null or empty uses getUseableDiscountlist.
     */
    public void loadChooseQuan(GetUseableDiscountRequest request) {
        Boolean showLoading = false;
        if (!TextUtils.isEmpty(request.trolley_id)) {
            Http.getService()
                    .getUseableDiscountlist2(request)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                        @Override
                        public void onSuccess(CanUseDiscountResponse data) {
                            // request.source decides which list the view fills: "1" calls
                            // onQuanListSuccess and "2" calls onStoreQuanListSuccess. Any other
                            // value, and any error, produces no view callback.
                            switch (request.source) {
                                case "1":
                                    mView.onQuanListSuccess(data);
                                    break;
                                case "2":
                                    mView.onStoreQuanListSuccess(data);
                                    break;
                            }

                        }

                        @Override
                        public void onError(ErrorThrowable errorThrowable) {

                        }
                    }, showLoading));
        } else {
            Http.getService()
                    .getUseableDiscountlist(request)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                        @Override
                        public void onSuccess(CanUseDiscountResponse data) {
                            // This is the same source routing as the trolley branch above, so both
                            // endpoints feed the same two view lists.
                            switch (request.source) {
                                case "1":
                                    mView.onQuanListSuccess(data);
                                    break;
                                case "2":
                                    mView.onStoreQuanListSuccess(data);
                                    break;
                            }
                        }

                        @Override
                        public void onError(ErrorThrowable errorThrowable) {

                        }
                    }, showLoading));
        }
    }

    /**
     * Claims a coupon and only toasts on success. No view method is called on either outcome, so
     * any list refresh is left to the caller.
     */
    public void getDiscount(GetRequest request) {
        Http.getService()
                .getDiscount(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("获取优惠券成功,快去使用吧");
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }

    /**
     * Fetches only page 1 of the bound-user list for the shop and derives both flags from it
     * before asking the view to redraw its optional parts.
     */
    public void updateKnUserListStatus(String shopId) {
        BindKnUserBean bean = new BindKnUserBean();
        bean.shop_id = shopId;
        bean.page = 1;
        Http.getService().bindknUserList(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetknuserResult>() {
                    @Override
                    public void onSuccess(GetknuserResult data) {
                        // A null list and an empty list are treated alike.
                        if (data.list == null || data.list.isEmpty()) {
                            isKnUserListEmpty = true;
                        } else {
                            isKnUserListEmpty = false;
                            // A non-empty list marks the user as bound, which makes later isYytPro
                            // submits send use_addr_id 0.
                            isKnUser = true;
                        }
                        mView.onUpdateOptionalView();
                    }
                }));
    }

    /**
     * This uses applySchedulers rather than applyApp, so the response arrives as the StandardBody
     * wrapper and its data field is what reaches the view.
     */
    public void getGiftInfo() {
        Http.getService()
                .getGiftInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetGiftBody> data) {
                        // This guards against the view having been cleared before the response
                        // arrives.
                        if (mView == null) {
                            return;
                        }
                        mView.updateLifePagInfo(data.data);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }, false));
    }

    /**
     * Last step of the ordinary submit flow: it fetches pay info for the submit id and hands it to
     * the view together with the order id kept from the submit response.
     */
    public void loadPayContent(String shopSubmitId,String orderId) {
        Http.getService()
                .getPayInfo(shopSubmitId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(data -> {
                    mView.onSubmitSuccess(data,orderId);
                }));
    }

    /**
     * Creates the order again once a popup pay channel has had its address entered again.
     */
    public void goKnordercreate2(KNConfirmOrderActivity activity) {
        // Rereads goods id, format and count from the activity and delegates to its submit_order,
        // so the resubmission uses whatever the activity currently holds.
        activity.submit_order(activity.getGoods_id(), activity.getFormat_id(), activity.getCount());
    }
}
