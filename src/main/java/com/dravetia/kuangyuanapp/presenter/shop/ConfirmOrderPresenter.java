/*
 * Drives the order confirmation screen: it asks the server for prices, tender data and usable
 * coupons, submits orders, and routes the result to a QR code, the order list or a payment step.
 * Every request goes through Http.getService() and getSubscriber, and each callback reports back
 * through mView. Orders come in two shapes: single goods (goods_id, format_id, count) through
 * postShopTender and postShopSubmitOrder, and cart entries (trolley_id) through postShopTender2
 * and postShopSubmitOrder2. The public fields activity_id and is_kill are copied into every submit
 * request, so callers must set them before submitting. isKnUser, set by updateKnUserListStatus,
 * changes the address flag of single-goods submissions.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.shop.IConfirmOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.KNFiveBuyEvent;
import com.dravetia.kuangyuanapp.event.KnScoreEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.GetSearchRecordBody;
import com.dravetia.kuangyuanapp.http.request.PostAddPageInvertRecordBean;
import com.dravetia.kuangyuanapp.http.request.PostSearchRecordBean;
import com.dravetia.kuangyuanapp.http.request.PostShopSubmitOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean;
import com.dravetia.kuangyuanapp.http.request2.BindKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.GetCarPriceRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody;
import com.dravetia.kuangyuanapp.http.response.PostShopSubmitOrderBody;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayBody;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity;
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderPresenter extends BasePresenter<IConfirmOrderView> {

    public Boolean isFirstIntent = true;//是否首次跳转到此页面

    public ConfirmOrderPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Requests a price for the cart entries in trolley_id with the chosen coupons applied. The raw
     * result goes to onGetCartPriceSuccess untyped, so the view has to interpret it.
     */
    public void getCarPrice(
            String trolley_id,
            AllUseDiscountResponse.Info shopQuan, AllUseDiscountResponse.Info platformQuan, Boolean isYytPro,
            String virtual_id, String used_virtual_quan_id
    ) {
        GetCarPriceRequest request = new GetCarPriceRequest();
        request.trolley_id = trolley_id;
        // A null coupon means none was chosen: the field is left unset rather than sent empty, and
        // the same holds for platformQuan below.
        if (shopQuan != null) {
            request.shop_quan = shopQuan.id;
        }
        if (platformQuan != null) {
            request.platform_quan = platformQuan.id;
        }
        // isYytPro is unboxed here, so it must not be null. The two virtual ids are sent only in
        // this mode and only when non-empty; otherwise they are left unset.
        if (isYytPro) {
            if(!TextUtils.isEmpty(virtual_id)){
                request.virtual_id = virtual_id;
            }
            if(!TextUtils.isEmpty(used_virtual_quan_id)){
                request.used_virtual_quan_id = used_virtual_quan_id;
            }
        }

        Http.getService()
                .getCartPrice(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    // On failure the server message is toasted and the view is told to end its
                    // waiting state through onFailFinish.
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        ToastUtil.showToast(throwable.msg);
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(Object o) {

                        mView.onGetCartPriceSuccess(o);
                    }
                }));
    }

    /**
     * Fetches tender data for one goods item in a given format and count before the order is
     * submitted; the body is handed unchanged to mView.onSuccess.
     */
    public void postShopTender(
            String goods_id, String format_id, String count,
            String virtual_id, String cate_id, int is_seckill,
            boolean hasHuodong,
            String huodong_id, String recharge
    ) {

        PostShopTenderBean bean = new PostShopTenderBean();
        bean.setCount(count);
        bean.setFormat_id(format_id);
        bean.setGoods_id(goods_id);
        // activity_id defaults to "", so an empty string is sent unless the caller has set the
        // field beforehand.
        bean.activity_id = activity_id;
        // The seckill category and flag are attached only when is_seckill is non-zero; with 0
        // neither field is set, so cate_id is ignored.
        if(is_seckill!=0){
            bean.cate_id = cate_id;//大牌秒杀分类id
            bean.is_seckill = is_seckill;//是否秒杀
        }
        if(!TextUtils.isEmpty(virtual_id)){
            bean.virtual_id = virtual_id;
        }
        // huodong_id and recharge travel together and only when hasHuodong is true; passing them
        // with hasHuodong false has no effect.
        if (hasHuodong) { // 折扣和充值送
            bean.huodong_id = huodong_id;
            bean.recharge = recharge;
        }
        Http.getService()
                .postShopTenders(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<PostShopTenderBody>() {
                    // Unlike getCarPrice, failures here show no toast; the view only gets
                    // onFailFinish.
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(PostShopTenderBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }

    /**
     * Requests tender data for the chosen cart entries (trolley_id) before they are submitted.
     */
    public void postShopTender2(String trolley_id, String virtual_id, boolean hasHuodong,
                                String huodong_id, String recharge) {
        // Cart variant of postShopTender: it sends trolley_id instead of goods, format and count,
        // and has no seckill fields, but it shares the same endpoint and the same view callbacks.
        PostShopTenderBean bean = new PostShopTenderBean();
        bean.setTrolley_id(trolley_id);
        bean.activity_id = activity_id;
        if(!TextUtils.isEmpty(virtual_id)){
            bean.virtual_id = virtual_id;
        }
        if (hasHuodong) {
            bean.huodong_id = huodong_id;
            bean.recharge = recharge;
        }
        Http.getService()
                .postShopTenders(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<PostShopTenderBody>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(PostShopTenderBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }

    /**
     * @param goods_id                商品id
     * @param format_id               商品对应规格ID
     * @param count                   购买数量
     * @param addr_id                 收货地址id
     * @param remark                  备注
     * @param is_yyt_pro              是否云商订单
     * @param shopQuan                店铺优惠券
     * @param platformQuan            平台优惠券
     * @param is_install              是否购买安装服务 0：否 1:是
     * @param booking_starttime       安装预约时间，安装服务时必填
     * @param booking_endtime         安装预约结束时间
     * @param reseller_number         刷卡机编号
     * @param isTuangou               是否是团购，必传
     * @param is_rqbx                 返回参数增加是否显示燃气安检标识, 否:0,是:1
     */
    public void postShopSubmitOrder(
            String pay_type, String goods_id, String format_id, String count, String addr_id, String remark,
            String is_install, Long booking_starttime, Long booking_endtime,
            String reseller_number, Boolean is_yyt_pro, String send_type
            , AllUseDiscountResponse.Info shopQuan, AllUseDiscountResponse.Info platformQuan, Boolean isTuangou, int is_rqbx, int tuijian_select
            , String pay_channel, String virtual_id, String used_virtual_quan_id, Boolean isYytPro,
            Boolean isDiscountFormat,
            String discount_format_id, Boolean isDiscountRecharge,String cate_id,
            int is_seckill , boolean isScoreGoods, String huodong_id, String recharge) {
        // Builds a single-goods order from many flags and submits it; the success callback below
        // picks one of four follow-up paths.
        PostShopSubmitOrderBean bean = new PostShopSubmitOrderBean();
        bean.setPay_type(pay_type);
        bean.setGoods_id(goods_id);
        bean.setAddr_id(addr_id);
        bean.setFormat_id(format_id);
        bean.setCount(count);
        bean.setRemark(remark);

        bean.is_install = is_install;
        bean.booking_starttime = booking_starttime;
        bean.booking_endtime = booking_endtime;
        bean.reseller_number = reseller_number;
        bean.setIs_yyt_pro(is_yyt_pro);
        bean.setSend_type(send_type);
        bean.is_tuangou = isTuangou;
        bean.activity_id = activity_id;
        bean.is_rqbx = is_rqbx;
        bean.tuijian_select = tuijian_select;
        bean.pay_channel = pay_channel;
        Log.e("xxxxx", "pay_channel2 = " + pay_channel);

        // is_yyt_pro is unboxed, so it must be non-null. use_addr_id becomes 1 only for a
        // cloud-shop order when isKnUser is false; for example, after updateKnUserListStatus has
        // found a bound user, isKnUser is true and the value becomes 0.
        if (is_yyt_pro && !isKnUser) {
            bean.use_addr_id = 1;
        } else {
            bean.use_addr_id = 0;
        }

        if (shopQuan != null) {
            bean.shop_quan = shopQuan.id;
        }
        if (platformQuan != null) {
            bean.platform_quan = platformQuan.id;
        }

        // is_kill is whatever the caller last stored in the public field; it is copied as-is,
        // including null.
        bean.is_kill = is_kill;
        // isYytPro is a separate parameter from is_yyt_pro: the first gates the virtual ids and
        // the second drives use_addr_id and the success routing.
        if (isYytPro) {
            if(!TextUtils.isEmpty(virtual_id)){
                bean.virtual_id = virtual_id;
            }
            if(!TextUtils.isEmpty(used_virtual_quan_id)){
                bean.used_virtual_quan_id = used_virtual_quan_id;
            }
        }
        // The payer phone always comes from the logged-in user in UserManger, not from any
        // parameter.
        bean.pay_phone = UserManger.getInstance().getPhone();
        // These two blocks are not exclusive. If isDiscountFormat and isDiscountRecharge are both
        // true, discount ends as "5" because the recharge block runs second, while
        // discount_format_id from the first block stays set. Both booleans are unboxed, so they
        // must be non-null.
        if (isDiscountFormat){// 折扣提交
            bean.discount = "7";
            bean.huodong_id = huodong_id;
            bean.discount_format_id = discount_format_id;
        }
        if (isDiscountRecharge){// 充值提交
            bean.discount = "5";
            bean.huodong_id = huodong_id;
            bean.recharge = recharge;
        }
        // Score goods reuse the huodong_id and recharge fields but leave discount untouched.
        if(isScoreGoods){
            bean.huodong_id = huodong_id;
            bean.recharge = recharge;
        }
        if(is_seckill!=0){
            bean.cate_id = cate_id;//大牌秒杀分类id
            bean.is_seckill = is_seckill;//是否秒杀
        }
        Http.getService()
                .postShopSubmitOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostShopSubmitOrderBody>() {
                    @Override
                    public void onSuccess(PostShopSubmitOrderBody body) {
                        // The toast and the KNFiveBuyEvent fire on every successful submit, before
                        // any routing decision.
                        ToastUtil.showToast("提交订单成功！");
                        EventBus.getDefault().post(new KNFiveBuyEvent());
                        // The cast requires mView to be a ConfirmOrderActivity. A QR code is shown
                        // only when qr_url is non-empty and getPos() returns 1; otherwise the
                        // status check below decides.
                        if (!TextUtils.isEmpty(body.getQr_url()) && ((ConfirmOrderActivity) mView).getPos() == 1) {
                            mView.showQrCode(body.getQr_url());
                        } else {
                            // A status of "1" sends the user straight to the order list with the
                            // order id and order_nums, and no payment info is loaded.
                            if (TextUtils.equals("1", body.getStatus())) {
                                mView.onSubmitToOrderList(body.getOrder_id(), body.order_nums);
                            } else {
                                Log.e("xxxxx", "postShopSubmitOrder order_id" + body.getOrder_id());
                                // Cloud-shop orders open PayConfirmActivity with the payment id
                                // and order id and notify the view; all other orders fetch payment
                                // details through loadPayContent.
                                if (is_yyt_pro) {
                                    PayConfirmActivity.Companion.startAndToOrderList(body.getId(), body.getOrder_id());
                                    mView.onYytSubmitSuccess();
                                } else {
                                    // KnScoreEvent is posted only on this path, before the payment
                                    // details are requested.
                                    if (isScoreGoods) {
                                        EventBus.getDefault().post(new KnScoreEvent());
                                    }
                                    loadPayContent(body.getId(), body.getOrder_id());
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Caller-set values that every submit copies: is_kill into both submit requests, activity_id
     * into both tender and both submit requests.
     */
    public String is_kill;
    public String activity_id = "";
    /**
     * Both flags are written only by updateKnUserListStatus. isKnUser is never reset to false in
     * this class, so once an empty list follows a non-empty one, isKnUserListEmpty is true while
     * isKnUser stays true.
     */
    public boolean isKnUserListEmpty = true;
    public boolean isKnUser = false;
    public PostShopTenderBody authMsg;

    /**
     * @param trolley_id              购物车id
     * @param is_yyt_pro              是否云商订单
     * @param is_rqbx                 返回参数增加是否显示燃气安检标识, 否:0,是:1
     */
    public void postShopSubmitOrder2(Boolean is_yyt_pro, String pay_type, String trolley_id, String addr_id, String remark,
                                     String send_type, AllUseDiscountResponse.Info shopQuan,
                                     AllUseDiscountResponse.Info platformQuan, String is_install,
                                     Long booking_starttime,
                                     Long booking_endtime,
                                     String reseller_number,
                                     String sendType,
                                     boolean isTuangou, int is_rqbx,
                                     int tuijian_select, String pay_channel, String virtual_id, String used_virtual_quan_id,
                                     Boolean isYytPro, Boolean isDiscountFormat, String discount_format_id,
                                     Boolean isDiscountRecharge, String huodong_id, String recharge) {
        // Cart counterpart of postShopSubmitOrder. It sets no use_addr_id, seckill fields or
        // score-goods handling, and its success path posts no KnScoreEvent.
        PostShopSubmitOrderBean bean = new PostShopSubmitOrderBean();
        bean.setTrolley_id(trolley_id);
        bean.is_tuangou = isTuangou;
        bean.setPay_type(pay_type);
        bean.setAddr_id(addr_id);
        bean.setRemark(remark);
        bean.setSend_type(send_type);
        bean.setIs_yyt_pro(is_yyt_pro);
        bean.is_install = is_install;
        bean.booking_starttime = booking_starttime;
        bean.booking_endtime = booking_endtime;
        bean.setSend_type(sendType);
        bean.is_rqbx = is_rqbx;
        bean.tuijian_select = tuijian_select;
        bean.pay_channel = pay_channel;
        bean.reseller_number = reseller_number;
        Log.e("xxxxx", "pay_channel = " + pay_channel);

        if (shopQuan != null) {
            bean.shop_quan = shopQuan.id;
        }
        if (platformQuan != null) {
            bean.platform_quan = platformQuan.id;
        }

        bean.is_kill = is_kill;
        bean.activity_id = activity_id;
        if (isYytPro) {
            if(!TextUtils.isEmpty(virtual_id)){
                bean.virtual_id = virtual_id;
            }
            if(!TextUtils.isEmpty(used_virtual_quan_id)){
                bean.used_virtual_quan_id = used_virtual_quan_id;
            }
        }
        // Same precedence as the single-goods submit: with both flags true, discount is "5" and
        // both huodong-related groups of fields are filled.
        if (isDiscountFormat){// 折扣提交
            bean.discount = "7";
            bean.huodong_id = huodong_id;
            bean.discount_format_id = discount_format_id;
        }
        if (isDiscountRecharge){// 充值提交
            bean.discount = "5";
            bean.huodong_id = huodong_id;
            bean.recharge = recharge;
        }
        // Payer phone is taken from UserManger, as in postShopSubmitOrder.
        bean.pay_phone = UserManger.getInstance().getPhone();
        Http.getService()
                .postShopSubmitOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostShopSubmitOrderBody>() {
                    @Override
                    public void onSuccess(PostShopSubmitOrderBody body) {
                        ToastUtil.showToast("提交订单成功！");
                        EventBus.getDefault().post(new KNFiveBuyEvent());
                        // Routing matches postShopSubmitOrder: QR code when qr_url is non-empty
                        // and getPos() is 1, the order list for status "1", PayConfirmActivity for
                        // cloud-shop orders, and loadPayContent otherwise.
                        if (!TextUtils.isEmpty(body.getQr_url()) && ((ConfirmOrderActivity) mView).getPos() == 1) {
                            mView.showQrCode(body.getQr_url());
                        } else {
                            if (TextUtils.equals("1", body.getStatus())) {
                                mView.onSubmitToOrderList(body.getOrder_id(), body.order_nums);
                            } else {
                                Log.e("xxxxx", "postShopSubmitOrder22 order_id" + body.getOrder_id());
                                if (is_yyt_pro) {
                                    PayConfirmActivity.Companion.startAndToOrderList(body.getId(), body.getOrder_id());
                                    mView.onYytSubmitSuccess();
                                } else {
                                    loadPayContent(body.getId(), body.getOrder_id());
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Loads the coupons usable for an order. The request's own source field decides which view
     * callback receives the list.
     */
    public void loadChooseQuan(GetUseableDiscountRequest id) {
        // Passed as the second getSubscriber argument in both branches, with the value false.
        Boolean showLoading = false;
        // A non-empty trolley_id selects the cart endpoint getUseableDiscountlist2; an empty or
        // null one falls back to getUseableDiscountlist. Both share the same handling.
        if (!TextUtils.isEmpty(id.trolley_id))
            Http.getService()
                    .getUseableDiscountlist2(id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                        @Override
                        public void onSuccess(CanUseDiscountResponse response) {
                            // source "1" feeds onQuanListSuccess and "2" feeds
                            // onStoreQuanListSuccess. Any other value, including null, is dropped:
                            // a switch on a null String throws inside the callback.
                            switch (id.source) {
                                case "1":
                                    mView.onQuanListSuccess(response);
                                    break;
                                case "2":
                                    mView.onStoreQuanListSuccess(response);
                                    break;
                            }
                        }

                        // Errors are swallowed here, so the view receives no callback when the
                        // coupon list fails to load.
                        @Override
                        public void onError(ErrorThrowable throwable) {
                        }
                    }, showLoading));
        else
            Http.getService()
                    .getUseableDiscountlist(id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {
                        @Override
                        public void onSuccess(CanUseDiscountResponse response) {
                            switch (id.source) {
                                case "1":
                                    mView.onQuanListSuccess(response);
                                    break;
                                case "2":
                                    mView.onStoreQuanListSuccess(response);
                                    break;
                            }
                        }

                        @Override
                        public void onError(ErrorThrowable throwable) {
                        }
                    }, showLoading));
    }

    /**
     * Claims a coupon. Success only shows a toast and does not refresh any coupon list; errors are
     * ignored.
     */
    public void getDiscount(GetRequest id) {
        Http.getService()
                .getDiscount(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showToast("获取优惠券成功,快去使用吧");
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

    /**
     * Checks whether the shop has bound users and caches the answer in isKnUserListEmpty and
     * isKnUser, which postShopSubmitOrder later reads.
     */
    public void updateKnUserListStatus(String shop_id) {
        BindKnUserBean bean = new BindKnUserBean();
        bean.shop_id = shop_id;
        // Only the first page is requested. Any entry on it counts as "has users", so further
        // pages do not matter.
        bean.page = 1;
        Http.getService()
                .bindknUserList(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetknuserResult>() {

                    @Override
                    public void onSuccess(GetknuserResult getknuserResult) {
                        // A null list is treated the same as an empty one. In both cases isKnUser
                        // keeps its previous value.
                        if (getknuserResult.list == null || getknuserResult.list.isEmpty()) {
                            isKnUserListEmpty = true;
                        } else {
                            isKnUserListEmpty = false;
                            isKnUser = true;
                        }
                        // The view is told to redraw its optional parts after every successful
                        // check, whatever the result.
                        mView.onUpdateOptionalView();
                    }
                }));
    }

    /**
     * Uses applySchedulers with a StandardBody wrapper, unlike the applyApp calls, so the payload
     * is read from body.data.
     */
    public void getGiftInfo() {
        Http.getService()
                .getGiftInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(StandardBody<GetGiftBody> body) {
                        // The view may already be gone when the response arrives; the null check
                        // stops the update in that case.
                        if (mView == null) return;
                        mView.updateLifePagInfo(body.data);
                    }
                }, false));
    }

    /**
     * Second step after a non-cloud-shop submit: fetches payment details by payId and passes them
     * to the view along with the original orderId.
     */
    public void loadPayContent(String payId, String orderId) {
        Http.getService()
                .getPayInfo(payId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetPayBody>() {
                    @Override
                    public void onSuccess(GetPayBody body) {
                        mView.onSubmitSuccess(body, orderId);
                    }
                }));
    }

    /**
     * Records that a search led to a paid order, with is_pay fixed to "1". Only a log line follows
     * success, and the result is not used.
     */
    public void getSearchRecord(Context context, String searchWord, String click_goods_id, String record_id, String
            result_goods_id) {
        PostSearchRecordBean bean = new PostSearchRecordBean();
        bean.setSearch_word(searchWord);
        // The stored "device_oaid" preference is preferred; when it is empty the pseudo ID from
        // DeviceIdentifier is used instead. getAddPageInvertRecord applies the same rule.
        String device_oaid = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        if (device_oaid.isEmpty()) {
            bean.setDevice(DeviceIdentifier.getPseudoID());
        } else {
            bean.setDevice(device_oaid);
        }
        bean.setIs_pay("1");
        bean.setClick_goods_id(click_goods_id);
        bean.setRecord_id(record_id);
        bean.setResult_goods_id(result_goods_id);
        Http.getService()
                .postSearchRecord(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetSearchRecordBody>() {
                    @Override
                    public void onSuccess(GetSearchRecordBody body) {
                        Log.e("xxxxx", "getSearchRecord pay 搜索支付成功");
                    }
                }));
    }

    /**
     * Reports a page conversion for an order under page_name, identified by device as in
     * getSearchRecord. Failures are ignored and only success is logged.
     */
    public void getAddPageInvertRecord(Context context, String page_name, String order_id) {
        PostAddPageInvertRecordBean bean = new PostAddPageInvertRecordBean();
        bean.setPage_name(page_name);
        bean.setOrder_id(order_id);
        String device_oaid = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        if (device_oaid.isEmpty()) {
            bean.setDevice_sign(DeviceIdentifier.getPseudoID());
        } else {
            bean.setDevice_sign(device_oaid);
        }
        Http.getService()
                .postAddPageInvertRecord(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(StandardBody<Object> objectStandardBody) {
                        Log.e("xxxxx", page_name + "页面充值转化成功");
                    }
                }, false));
    }

    /**
     * Fetches order details by id and passes them to onPayState. The 0 is sent unchanged as the
     * second argument of getOrderDetail.
     */
    public void getOrderStatus(String id) {
        Http.getService()
                .getOrderDetail(id, 0)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderDetailBody>() {
                    @Override
                    public void onSuccess(GetOrderDetailBody body) {
                        mView.onPayState(body);
                    }

                }, false));
    }

    /**
     * @param goods_id 商品ID
     */
    public void getQiZheGoods(String goods_id) {
        // The literal "7" is sent with every request as the second argument. Errors are ignored,
        // and on success only body.data reaches the view.
        Http.getService()
                .postQiZheGoods(goods_id, "7")
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<PostQiZheGoodsBody>>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }

                    @Override
                    public void onSuccess(StandardBody<PostQiZheGoodsBody> body) {
                        mView.onQiZheGoodsSuccess(body.data);
                    }
                }, false));
    }
}
