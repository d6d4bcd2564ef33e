/*
 * Runs a keyword search over stores one page at a time and passes the whole response body to the
 * view. setKW stores the keyword, and every later loadData call sends it.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IStoreSearchView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostSearchGoodBean;
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;

public class StoreSearchPresenter extends BasePresenter<IStoreSearchView> {

    public StoreSearchPresenter(Activity activity) {
        super(activity);
    }
    /**
     * Starts as an empty string, so a load made before setKW sends an empty keyword rather than
     * null.
     */
    public String kw = "";

    public void setKW(String kw) {
        this.kw = kw;
    }

    /**
     * The page number and the current kw are the only values handed to the service call.
     */
    public void loadData(int page){

        PostSearchGoodBean bean = new PostSearchGoodBean();
        bean.setKw(kw);
        bean.setPage(page);
        Http.getService().getShopHotStoreIndex2(page,kw)
                .compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetShopHotStoreBody>() {
            @Override
            public void onSuccess(GetShopHotStoreBody bean) {
                mView.onSuccess(bean);
            }
        }));

    }
}
