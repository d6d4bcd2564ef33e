/*
 * Drives an order-confirmation screen: it prices a cart with chosen coupons, fetches tender
 * details for one goods or for a cart, submits the order, loads usable coupons, claims a coupon,
 * and reads or edits the saved tourist list. Each call builds a request, sends it through
 * Http.getService() composed with Http.applyApp(), and reports back through mView callbacks. The
 * public fields is_kill and activity_id are shared state copied into outgoing bodies when a
 * request is built, so they must be set before the requests that read them. postLocalSeize and
 * postOrderSubmit hand control back to the screen's submit(), with postLocalSeize first storing
 * activity_id. A successful submission goes to a QR code, the order list or the payment
 * confirmation page, depending on the reply and the screen's position.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView;
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.request.PostShopSubmitOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean;
import com.dravetia.kuangyuanapp.http.request.TouristRequest;
import com.dravetia.kuangyuanapp.http.request2.GetCarPriceRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse;
import com.dravetia.kuangyuanapp.http.response.PostShopSubmitOrderBody;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity;
import com.dravetia.kuangyuanapp.ui.shop.PftConfirmOrderActivity;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

public class PftConfirmOrderPresenter extends BasePresenter<IPftConfirmOrderView> {
    /**
     * Assigned from outside and copied unchanged into both submit bodies; it stays null unless a
     * caller sets it before submitting.
     */
    public String is_kill;
    /**
     * Starts non-null so requests sent before any postLocalSeize still carry a value.
     * postLocalSeize overwrites it, postOrderSubmit leaves whatever value is already stored, and
     * both tender calls and both submit calls read it.
     */
    public String activity_id="";

    public PftConfirmOrderPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Asks the server to price the cart trolley_id with an optional shop coupon (item) and
     * platform coupon (ptInfo). A null coupon leaves its request field unset, so passing only
     * ptInfo prices the cart with the platform coupon alone. The untyped reply goes straight to
     * onGetCartPriceSuccess.
     */
    public void getCarPrice(String trolley_id, AllUseDiscountResponse.Info item, AllUseDiscountResponse.Info ptInfo) {

        GetCarPriceRequest request = new GetCarPriceRequest();
        request.trolley_id = trolley_id;
        if (item != null) {
            request.shop_quan = item.id;

        }
        if (ptInfo != null) {
            request.platform_quan = ptInfo.id;
        }

        Http.getService()
                .getCartPrice(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {

                    @Override
                    public void onError(ErrorThrowable t) {
                        // The server message is toasted before onFailFinish, so the user sees why
                        // pricing failed.
                        ToastUtil.showToast(t.msg);
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        mView.onGetCartPriceSuccess(o);

                    }
                }));
    }

    /**
     * Fetches tender details for a single goods, format and count. Unlike getCarPrice, a failure
     * is not toasted; only onFailFinish is called.
     */
    public void postShopTender(String goods_id, String format_id,String count ) {


        PostShopTenderBean body = new PostShopTenderBean();
        body.setCount(count);
        body.setFormat_id(format_id);
        body.setGoods_id(goods_id);
        // activity_id is read from the field at call time, so postLocalSeize must run first for
        // its id to be included here.
        body.activity_id=activity_id;
        Http.getService()
                .postShopTenders(body)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<PostShopTenderBody>() {

                    @Override
                    public void onError(ErrorThrowable t) {
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(PostShopTenderBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }

    /**
     * Submits a single-goods order. It copies the arguments into a PostShopSubmitOrderBean and
     * adds the ticked tourist ids, the optional coupons, is_kill and activity_id, then routes the
     * reply in onSuccess. favoriteView must be non-null and hold a CommonListCutomPositionAdapter,
     * because its adapter is cast without a check.
     */
    public void postShopSubmitOrder(String pay_type, String goods_id, String format_id,
                                    String count, String add_id, String remark, String is_install, Long booking_starttime, Long booking_endtime, String goods_selluser
            , Boolean isProduction, String send_type, AllUseDiscountResponse.Info item, AllUseDiscountResponse.Info ptInfo,
                                    Boolean is_tuangou, RecyclerView favoriteView) {


        PostShopSubmitOrderBean body = new PostShopSubmitOrderBean();
        body.setPay_type(pay_type);
        body.setGoods_id(goods_id);

        body.setAddr_id(add_id);
        body.setFormat_id(format_id);
        body.setCount(count);
        body.setRemark(remark);
        body.is_install = is_install;
        body.booking_starttime = booking_starttime;
        body.booking_endtime = booking_endtime;
        body.goods_selluser = goods_selluser;
        body.setIs_yyt_pro(isProduction);
        body.setSend_type(send_type);
        body.is_tuangou = is_tuangou;
        body.activity_id=activity_id;
        CommonListCutomPositionAdapter adapter = (CommonListCutomPositionAdapter) favoriteView.getAdapter();
        List<TouristRequest> selectDatas = adapter.list;
        // tourist_ids is set only when the adapter list is non-empty. A non-empty list with
        // nothing ticked sends an empty string, and a null or empty list leaves the field at its
        // default.
        if(selectDatas != null && selectDatas.size() > 0) {
            int i = 0;
            String tourist_ids = "";
            for(TouristRequest request : selectDatas) {
                if(request.isSelect) {
                    // Example: entries 5 (ticked), 9 (not ticked) and 12 (ticked) give "5" and
                    // then "5,12". The counter i advances only on ticked entries, so the comma
                    // depends on how many ticks came before, not on the position in the list.
                    if(i == 0) {
                        tourist_ids += request.id;
                    }else {
                        tourist_ids += ("," + request.id);
                    }
                    i++;
                }
            }
            body.tourist_ids = tourist_ids;
        }
        // A null coupon leaves its field unset, so the order is placed without that coupon.
        if (item != null) {
            body.shop_quan = item.id;
        }
        if (ptInfo != null) {
            body.platform_quan = ptInfo.id;
        }
        body.is_kill=is_kill;
        Http.getService()
                .postShopSubmitOrder(body)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostShopSubmitOrderBody>() {


                    @Override
                    public void onSuccess(PostShopSubmitOrderBody body) {
                        ToastUtil.showToast("提交订单成功！");
                        // The QR code is shown only when qr_url is non-empty and the screen's
                        // getPos() is 1. Otherwise, status "1" sends the order ids to the order
                        // list, and any other status, including null, opens the payment
                        // confirmation page and then calls onSubmitSuccess. The cast requires
                        // mView to be a PftConfirmOrderActivity.
                        if (!TextUtils.isEmpty(body.getQr_url()) && ((PftConfirmOrderActivity) mView).getPos() == 1) {
                            mView.showQrCode(body.getQr_url());
                        } else {
                            //走支付
                            if ("1".equals(body.getStatus())) {
                                //往订单列表走
                                mView.onSubmitToOrderList(body.getOrder_id(),body.order_nums);

                            } else {
                                //到确认支付页面
                                PayConfirmActivity.Companion.startAndToOrderList(body.getId(),body.getOrder_id());
                                mView.onSubmitSuccess();
                            }

                        }
                    }
                }));
    }
    /**
     * Cart tender, keyed by trolley_id and, as in postShopTender, tagged with activity_id.
     */
    public void postShopTender2(String trolley_id ) {


        // Only trolley_id is set here. goods_id, format_id and count stay unset, unlike
        // postShopTender, although both use postShopTenders.
        PostShopTenderBean body = new PostShopTenderBean();
        body.setTrolley_id(trolley_id);
        body.activity_id=activity_id;
        Http.getService()
                .postShopTenders(body)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<PostShopTenderBody>() {

                    @Override
                    public void onError(ErrorThrowable t) {
                        mView.onFailFinish();
                    }

                    @Override
                    public void onSuccess(PostShopTenderBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }

    /**
     * Cart version of the submit, keyed by trolley_id instead of goods, format and count.
     * body.is_tuangou is taken from the boolean is_tuangou_int. As in postShopSubmitOrder,
     * favoriteView must hold a CommonListCutomPositionAdapter.
     */
    public void postShopSubmitOrder2(Boolean isProduction, String pay_type, String trolley_id, String add_id, String remark,
                                     String send_type, AllUseDiscountResponse.Info item, AllUseDiscountResponse.Info ptInfo, String is_install, Long booking_starttime, Long booking_endtime,
                                     String is_tuangou, String goods_send_type, boolean is_tuangou_int, RecyclerView favoriteView) {


        PostShopSubmitOrderBean body = new PostShopSubmitOrderBean();
        body.setTrolley_id(trolley_id);
        body.is_tuangou = is_tuangou_int;
        body.setPay_type(pay_type);
        body.setAddr_id(add_id);
        body.setRemark(remark);
        body.setSend_type(send_type);
        body.setIs_yyt_pro(isProduction);
        body.is_install = is_install;
        body.booking_starttime = booking_starttime;
        body.booking_endtime = booking_endtime;
        // send_type is written twice. This later call replaces the earlier value, so
        // goods_send_type is the send type that reaches the server.
        body.setSend_type(goods_send_type);
        if (item != null) {
            body.shop_quan = item.id;
        }
        if (ptInfo != null) {
            body.platform_quan = ptInfo.id;
        }

        // The adapter is cast without a check, so favoriteView must be non-null and hold that
        // adapter type.
        CommonListCutomPositionAdapter adapter = (CommonListCutomPositionAdapter) favoriteView.getAdapter();
        List<TouristRequest> selectDatas = adapter.list;
        if(selectDatas != null && selectDatas.size() > 0) {
            int i = 0;
            String tourist_ids = "";
            // As in postShopSubmitOrder, only ticked tourists are joined.
            // For example, selected ids 3 and 7 give "3,7".
            for(TouristRequest request : selectDatas) {
                if(request.isSelect) {
                    if(i == 0) {
                        tourist_ids += request.id;
                    }else {
                        tourist_ids += ("," + request.id);
                    }
                    i++;
                }
            }
            body.tourist_ids = tourist_ids;
        }
        body.is_kill=is_kill;
        body.activity_id=activity_id;
        Http.getService()
                .postShopSubmitOrder(body)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostShopSubmitOrderBody>() {

                    @Override
                    public void onSuccess(PostShopSubmitOrderBody body) {
                        ToastUtil.showToast("提交订单成功！");
                        // The reply is routed as in postShopSubmitOrder: a QR code when qr_url is
                        // non-empty and getPos() is 1, the order list for status "1", and
                        // otherwise the payment confirmation page followed by onSubmitSuccess.
                        if (!TextUtils.isEmpty(body.getQr_url()) && ((PftConfirmOrderActivity) mView).getPos() == 1) {
                            mView.showQrCode(body.getQr_url());
                        } else {
                            //走支付
                            if ("1".equals(body.getStatus())) {
                                //往订单列表走
                                mView.onSubmitToOrderList(body.getOrder_id(),body.order_nums);

                            } else {
                                //到确认支付页面
                                PayConfirmActivity.Companion.startAndToOrderList(body.getId(),body.getOrder_id());
                                mView.onSubmitSuccess();
                            }

                        }
                    }
                }));
    }

    /**
     * Loads the usable coupons. An empty or null trolley_id uses getUseableDiscountlist; otherwise
     * getUseableDiscountlist2 is used. Both branches pass false as the extra getSubscriber
     * argument.
     */
    public void loadChooseQuan(final GetUseableDiscountRequest request) {

        if(TextUtils.isEmpty(request.trolley_id)){
            Http.getService()
                    .getUseableDiscountlist(request)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {

                        @Override
                        public void onSuccess(CanUseDiscountResponse response) {

                            // request.source chooses the callback: "1" goes to onQuanListSuccess
                            // and "2" to onStoreQuanListSuccess, and any other value drops the
                            // response. source must be non-null, since switching on a null String
                            // throws NullPointerException.
                            switch (request.source) {
                                case "1":
                                    mView.onQuanListSuccess(response);
                                    break;
                                case "2":
                                    mView.onStoreQuanListSuccess(response);
                                    break;
                            }


                        }

                        // A failure is ignored, and the view gets no callback.
                        @Override
                        public void onError(ErrorThrowable t) {

                        }
                    }, false));
        }
        else {
            Http.getService()
                    .getUseableDiscountlist2(request)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<CanUseDiscountResponse>() {

                        @Override
                        public void onSuccess(CanUseDiscountResponse response) {

                            // Same dispatch on source as the single-goods branch, with the same
                            // non-null requirement.
                            switch (request.source) {
                                case "1":
                                    mView.onQuanListSuccess(response);
                                    break;
                                case "2":
                                    mView.onStoreQuanListSuccess(response);
                                    break;
                            }


                        }

                        // A failure is ignored here too.
                        @Override
                        public void onError(ErrorThrowable t) {

                        }
                    }, false));
        }


    }

    /**
     * Claims a coupon described by request and only toasts on success; the view is not called, so
     * the coupon lists on screen are not refreshed here.
     */
    public void getDiscount(GetRequest request) {


        Http.getService()
                .getDiscount(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {

                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showToast("获取优惠券成功,快去使用吧");

                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }

    /**
     * Sends the same request as getTourist and differs only in the view callback,
     * ongetTouristSuccessSubmit, which lets the view handle the two replies separately.
     */
    public void getTouristSubmit() {

        Http.getService()
                .getTouristList(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetTouristResponse>() {

                    @Override
                    public void onSuccess(GetTouristResponse response) {

                        mView.ongetTouristSuccessSubmit(response);

                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }
    /**
     * Loads the saved tourist list into ongetTouristSuccess; a failure leaves the view unchanged.
     */
    public void getTourist() {

        Http.getService()
                .getTouristList(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetTouristResponse>() {

                    @Override
                    public void onSuccess(GetTouristResponse response) {

                        mView.ongetTouristSuccess(response);

                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }

    /**
     * Creating a tourist ignores both outcomes and the view is not told, so the list on screen
     * shows the change only after a new getTourist.
     */
    public void addTourist(TouristRequest body) {

        Http.getService()
                .createTourist(body)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {

                    @Override
                    public void onSuccess(Object response) {



                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }
    /**
     * Deleting a tourist, like addTourist, reports no outcome to the view.
     */
    public void delTourist(TouristRequest body) {

        Http.getService()
                .deleteTourist(body)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {

                    @Override
                    public void onSuccess(Object response) {



                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }
    /**
     * Updating a tourist, like addTourist, reports no outcome to the view.
     */
    public void updateTourist(TouristRequest body) {

        Http.getService()
                .updateTourist(body)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {

                    @Override
                    public void onSuccess(Object response) {



                    }

                    @Override
                    public void onError(ErrorThrowable t) {

                    }
                }));
    }



    /**
     * Orders one goods (group buy "pintuan", presale "yushou" or plain ""): the screen submits what
     * it shows, with the activity id given here.
     */
    public void postLocalSeize(String goods_id, String format_id, String count, String activity_id,
                               String dikou, String type, String coupons_id, String pt_coupons_id) {
        // The id is stored in the shared field before submit(), so any tender or submit request
        // built afterwards carries it.
        this.activity_id = activity_id;
        ((PftConfirmOrderActivity) mActivity).submit();
    }

    /**
     * Orders the cart's goods: the screen submits what it shows.
     */
    public void postOrderSubmit(String trolley_id) {
        ((PftConfirmOrderActivity) mActivity).submit();
    }
}
