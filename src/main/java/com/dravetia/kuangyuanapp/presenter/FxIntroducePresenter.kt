/*
 * Loads a list of posters for an IFxIntroduceView and prepares it before display. The response's
 * top-level qr_img and member are copied onto every entry of poset_list, so each entry carries
 * what it needs on its own. The whole response is then passed to onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity

import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.FxIntroduceBean
import com.dravetia.kuangyuanapp.http.response.GetMyIntroduceBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable

class FxIntroducePresenter(activity: Activity) : BasePresenter<IFxIntroduceView>(activity) {

    fun getintroduce(){
        Http.getService()
                .getIntroduceList(FxIntroduceBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetMyIntroduceBody> {
                    override fun onSuccess(getResult: GetMyIntroduceBody) {
                        // every poster carries the shared QR image and member info
                        if (getResult.poset_list != null && getResult.poset_list!!.size > 0){
                            for (poset in getResult.poset_list!!) {
                                poset.qr_img = getResult.qr_img
                                poset.user = getResult.member
                            }
                        }

                        mView.onSuccess(getResult)

                    }

                    override fun onError(t: ErrorThrowable) {

                    }

                }))
    }


}
