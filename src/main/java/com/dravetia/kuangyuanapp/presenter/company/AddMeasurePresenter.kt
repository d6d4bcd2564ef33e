/*
 * Loads an existing measure record for editing and submits a new or edited one. Submission runs in
 * two stages: the images held by the given InsertImgLinearLayout are uploaded first, their
 * returned URLs are joined into bean.photo as one comma-separated string, and only then is the
 * record posted. A successful post broadcasts RefreshPageEvent on the default EventBus before the
 * view's onSuccess is called.
 */
package com.dravetia.kuangyuanapp.presenter.company

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.customer.IAddMeasureView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.request2.PostMeasureBean
import com.dravetia.kuangyuanapp.utils.rx.SingleDialogObserver
import com.dravetia.kuangyuanapp.widget.InsertImgLinearLayout
import org.greenrobot.eventbus.EventBus

class AddMeasurePresenter(activity: Activity) : BasePresenter<IAddMeasureView>(activity) {
    /**
     * Passed with the edit id to getMeasureRecordEdit, so set it before calling loadInfo.
     */
    var id: String? = null

    fun loadInfo(editId: String?) {
        Http.service.getMeasureRecordEdit(editId,id).compose(Http.applyApp())
            .subscribe(getSubscriber {
                mView.onInfoSuccess(it)
            })
    }
    fun onSubmit(llInsertImg: InsertImgLinearLayout, bean: PostMeasureBean) {
        llInsertImg.upload(PostImageBean.PostImageType.measure)
            .subscribe(object : SingleDialogObserver<List<String>>() {
                override fun onSingleSuccess(t: List<String>?) {
                    t?.forEach {
                        // Each URL is appended followed by a comma, so URLs a and b add "a,b,"
                        // before the trim below.
                        bean.photo = bean.photo+ "$it,"
                    }
                    // drop the trailing comma
                    if(!bean.photo.isNullOrEmpty()){
                        bean.photo = bean.photo.substring(0,bean.photo.length - 1)
                    }
                    Http.service.postMeasureRecord(bean).compose(Http.applyApp())
                        .subscribe(getSubscriber {
                            EventBus.getDefault().post(RefreshPageEvent())
                            mView.onSuccess()
                        })
                }
            })
    }
}
