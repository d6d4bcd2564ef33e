/*
 * Fetches the shop's hot search keywords and passes only their titles to the IShopSearchView.
 * getKeyWord sends the request through the Http.applyApp() transformer and, on success, flattens
 * the response into plain strings for the view.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IShopSearchView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetShopKeyBody;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchPresenter extends BasePresenter<IShopSearchView> {

    public ShopSearchPresenter(Activity activity) {
        super(activity);
    }

    public void getKeyWord(){

        Http.getService().getShopHotKeyWord().compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetShopKeyBody>() {
                    @Override
                    public void onSuccess(GetShopKeyBody body) {
                        // Titles keep the server's order, one string per hot entry, so the view
                        // receives exactly as many keywords as the response listed.
                        List<String> data = new ArrayList<>();
                        for (GetShopKeyBody.HotsBean hot : body.getHots()) {
                            data.add(hot.getTitle());
                        }
                        mView.onKeyWordSuccess(data);
                    }
                }));

    }
}
