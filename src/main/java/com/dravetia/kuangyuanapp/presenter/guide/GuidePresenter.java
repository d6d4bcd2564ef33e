/*
 * Fetches the guide index list for a recommendation flag and a second-level category, and passes
 * the body to the view.
 */
package com.dravetia.kuangyuanapp.presenter.guide;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.guide.IGuideView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody;

public class GuidePresenter extends BasePresenter<IGuideView> {
    public GuidePresenter(Activity activity) {
        super(activity);
    }
    /**
     * Public and also set through setCat_id_second; loadData reads its current value, so it is
     * passed as null until set.
     */
    public String cat_id_second ;

    public void setCat_id_second(String cat_id_second) {
        this.cat_id_second = cat_id_second;
    }

    /**
     * is_recommend is forwarded unchanged together with cat_id_second, and the result reaches the
     * view through getGuideIndexList.
     */
    public void loadData(int is_recommend){
        Http.getService().getGuideIndexList(is_recommend,cat_id_second).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGuideIndexBody>() {
                    @Override
                    public void onSuccess(GetGuideIndexBody getGuideIndexBody) {
                        mView.getGuideIndexList(getGuideIndexBody);
                    }
                }));
    }
}
