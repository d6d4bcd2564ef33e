/*
 * Lists the user's tenders and sends each one to the quote-adoption screen. init asks the
 * presenter for the list once. The presenter answers through onSuccess, which sets a new MyAdapter
 * on rv_original_list. Each row's button passes that row's tenders_id to
 * AdoptBaojiaDetailActivity, where quotes are shown and adopted.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import com.dravetia.kuangyuanapp.PView.me.member.IAgreementListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetAgreementListBody
import com.dravetia.kuangyuanapp.presenter.me.member.AdopterBaojiaListPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import kotlinx.android.synthetic.main.activity_upload_orignal_list.*
import kotlinx.android.synthetic.main.item_original_list.view.*

class AdoptBaojiaListActivity : BaseTitleBarActivity<AdopterBaojiaListPresenter>(), IAgreementListView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("采纳报价")
    }

    override fun getPresenter(): AdopterBaojiaListPresenter {
        return AdopterBaojiaListPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_orignal_list
    }

    override fun init() {
        // Loads once when the screen starts; this activity does not subscribe to RefreshPageEvent.
        mPresenter.loadContent()
    }

    override fun onSuccess(listBody: GetAgreementListBody) {
        rv_original_list.adapter = MyAdapter(this, listBody.items)
    }

    // Reuses the item_original_list row layout and relabels its upload button as the adopt entry.
    class MyAdapter(context: Context, list: MutableList<GetAgreementListBody.ItemsBean>) : BaseRVAdapter<GetAgreementListBody.ItemsBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_original_list
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetAgreementListBody.ItemsBean) {
            holder.itemView.tv_title.text = t.title
            // house_mj is shown bare here, while the detail screen prefixes it with a label.
            holder.itemView.tv_mj.text = t.house_mj
            holder.itemView.tv_upload_original.text = "采纳报价"
            holder.itemView.tv_upload_original.setOnClickListener {
                // tenders_id is handed to AdoptBaojiaDetailActivity through startActivityWithId;
                // that screen uses the id it reads in init as tid for both loading and adopting.
                startActivityWithId(t.tenders_id, AdoptBaojiaDetailActivity::class.java)
            }
        }
    }
}
