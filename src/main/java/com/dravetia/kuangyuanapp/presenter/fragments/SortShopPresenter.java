/*
 * Backs a category-and-goods browsing screen. It fetches category menus, fetches pages of goods
 * for a category with the shared `sort_type`, loads one good's detail, adds a chosen format to the
 * cart and fetches center index data. The three list methods build the same request type. They
 * differ in how the category ids are mapped, in the flag passed to `getSubscriber`, and in whether
 * the view replaces or appends the list. `loadGoodDetail` rewrites an activity good's detail so
 * that its activity formats and prices stand in for the regular ones before the view sees it.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;
import android.util.Log;

import com.dravetia.kuangyuanapp.PView.fragments.ISortShopView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request2.GetGoodCateListRequest;
import com.dravetia.kuangyuanapp.http.request2.GetGoodCateRequest;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.PostAddCarBean;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

public class SortShopPresenter extends BasePresenter<ISortShopView> {

    public SortShopPresenter(ISortShopView view, Activity activity) {
        super(view, activity);
    }

    /**
     * The given id goes straight into the request, and the view receives only the menu list from
     * the standard response's `data`.
     */
    public void getGoodCat(String cate_id) {
        GetGoodCateRequest request = new GetGoodCateRequest();
        request.cate_id = cate_id;
        Http.getService().getGoodCate(request)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<GetIndexBody.GoodMenu>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<GetIndexBody.GoodMenu>> result) {
                        mView.onGetGoodCate(result.data);

                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }));
    }
    /**
     * Sort order shared by all three list requests; callers change it before fetching so later
     * pages use the same order.
     */
    public int sort_type = 0;
    public void getGoodCatList(String cate_id,String second_id,int page) {
        // Logs the second-level id at error level on every call.
        Log.e("xxxxx" ,"second_id = " + second_id);
        GetGoodCateListRequest request = new GetGoodCateListRequest();
        // Category "0" means no first-level choice, so the second-level id is sent as `cate_id`
        // and `second_id` stays unset. For example, ("0", "12") sends cate_id 12, while ("5",
        // "12") sends cate_id 5 and second_id 12. `cate_id` must not be null, because `equals` is
        // called on it.
        request.cate_id = second_id;
        if(!cate_id.equals("0")){
            request.cate_id = cate_id;
            request.second_id= second_id;
        }

        request.page = page;
        request.sort_type = sort_type;
        Http.getService().getGoodCateList(request)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<GetGoodDetailBody.GoodsBean>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<GetGoodDetailBody.GoodsBean>> result) {
                        mView.onGetGoodList(result.data);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }, false));
    }
    /**
     * Sends the given id as `cate_id` with no second-level mapping. It is the only list method
     * that passes `true` to `getSubscriber`, and it still replaces the list through
     * `onGetGoodList`.
     */
    public void getGoodCatListAnim(String cate_id,int page){
        GetGoodCateListRequest request = new GetGoodCateListRequest();
        request.cate_id = cate_id;
        request.page = page;
        request.sort_type = sort_type;
        Http.getService().getGoodCateList(request)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<GetGoodDetailBody.GoodsBean>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<GetGoodDetailBody.GoodsBean>> result) {
                        mView.onGetGoodList(result.data);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }, true));
    }
    /**
     * Builds the same request as `getGoodCatList`, but the view appends the result through
     * `onGetGoodListLoadMore` instead of replacing the list.
     */
    public void getGoodCatListLoadMore(String cate_id,String second_id,int page) {
        GetGoodCateListRequest request = new GetGoodCateListRequest();
        request.cate_id = second_id;
        if(!cate_id.equals("0")){
            request.cate_id = cate_id;
            request.second_id= second_id;
        }

        request.page = page;
        request.sort_type = sort_type;
        Http.getService().getGoodCateList(request)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<List<GetGoodDetailBody.GoodsBean>>>() {
                    @Override
                    public void onSuccess(StandardBody<List<GetGoodDetailBody.GoodsBean>> result) {
                        mView.onGetGoodListLoadMore(result.data);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }, false));
    }


    /**
     * `fromType` is not used here and is passed back unchanged with the result, so the view can
     * tell which action asked for the detail.
     */
    public void loadGoodDetail(String goodId, int fromType) {
        Http.getService().getGoodDetail(goodId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodDetailBody>() {
                    @Override
                    public void onSuccess(GetGoodDetailBody result) {
                        // For an activity good, each activity format takes its buy limit and limit
                        // text from the regular format with the same `format_id`. If several
                        // formats match, the last one wins; if none match, the activity format
                        // keeps its own values. The price is then set to the activity price.
                        if (result.getGoods().is_activity) {
                            for (GetGoodDetailBody.FormatsBean bean : result.getGoods().activity_formats) {
                                for (GetGoodDetailBody.FormatsBean bean2 : result.getFormats()) {
                                    if (bean2.getFormat_id().equals(bean.getFormat_id())) {
                                        bean.buy_limit = bean2.buy_limit;
                                        bean.buy_limit_description = bean2.buy_limit_description;
                                    }
                                }
                                bean.setPrice(bean.activity_price);
                            }
                            // The rewritten activity formats replace the regular list, so the view
                            // only sees activity prices. For example, a format with price 100 and
                            // activity_price 80 is shown at 80, and the good's price becomes
                            // `activity_info.activity_price`.
                            result.setFormats(result.getGoods().activity_formats);
                            // Both kill flags are reset to "0" for activity goods.
                            result.getGoods().is_kill = "0";
                            result.getGoods().ke_kill = "0";
                            result.getGoods().setPrice(result.getGoods().activity_info.activity_price);
                        }
                        mView.onSuccess(result,fromType);
                    }
                }, true));
    }

    public void addCard(GetGoodDetailBody.FormatsBean formatsBean, int count) {
        // Rejects when stock is below the requested count or the stock is zero or less. For
        // example, stock 3 with count 5 shows the toast and sends nothing, while stock 3 with
        // count 2 goes ahead. The count itself is not checked for being positive.
        if (formatsBean.getCount() < count || formatsBean.getCount() <= 0) {
            ToastUtil.showToast("商品库存不足");
            return;
        }
        PostAddCarBean bean = new PostAddCarBean();
        bean.setCount(count);
        // The cart entry is keyed by format id, not goods id.
        bean.setId(formatsBean.getFormat_id());
        Http.getService().postAddCar(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showToast("加入购物车成功！");
                mView.onAddCarSuccess();
            }
        }));

    }

    public void getCenterIndex() {
        Http.getService().getCenterIndex()
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetCenterIndexBody>() {
                    @Override
                    public void onSuccess(GetCenterIndexBody result) {
                        mView.onCenterIndex(result);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }, false));
    }
}
