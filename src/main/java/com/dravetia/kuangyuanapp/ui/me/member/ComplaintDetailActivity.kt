/*
 * Shows one complaint and the replies to it. start passes the complaint id through
 * startActivityWithId. init reads the id back with getKuangId and asks the presenter for the
 * details. The presenter calls back onSuccess, which fills the text, photo strip, date and status
 * from body.info and lists body.replys through ReplayAdapter.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.me.member.IComplaintDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response2.GetComplaintDetailBody
import com.dravetia.kuangyuanapp.presenter.me.member.ComplaintDetailPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import kotlinx.android.synthetic.main.activity_complaint_detail.*

class ComplaintDetailActivity : BaseTitleBarActivity<ComplaintDetailPresenter>(),
    IComplaintDetailView {
    companion object {
        fun start(id: String) {
            startActivityWithId(id, ComplaintDetailActivity::class.java)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("投诉详情")
    }

    override fun getPresenter(): ComplaintDetailPresenter {
        return ComplaintDetailPresenter(this)
    }


    // This screen is read-only, so no listeners are needed.
    override fun setListener() {
    }

    override fun getLayoutId() = R.layout.activity_complaint_detail

    override fun init() {
        val id = getKuangId(intent)
        mPresenter.getContent(id)
    }

    override fun onSuccess(body: GetComplaintDetailBody) {
        // info is read without a null check, so the callback relies on the presenter always
        // supplying it.
        val item = body.info

        tv_content.text = item.content
        // The photos are handed to ImageSmall74Adapter together with the activity.
        rv_img.adapter = ImageSmall74Adapter(item.photos, this)
        tv_date.text = item.dateline
        tv_status.text = item.status_title


        // Each callback creates new adapters, so a reload replaces both the photos and the replies
        // instead of appending to them.
        rv_complaint_detail.adapter= ReplayAdapter(this,body.replys)

    }

    class ReplayAdapter(context: Context, list: MutableList<GetComplaintDetailBody.ReplysBean>):
        BaseRVAdapter<GetComplaintDetailBody.ReplysBean>(context, list){

        /**
         * Each reply row shows only the reply's content and its dateline.
         */
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetComplaintDetailBody.ReplysBean) {
            val itemView = holder.itemView

            itemView.findViewById<TextView>(R.id.tv_content_replay).text = t.content
            itemView.findViewById<TextView>(R.id.tv_date).text = t.dateline
        }

        override fun getLayoutId() = R.layout.item_complaint_detail_replay

    }
}
