/*
 * Handles the result of a refund submission. On success it hides the loading state of the current
 * activity, closes the submit dialog and State.dialog, and then either posts a refresh event for
 * the first tui_id or finishes the activity. On error it hides the loading state of the activity
 * it was built with.
 */
package com.dravetia.kuangyuanapp.design

import android.app.Activity
import android.app.Dialog

import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response2.TuiMultiResponse
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class RefundSubmitObserver(private val view: Dialog,private val con:Activity) : SuccessOrFailObserver<TuiMultiResponse>() {
    override fun onSuccess(t: TuiMultiResponse) {
        // This is the foreground activity from ActivityManager, which may not be the con passed
        // in.
        var activity: Activity? = ActivityManager.getActivityManager().currentActivity()

        if(activity!=null){
            if(activity is BaseFuncActivity<*>){
                activity.hideLoading()
            }
        }

        ToastUtil.showToast("提交成功")
        view.dismiss()
        if(State.dialog!=null){
            State.dialog?.dismiss()
        }

        // With exactly one refund id, or on the order detail screen, the page refreshes with the
        // first id, and otherwise the activity is closed.
        if(t.tui_id.size==1||activity is OrderDetailActivity){
            RefreshPageEvent.postSelf(t.tui_id.get(0))
        }else{
            activity?.finish()
        }
    }

    /**
     * If con is not a BaseFuncActivity, the cast fails and the exception is swallowed.
     */
    override fun error() {
        try{
            (con as BaseFuncActivity<*>).hideLoading()
        }catch (e:Exception){

        }

    }
}
