/*
 * Sets up the refund form dialog for the goods the user has marked selected in State.goodlist, and
 * submits it. init shows those goods in a list whose rows share a refund-reason response that
 * arrives later. It then wires the submit button: each State.posttuiList entry is checked for a
 * reason, an amount and a description. All their images are uploaded in one batch, the returned
 * values replace the local image lists in place, and the whole list is posted through multiplytui,
 * with RefundSubmitObserver handling the reply.
 */
package com.dravetia.kuangyuanapp.design

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.RefundCommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request2.MultipyPostTuiBean
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

class FifthRefundCallback(private val con: Activity) :
    CustomPopUpDialog.Call<CheckHeBingResponse> {
    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            view.dismiss()
        }
        // A separate list holding only the selected goods, so the rows shown here match the goods
        // picked earlier while State.goodlist keeps its full contents.
        val goodlist = ArrayList<GetOrderDetailBody.GoodsBean>()
        // Filled later by FifthTuiReasonObserver. The same Ref goes to RefundGoodsCallback, so rows can
        // read the reasons once the request returns, even if they were bound before it.
        val temp = Ref.ObjectRef<TuiReasonResponse>()

        State.goodlist.forEach {
            if (it.isSelected) {
                goodlist.add(it)
            }
        }
        val types = view.findViewById<RecyclerView>(R.id.tui_list)
        Http.tuiReason(PostTuiBean())
            .subscribe(FifthTuiReasonObserver(temp))
        types.adapter = RefundCommonListCutomAdapter(
            con,
            goodlist,
            R.layout.layout_tui_good_item,
            RefundGoodsCallback(goodlist, types,
                temp, con)
        )
        val submit = view.findViewById<RelativeLayout>(R.id.finish)
        submit.setOnClickListener {
            // If con is not a BaseFuncActivity the cast throws, and the empty catch lets the
            // submit carry on without a loading indicator; the same pattern guards every loading
            // call below.
            try {
                (con as BaseFuncActivity<*>)?.showLoading()
            } catch (e: Exception) {
            }
            var fail = false
            // stop at the first incomplete entry
            for ((index, tuiDetail) in State.posttuiList.withIndex()) {
                // A reason_id of null or 0 counts as not chosen; the toast names the entry
                // counting from 1, and the list scrolls to that row.
                if (tuiDetail.reason_id != null && tuiDetail.reason_id == 0 || (tuiDetail.reason_id == null)) {
                    fail = true
                    ToastUtil.showToast("请选择第${index + 1}个的退款原因")
                    types.scrollToPosition(index)
                    break
                }
                if (TextUtils.isEmpty(tuiDetail.money)) {
                    fail = true
                    ToastUtil.showToast("请填写第${index + 1}个的退款金额")
                    types.scrollToPosition(index)
                    break
                }
                if (TextUtils.isEmpty(tuiDetail.desc)) {
                    fail = true
                    ToastUtil.showToast("请填写第${index + 1}个的退款描述和凭证")
                    types.scrollToPosition(index)
                    break
                }
            }
            // Validation failed: close the loader opened above and send nothing.
            if (fail) {
                try {
                    (con as BaseFuncActivity<*>)?.closeLoadingDialog()
                } catch (e: Exception) {
                }
                return@setOnClickListener
            }
            // Gathers the images of every entry into one flat list in entry order; entries with a
            // null or empty desc_img add nothing, and the remapping in onSuccess depends on this
            // exact order.
            val uploadImages = ArrayList<String>()
            State.posttuiList.forEach {
                it.desc_img?.let { its ->
                    if (its.size > 0) {
                        uploadImages.addAll(its)
                    }
                }
            }
            PostImageUtils.postImages(uploadImages, PostImageBean.PostImageType.photo)
                .subscribe(object : SingleObserver<List<String>> {
                    override fun onSubscribe(d: Disposable) {
                        try {
                            (con as BaseFuncActivity<*>)?.showLoading()
                        } catch (e: Exception) {
                        }
                    }

                    override fun onSuccess(v: List<String>) {
                        // An empty result leaves every desc_img untouched and goes straight to the
                        // submission.
                        if (v.isNotEmpty()) {
                            // start walks through v: each entry with images takes the next slice
                            // the size of its own list and swaps its paths for it. With entries
                            // holding 2, 0 and 3 images, the first gets v[0..2), the second is
                            // skipped and the third gets v[2..5). v must hold the results in the
                            // same order and count as uploadImages, since slices are taken by
                            // position.
                            var start = 0
                            State.posttuiList.forEach {
                                it.desc_img?.let { its ->
                                    if (its.size > 0) {
                                        val add = its.size
                                        if (add == 0) return@forEach
                                        its.clear()
                                        its.addAll(v.subList(start, start + add))
                                        start += add
                                    }
                                }
                            }
                        }
                        // Posts the whole edited State.posttuiList in one request, passed through
                        // Http.applyApp() before RefundSubmitObserver, which receives the dialog
                        // and the activity.
                        val bean = MultipyPostTuiBean()
                        bean.data = State.posttuiList
                        Http.getService().multiplytui(bean)
                            .compose(Http.applyApp())
                            .subscribe(
                                RefundSubmitObserver(
                                    view,
                                    con
                                )
                            )
                    }

                    // Upload failure shows a retry toast and hides the loader; nothing is posted
                    // and State.posttuiList keeps its local image lists.
                    override fun onError(e: Throwable) {
                        ToastUtil.showToast("上传图片失败，请重试")
                        try {
                            (con as BaseFuncActivity<*>)?.hideLoading()
                        } catch (e: Exception) {
                        }
                    }

                })
        }
    }

    /**
     * No paging in this dialog; load and onItemClick are left empty.
     */
    override fun load(page: Int) {

    }

    override fun onItemClick(data: CheckHeBingResponse, v: View, view: Dialog) {
    }
}
