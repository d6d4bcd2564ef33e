/*
 * Runs a keyword search over shop goods and reports search and page-view statistics. The kw and
 * sort_type fields are shared state: set the keyword with setKW and the sort order before calling
 * loadData or loadDataMore, which send identical requests and differ only in the view callback.
 * getSearchRecord and getAddPageView post analytics with a device identifier read from shared
 * preferences, falling back to a pseudo ID, and report back to the IShopSearchResultView.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.shop.IShopSearchResultView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.GetSearchRecordBody;
import com.dravetia.kuangyuanapp.http.request.PostAddPageViewRecordBean;
import com.dravetia.kuangyuanapp.http.request.PostSearchGoodBean;
import com.dravetia.kuangyuanapp.http.request.PostSearchRecordBean;
import com.dravetia.kuangyuanapp.http.response.GetSearchShopResultBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.zhpan.idea.utils.SharedPreferencesHelper;

public class ShopSearchResultPresenter extends BasePresenter<IShopSearchResultView> {

    /**
     * Keyword used by both search loads and by getSearchRecord; empty until setKW is called.
     */
    public String kw = "";
    /**
     * Sent as sort_type with every search request; 0 unless the caller changes it.
     */
    public int sort_type = 0;

    public ShopSearchResultPresenter(Activity activity) {
        super(activity);
    }

    public void setKW(String kw) {
        this.kw = kw;
    }

    /**
     * Builds a request from the current kw, sort_type and the given page and hands the result to
     * onSuccess.
     */
    public void loadData(int page) {
        PostSearchGoodBean postSearchGoodBean = new PostSearchGoodBean();
        postSearchGoodBean.setKw(kw);
        postSearchGoodBean.setPage(page);
        postSearchGoodBean.sort_type = sort_type;

        Http.getService().postShopByKeyWord(postSearchGoodBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetSearchShopResultBody>() {
                    @Override
                    public void onSuccess(GetSearchShopResultBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }

    /**
     * Same request as loadData; only the result route differs, going to onSuccessLoadMore.
     */
    public void loadDataMore(int page) {
        PostSearchGoodBean postSearchGoodBean = new PostSearchGoodBean();
        postSearchGoodBean.setKw(kw);
        postSearchGoodBean.setPage(page);
        postSearchGoodBean.sort_type = sort_type;

        Http.getService().postShopByKeyWord(postSearchGoodBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetSearchShopResultBody>() {
                    @Override
                    public void onSuccess(GetSearchShopResultBody body) {
                        mView.onSuccessLoadMore(body);
                    }
                }));
    }


    /**
     * Records a search or a click on a result: the string arguments are copied into the bean
     * unchanged and the search word comes from kw, so kw must still hold the searched keyword when
     * this runs.
     */
    public void getSearchRecord(Context context, String result_count, final String is_click,
                                String click_goods_id, String result_goods_id, String record_id) {
        PostSearchRecordBean postSearchRecordBean = new PostSearchRecordBean();
        postSearchRecordBean.setSearch_word(kw);
        // The stored device_oaid is preferred; when it is empty, DeviceIdentifier.getPseudoID() is
        // used instead, the same fallback as getAddPageView.
        String device = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        if (device.isEmpty()) {
            device = DeviceIdentifier.getPseudoID();
        }
        postSearchRecordBean.setDevice(device);
        postSearchRecordBean.setResult_count(result_count);
        postSearchRecordBean.setIs_click(is_click);
        postSearchRecordBean.setClick_goods_id(click_goods_id);
        postSearchRecordBean.setRecord_id(record_id);
        postSearchRecordBean.setResult_goods_id(result_goods_id);

        Http.getService().postSearchRecord(postSearchRecordBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetSearchRecordBody>() {
                    @Override
                    public void onSuccess(GetSearchRecordBody body) {
                        // The server's record id goes to the view first; is_click is then compared
                        // with "0", so it must not be null, and "0" logs a search record while any
                        // other value logs a click.
                        mView.onSearchRecordSuccess(body.getRecord_id());
                        if (is_click.equals("0")) {
                            Log.e("xxxxx", "getSearchRecord 搜索统计成功 = " + kw);
                        } else {
                            Log.e("xxxxx", "getSearchRecord 搜索点击统计成功");
                        }
                    }
                }));
    }

    /**
     * Reports a view of the page named "search" with the viewing time range and touch count passed
     * in by the caller.
     */
    public void getAddPageView(Context context, long view_time_range, int touch_times) {
        PostAddPageViewRecordBean postAddPageViewRecordBean = new PostAddPageViewRecordBean();
        postAddPageViewRecordBean.setPage_name("search");
        postAddPageViewRecordBean.setView_time_range(view_time_range);
        postAddPageViewRecordBean.setTouch_times(touch_times);
        String device_oaid = SharedPreferencesHelper.get(context, "device_oaid", "").toString();
        if (device_oaid.isEmpty()) {
            device_oaid = DeviceIdentifier.getPseudoID();
        }
        postAddPageViewRecordBean.setDevice_sign(device_oaid);

        Http.getService().postAddPageViewRecord(postAddPageViewRecordBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                    @Override
                    public void onSuccess(StandardBody<Object> body) {
                        Log.e("xxxxx", "搜索落地页页面记录成功");
                        mView.updateAddPageView();
                    }

                    // This failure handler does nothing, so updateAddPageView runs only after a
                    // successful post.
                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }, false));
    }

}
