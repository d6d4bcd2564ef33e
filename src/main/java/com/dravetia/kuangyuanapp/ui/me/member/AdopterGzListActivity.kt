/*
 * Lists items for choosing a supervisor, using the same presenter class as the designer list but
 * its loadContentGZ call. Each row shows title and house_mj, and its button opens AdoptGzActivity
 * for that row's tenders_id. onSuccess installs a new adapter for every load, and the shared
 * upload-original layouts are reused with the button label rewritten per row.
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

class AdopterGzListActivity : BaseTitleBarActivity<AdopterDesignerListPresenter>(),
    IUploadOriginalListView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "采纳监理"
    }

    override fun getPresenter(): AdopterDesignerListPresenter {
        return AdopterDesignerListPresenter(this, this)
    }

    override fun init() {
        // loadContentGZ is the only difference in loading from the designer list; both screens
        // receive the same GetOriginalListBody type.
        mPresenter.loadContentGZ()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_orignal_list
    }

    override fun onSuccess(body: GetOriginalListBody) {

        // The whole adapter is replaced each time, so any earlier list and its scroll state are
        // discarded.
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
                // The label is set on every bind because the item layout is shared with the
                // designer list, which writes its own text.
                findViewById<TextView>(R.id.tv_upload_original).text = "采纳监理"
                findViewById<TextView>(R.id.tv_upload_original).setOnClickListener {
                    // Same navigation as the designer list, except the target is AdoptGzActivity.
                    t.tenders_id.startActivityWithId(AdoptGzActivity::class.java)
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_original_list
        }
    }
}
