/*
 * Loads the shop page and hands the view its pieces in a fixed order through the presenter's
 * `mView`. `getShopIndex` makes one request and feeds three view callbacks in turn: the category
 * list with an extra "all" entry added, banners rebuilt from the advert data, then the hot goods.
 * `getTextBanner` and `getLastActivity` are separate requests whose results go straight to the
 * view. The methods share no state of their own, so they can be called in any order.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IShopFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetShopIndexBody;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.ArrayList;
import java.util.List;

public class ShopFragmentPresenter extends BasePresenter<IShopFragment> {


    public ShopFragmentPresenter(IShopFragment view, Activity activity) {
        super(view, activity);
    }

    public void getShopIndex() {
        Http.getService().getShopIndex().compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetShopIndexBody>() {
            @Override
            public void onSuccess(GetShopIndexBody result) {
                //加载全部
                GetShopIndexBody.CatsBean bean = new GetShopIndexBody.CatsBean();
                bean.setCat_id("-1");
                bean.setTitle("全部");
                List<GetShopIndexBody.CatsBean> cats = result.getCats();
                // The entry is added to the list the response returned, so it lands after every
                // server category and becomes the last item the view receives.
                cats.add(bean);
                mView.onLoadCatSuccess(cats);
                // 加载banner
                List<Banner> adverts = new ArrayList<>();
                // Each advert becomes a `Banner`: the photo is passed through
                // `GlideUtils.checkUrl`, the link is kept, and the title fills both title
                // arguments. Jump type, live video id, relation id and mini path are then copied
                // onto the public fields one by one.
                for (GetIndexBody.BannerDataBean datum : result.getAdvs()) {
                    Banner advert = new Banner(GlideUtils.checkUrl(datum.getPhoto()), datum.getLink(), datum.getTitle(), datum.getTitle());
                    advert.jumpType = datum.getJump_type();
                    advert.liveVideoId = datum.getLive_video_id();
                    advert.relation_id = datum.relation_id;
                    advert.mini_path = datum.getMini_path();
                    adverts.add(advert);
                }
                // Banners are sent only after the categories, and hot goods follow them, so a view
                // relying on that order still sees it if steps are reordered here.
                mView.onLoadBannerSuccess(adverts);

                // 加载商品
                mView.onLoadHotGoodSuccess(result.getHots());
            }
        }));
    }
    public void getTextBanner() {
        Http.getService().getGouwuText()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(data -> mView.onTextSuccess(data)));
    }

    public void getLastActivity(int page) {
        // Only the page number is set on the discount request type; other fields keep whatever
        // defaults the request class gives them.
        GetUseableDiscountRequest request = new GetUseableDiscountRequest();
        request.page = page;
        Http.getService().getLastActivity(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<LastLimitSaleResponse>() {
                    @Override
                    public void onSuccess(LastLimitSaleResponse result) {
                        mView.onGetLastActivitySuccess(result);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                }));
    }
}
