/*
 * Handles the tender response for the goods detail screen by reading the activity's current
 * selection, count and search state and forwarding them, with the response body, to one of two
 * order confirmation screens.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlin.jvm.internal.Ref

// Opens the matching order confirmation screen once the tender request succeeds, then closes the format dialog.
class KNFiveBuyGoodDetailActivityTenderObserver(private val activity: KNFiveBuyGoodDetailActivity, private val it1: String, private val activityId: Ref.ObjectRef<String>, private val dialog: Dialog
) : SuccessOrFailObserver<PostShopTenderBody>() {
    override fun onSuccess(t: PostShopTenderBody) {
        // Only a value of exactly 1 takes the KN screen; any other value, such as 0 or 2, takes
        // the shop screen, which also receives the search-source fields.
        if (activity.isYyt == 1) {
            // activityId is read from the Ref at success time, so a value assigned after this
            // observer was built is the one passed.
            KNConfirmOrderActivity.start(activity.id, it1, activity.countSelected.toString(), activity.is_tuangou, activityId.element, activity.tempBody?.goods?.piaofutong, activity.tempBody, activity.selectedFormat, t)
        } else {
            ConfirmOrderActivity.start(activity.id, it1, activity.countSelected.toString(), activity.is_tuangou, activityId.element, activity.tempBody?.goods?.piaofutong, activity.tempBody, activity.selectedFormat, t, activity.isSearchSource, activity.keyWord, activity.searchRecordId, activity.resultGoodsIds, activity.pageViewStr)
        }
        // Runs after either branch, so the dialog stays up until the next screen has been started.
        dialog.dismiss()
    }

    /**
     * Failure does nothing here, so the dialog stays open.
     */
    override fun error() {
    }
}
