/*
 * Lists items loaded by the presenter's parameterless loadContent, one row per item with its title
 * and house_mj value. Each row's button opens AdopterDesignerActivity for that row's tenders_id.
 * onSuccess replaces the whole adapter on every load instead of updating the old one. The screen
 * reuses the upload-original layouts, so the row button's label is rewritten in bindView.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.me.member.IUploadOriginalListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetOriginalListBody
import com.dravetia.kuangyuanapp.presenter.me.member.AdopterDesignerListPresenter

class AdopterDesignerListActivity : BaseTitleBarActivity<AdopterDesignerListPresenter>(),
    IUploadOriginalListView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "采纳设计师"
    }

    override fun getPresenter(): AdopterDesignerListPresenter {
        return AdopterDesignerListPresenter(this, this)
    }

    override fun init() {
        mPresenter.loadContent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_orignal_list
    }

    /**
     * body.items goes straight to the adapter; the list is whatever this load returned, with no
     * merging of earlier results.
     */
    override fun onSuccess(body: GetOriginalListBody) {

        findViewById<RecyclerView>(R.id.rv_original_list).adapter = MyAdapter(this, body.items)

    }

    class MyAdapter(
        context: Context,
        list: MutableList<GetOriginalListBody.ItemsBean>
    ) : BaseRVAdapter<GetOriginalListBody.ItemsBean>(context, list) {
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetOriginalListBody.ItemsBean
        ) {
            holder.itemView.run {
                findViewById<TextView>(R.id.tv_title).text = t.title
                findViewById<TextView>(R.id.tv_mj).text = t.house_mj
                // The same item layout is also used by the supervisor list with a different label,
                // so the text is set on every bind instead of relying on the layout's default.
                findViewById<TextView>(R.id.tv_upload_original).text = "采纳设计师"
                findViewById<TextView>(R.id.tv_upload_original).setOnClickListener {
                    // startActivityWithId is called on the id string itself, handing that id to
                    // the opened activity.
                    t.tenders_id.startActivityWithId(AdopterDesignerActivity::class.java)
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_original_list
        }
    }
}
