/*
 * Drives a discount-cart screen: it lists eligible goods, shows the cart's lines, count and total,
 * and clears, deletes or re-quantifies lines. Every cart call passes the same literal "5" as its
 * first argument. Clearing the cart refreshes both the count and the total, while changing a
 * quantity refreshes only the total. Each response goes to one IKNFiveBuyView callback.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.shop.IKNFiveBuyView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostCarGoodNumBean;
import com.dravetia.kuangyuanapp.http.response.FiveCarTotalPriceBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody;
import com.dravetia.kuangyuanapp.http.response.PostWuZheGoodsBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class KNFiveBuyPresenter extends BasePresenter<IKNFiveBuyView> {
    public KNFiveBuyPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Pages through eligible goods and passes only the list field of the body to the view.
     */
    public void getWuZheGoods(int page, String type) {
        Http.getService()
                .postWuZheGoods(type, "5",page, 20)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostWuZheGoodsBody>() {
                    @Override
                    public void onSuccess(PostWuZheGoodsBody data) {
                        Log.e("xxxxx" , "getWuZheGoods = "+ GsonUtils.toJson(data));
                        mView.onWuZheGoodsSuccess(data.list);
                    }
                }, false));
    }

    /**
     * After a successful clear it refreshes the badge count and the total price. The two requests
     * run independently and may finish in either order.
     */
    public void getKnCarClear() {
        Http.getService()
                .getKnWuZheGoodCarClear("5")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        getKnCarNum();
                        getFiveTotalPrice();
                    }
                }, false));
    }

    public void getKnCarNum() {
        Http.getService()
                .getKnWuZheGoodCarNum("5")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        mView.onKnWuZheCarNum(data);
                    }
                }, false));
    }

    /**
     * Loads one page of the cart and flattens the grouped lines into one list.
     */
    public void loadFiveBuyCar(int page) {
        Http.getService()
                .getFiveBuyGoodCar("5", page, 20)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodCarBody>() {
                    @Override
                    public void onSuccess(GetGoodCarBody data) {
                        Log.e("xxxxx", "loadFiveBuyCar = "+ GsonUtils.toJson(data));
                        // The sub-lists are concatenated in order; for example, two groups with 3
                        // and 1 lines give a list of 4. Null or empty items still send an empty
                        // list to the view.
                        List<GetGoodCarBody.ItemsBean.SubBean> result = new ArrayList<>();
                        if (data.getItems() != null && !data.getItems().isEmpty()) {
                            for (int i = 0 ; i < data.getItems().size() ; i ++) {
                                result.addAll(data.getItems().get(i).getSub());
                            }
                        }
                        mView.onKnWuZheCarList(result);
                    }
                }, false));
    }

    /**
     * position is not sent to the server; it is only handed back so the view can remove the
     * matching row. The count and total are not refreshed here.
     */
    public void deleteFiveCarGoods(String id, int position) {
        PostCarGoodNumBean numBean = new PostCarGoodNumBean();
        numBean.setId(id);
        Http.getService()
                .postDeleteTrolley(numBean)
                .compose(Http.applyApp())
                .subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("删除成功！");
                        mView.onDeleteFiveCarGoodsSuccess(position);
                    }
                });
    }

    /**
     * This uses applySchedulers, so the StandardBody wrapper arrives and its data field is what
     * reaches onTotalPrice.
     */
    public void getFiveTotalPrice() {
        Http.getService()
                .getFiveCarTotalPrice("5")
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccess<StandardBody<FiveCarTotalPriceBody>>() {
                    @Override
                    public void onSuccess(StandardBody<FiveCarTotalPriceBody> data) {
                        mView.onTotalPrice(data.data);
                    }
                }, false));
    }

    /**
     * Sends the new quantity for a cart line by id, then refreshes only the total.
     */
    public void getKnFiveCarGoodNum(String id, int num) {
        PostCarGoodNumBean goodNumBean = new PostCarGoodNumBean();
        goodNumBean.setId(id);
        goodNumBean.setNum(num);
        Http.getService()
                .postCarGoodNum(goodNumBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The badge count is not refreshed after a quantity change.
                        getFiveTotalPrice();
                    }
                }, false));
    }
}
