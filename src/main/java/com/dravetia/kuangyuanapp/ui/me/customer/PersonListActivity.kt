/*
 * Shows the people linked to one record as a plain list. init reads the id from the launching
 * intent through getKuangId and asks PersonListPresenter to load it. The presenter answers through
 * onSuccess, which builds a fresh MyAdapter for rv_recycle_list. Each row shows a head image,
 * name, mobile number and role name taken from one PersonsBean.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.PView.customer.IPersonListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetPersonListBody
import com.dravetia.kuangyuanapp.presenter.customer.PersonListPresenter

import kotlinx.android.synthetic.main.activity_person_list.*
import kotlinx.android.synthetic.main.item_relation_person.view.*

/**
 * description：关系人管理页面
 */
class PersonListActivity :BaseTitleBarActivity<PersonListPresenter>(),IPersonListView {
    override fun getPresenter(): PersonListPresenter {
        return PersonListPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("关系人")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_list
    }

    override fun init() {
        val kuangId = intent.getKuangId()
        mPresenter.loadContent(kuangId)
    }

    override fun onSuccess(data: GetPersonListBody?) {

        // A new adapter replaces the old one on every response. If data or its persons list is
        // null, the let block is skipped and the adapter becomes null, so the list shows no rows.
        rv_recycle_list.adapter = data?.persons?.let {
            MyAdapter(this,it)
        }
    }
    class MyAdapter(context: Context, list:List<GetPersonListBody.PersonsBean>):BaseRVAdapter<GetPersonListBody.PersonsBean>(context, list){
        override fun getLayoutId(): Int {
            return R.layout.item_relation_person
        }

        /**
         * Fields are bound straight from the bean with no formatting, so a null name, mobile or
         * role name shows as empty text.
         */
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetPersonListBody.PersonsBean) {
            holder.itemView.apply {
                iv_head.loadHead(t.face)
                tv_name.text = t.name
                tv_mobile.text = t.mobile
                tv_pos.text = t.role_name
            }
        }
    }
}
