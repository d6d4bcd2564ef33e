/*
 * Shows the members of one work site. init gives the presenter the site id stored in the
 * arguments, and onSuccess puts the returned person list into a RecyclerView. Each row is bound by
 * MyAdapter, which loads a round avatar and shows the contact name and mobile number.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteMemberView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteMemberBody
import com.dravetia.kuangyuanapp.presenter.myworksite.MyWorkSiteMemberPresenter

class MyWorkSiteMemberFragment : BaseFuncFragment<MyWorkSiteMemberPresenter>(), IMyWorkSiteMemberView {
    override fun getPresenter(): MyWorkSiteMemberPresenter {
        return MyWorkSiteMemberPresenter(this, activity)
    }

    override fun setListener() {

    }

    override fun init() {
        // The id comes from the bundle MyWorkSiteEditActivity puts in the arguments; with no
        // arguments, null is passed.
        mPresenter.loadContent(arguments?.getArgumentsKuangId())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_work_site_memeber
    }

    override fun onSuccess(body: GetWorkSiteMemberBody) {
        // If the fragment has no context, the adapter set is null and the list stays empty.
        requireView().findViewById<RecyclerView>(R.id.rv_work_site_member).adapter = context?.let {
            MyAdapter(
                it, body.person)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_work_site_member).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }


    /**
     * Binds each PersonBean to a row from item_work_site_member.
     */
    class MyAdapter(
        context: Context,
        list: List<GetWorkSiteMemberBody.PersonBean>
    ) : BaseRVAdapter<GetWorkSiteMemberBody.PersonBean>(context, list) {

        override fun getLayoutId(): Int {
            return R.layout.item_work_site_member
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetWorkSiteMemberBody.PersonBean
        ) {
            // The face URL is loaded into iv_head as a round head image.
            GlideUtils.loadImageHeadRound(context, t.face, holder.itemView.findViewById(R.id.iv_head))
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = t.contact
            holder.itemView.findViewById<TextView>(R.id.tv_phone).text = t.mobile
        }
    }

}
