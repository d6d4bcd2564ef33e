/*
 * Lists tenders for which original pictures can be uploaded, showing each tender's title and area.
 * init asks the presenter to load the list, and onSuccess puts a new adapter over the returned
 * items. Tapping a row's upload label opens UploadOriginalActivity for that row's tenders_id,
 * where its photos are viewed and edited.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import com.dravetia.kuangyuanapp.PView.me.member.IUploadOriginalListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetOriginalListBody
import com.dravetia.kuangyuanapp.presenter.me.member.UploadOriginalListPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import kotlinx.android.synthetic.main.activity_upload_orignal_list.*
import kotlinx.android.synthetic.main.item_original_list.view.*

class UploadOriginalListActivity : BaseTitleBarActivity<UploadOriginalListPresenter>(),
    IUploadOriginalListView {

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("上传原始图")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_orignal_list
    }

    override fun getPresenter(): UploadOriginalListPresenter {
        return UploadOriginalListPresenter(this, this)
    }

    override fun init() {
        mPresenter.loadContent()
    }

    override fun onSuccess(listBody: GetOriginalListBody) {
        // A fresh adapter is created on every success, so the new items replace the old list
        // instead of being merged into it.
        rv_original_list.adapter = MyAdapter(this, listBody.items)
    }

    class MyAdapter(context: Context, list: MutableList<GetOriginalListBody.ItemsBean>) :
        BaseRVAdapter<GetOriginalListBody.ItemsBean>(context, list) {

        override fun getLayoutId(): Int {
            return R.layout.item_original_list
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetOriginalListBody.ItemsBean
        ) {
            val itemView = holder.itemView
            itemView.tv_title.text = t.title
            itemView.tv_mj.text = t.house_mj
            itemView.tv_upload_original.setOnClickListener {
                // The captured t belongs to this bound row, so the detail screen opens for exactly
                // the tapped tender.
                t.tenders_id.startActivityWithId(UploadOriginalActivity::class.java)
            }
        }
    }
}
