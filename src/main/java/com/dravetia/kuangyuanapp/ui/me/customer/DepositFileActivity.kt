/*
 * Shows a one-page list of attached files for an id passed in the intent, showing a PDF icon for
 * PDFs and loading other entries as images with Glide. init stores the list type on the presenter
 * and wires the list so that its refresh callbacks ask the presenter for the files of that id.
 * Results come back through onSuccess, which hands body.photos to the list. Tapping a PDF opens it
 * in PDFActivity, and tapping an image opens a preview of every non-PDF entry.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.DividerItemDecoration

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.customer.IDepositFileView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response2.GetDepositFileBody
import com.dravetia.kuangyuanapp.presenter.customer.DepositFilePresenter
import com.dravetia.kuangyuanapp.ui.me.member.PDFActivity
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import kotlinx.android.synthetic.main.activity_common_list.*
import kotlinx.android.synthetic.main.item_my_contract_file.view.*

/**
 * 附件列表：图片可预览，PDF 单独打开
 */
class DepositFileActivity : BaseTitleBarActivity<DepositFilePresenter>(), IDepositFileView {
    companion object {
        /**
         * These are vars, not constants, and type_deposit is also the fallback used by init when
         * no type extra is present.
         */
        var type_deposit = 1
        var type_contract = 2
        var type_contract_third = 3

        /**
         * Packs the id and the type into the intent that launches this activity.
         */
        fun start(id: String, type: Int) {
            Intent().apply {
                putKuangId(id)
                putExtra("type", type)
                startActivityWithIntent(DepositFileActivity::class.java)
            }
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("附件列表")
    }

    override fun getPresenter(): DepositFilePresenter = DepositFilePresenter(this)

    override fun init() {
        val id = intent.getKuangId()
        val type = intent.getIntExtra("type", type_deposit)
        // The type is set before the list is configured, so it is already on the presenter before
        // any load that the listener triggers.
        mPresenter.type = type

        rv_common_list.apply {
            // Paging exists in name only, because pull-to-refresh and load-more are both disabled
            // and one request fills the list.
            setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(false)
                .setAdapter(MyAdapter(this@DepositFileActivity, mutableListOf<GetDepositFileBody.FileBean>()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // The page number is ignored, and each callback fetches the same full list for
                    // the id.
                    override fun onRefresh(page: Int) {
                        mPresenter.getMyContractFile(id)
                    }

                    override fun onLoadMore(page: Int) {
                        mPresenter.getMyContractFile(id)
                    }

                })

            recyclerView.addItemDecoration(DividerItemDecoration(this@DepositFileActivity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun getLayoutId() = R.layout.activity_common_list

    override fun setListener() {
    }

    override fun onSuccess(body: GetDepositFileBody) {
        // Only the photos field of the response is shown.
        rv_common_list.handleData(body.photos)
    }

    class MyAdapter(context: Context, list: MutableList<GetDepositFileBody.FileBean>) : BaseRVAdapter<GetDepositFileBody.FileBean>(context, list) {
        override fun getLayoutId() = R.layout.item_my_contract_file

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDepositFileBody.FileBean) {
            holder.itemView.tv_file_name.text = t.filename
            // Only the value 1 marks a PDF, and every other value is treated as an image URL.
            if (t.is_pdf == 1) {
                holder.itemView.iv_img.setImageResource(R.drawable.ic_pdf)
            } else {
                GlideUtils.loadImage(context, t.photo, holder.itemView.iv_img)
            }

        }

        override fun onItemClick(t: GetDepositFileBody.FileBean, pos: Int) {
            if (t.is_pdf == 1) {
                // The PDF path goes through GlideUtils.checkUrl before it is opened, while
                // thumbnails pass photo to GlideUtils.loadImage.
                PDFActivity.start(GlideUtils.checkUrl(t.photo))
            } else {
                // Builds the preview list from the image URLs in adapter order, leaving out PDFs.
                val tempList = mutableListOf<String>()
                data.forEach {
                    if (it.is_pdf != 1) {
                        tempList.add(it.photo)
                    }
                }
                // PDF 不在预览列表中，按之前的图片数换算位置
                val previewPos = data.take(pos.coerceAtLeast(0)).count { it.is_pdf != 1 }

                // For example, with data [image, pdf, image] and a tap at pos 2, take(2) holds one
                // image, so the preview opens at index 1, which is the tapped image.
                ImagePreViewDialog(context, tempList, previewPos).show()
            }
        }
    }
}
