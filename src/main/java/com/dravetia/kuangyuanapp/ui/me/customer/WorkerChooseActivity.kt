/*
 * Lets the user pick follow-up staff from workers grouped by type. The start helper packs an id, a
 * status and the current follow_admin_ids into an intent, and init hands them to the presenter.
 * onSuccess then fills a two-level list: each group row collapses or expands its members, and each
 * member row flips that member's is_selected flag in place. The confirm action passes those same
 * edited items back to the presenter, and onSaveSuccess closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.content.Intent

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.switchSelectedImage
import com.dravetia.kuangyuanapp.switchSelectedStatus
import com.dravetia.kuangyuanapp.switchShowHide
import com.dravetia.kuangyuanapp.PView.me.member.IWorkerChooseView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetWorkerChooseBody
import com.dravetia.kuangyuanapp.presenter.me.member.WorkChoosePresenter

import kotlinx.android.synthetic.main.activity_worker_choose.*
import kotlinx.android.synthetic.main.item_choose_worker_person.view.*
import kotlinx.android.synthetic.main.item_company_worker.view.*

class WorkerChooseActivity : BaseTitleBarActivity<WorkChoosePresenter>(), IWorkerChooseView {

    companion object {
        /**
         * The extra keys written here must match the ones init reads back, or init gets null for
         * them.
         */
        fun start(id: String,status: String,follow_admin_ids: String) {
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("status",status)
            intent.putExtra("follow_admin_ids",follow_admin_ids)
            intent.startActivityWithIntent(WorkerChooseActivity::class.java)
        }
    }

    override fun setListener() {
    }
    override fun getPresenter(): WorkChoosePresenter = WorkChoosePresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("指派跟进人员")
    }

    override fun getLayoutId(): Int = R.layout.activity_worker_choose
    override fun init() {
        val companyId = intent.getKuangId()
        // getStringExtra returns null when the extra is missing, and that null is passed to the
        // presenter unchanged.
        val key = intent.getStringExtra("status")
        val item_ids:String? = intent.getStringExtra("follow_admin_ids")

        mPresenter.loadContent(companyId,key,item_ids)

    }

    override fun onSuccess(body: GetWorkerChooseBody) {
        // Confirm is only registered once data has loaded, so nothing can be saved before a list
        // exists. It reads body.items when tapped, so it sees every toggle made in the member
        // rows.
        mTitleBar.setRightText("确定"){
            val item_ids = body.items
            mPresenter.saveSelected(item_ids)
        }

        rv_company_worker.adapter = MyAdapter(this,body.items)
    }

    override fun onSaveSuccess() {
        finish()
    }

    class MyAdapter(context: Context, list: MutableList<GetWorkerChooseBody.ItemsBean>) : BaseRVAdapter<GetWorkerChooseBody.ItemsBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_company_worker

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetWorkerChooseBody.ItemsBean) {
            holder.itemView.tv_work_type.text = t.title.toString()

            // The nested adapter wraps the group's own sub list, so member toggles change the
            // objects that confirm later sends.
            holder.itemView.rv_person.adapter = MyAdapterPerson(context,t.sub)

            // Tapping the group title expands or collapses its member list
            holder.itemView.ll_title.setOnClickListener {
                holder.itemView.tv_work_type.switchSelectedStatus()
                holder.itemView.iv_selected_img.switchSelectedImage(R.drawable.ic_worker_down,R.drawable.ic_worker_right)
                holder.itemView.rv_person.switchShowHide()
            }
        }
    }

    class MyAdapterPerson(context: Context, list: MutableList<GetWorkerChooseBody.SubBean>) : BaseRVAdapter<GetWorkerChooseBody.SubBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_choose_worker_person

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetWorkerChooseBody.SubBean) {
            // Only the value 1 counts as selected; 0 or any other number shows the row unselected.
            holder.itemView.iv_selected.isSelected = t.is_selected == 1

            holder.itemView.iv_head.loadHead(t.face)
            holder.itemView.tv_name.text = t.admin_name
            holder.itemView.tv_mobile.text = t.role_name

            holder.itemView.iv_selected.setOnClickListener {
                holder.itemView.iv_selected.switchSelectedStatus()
                t.is_selected = if (t.is_selected == 1) 0 else 1
            }
        }
    }
}
