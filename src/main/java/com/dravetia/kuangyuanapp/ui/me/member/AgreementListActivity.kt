/*
 * Shows the member's agreements as a list. init asks the presenter to load them, and the presenter
 * calls back onSuccess with a GetAgreementListBody. onSuccess hands its items to MyAdapter on the
 * RecyclerView. Each row shows the item's title and house_mj value, plus a "查看协议" link that opens
 * AgreementDetailListActivity for that row's tenders_id.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.me.member.IAgreementListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetAgreementListBody
import com.dravetia.kuangyuanapp.presenter.me.member.AgreementListPresenter
import com.dravetia.kuangyuanapp.startActivityWithId

class AgreementListActivity : BaseTitleBarActivity<AgreementListPresenter>(),IAgreementListView{

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("查看协议")
    }

    override fun getPresenter(): AgreementListPresenter {
        // The activity is passed for both constructor parameters.
        return AgreementListPresenter(this,this)
    }

    override fun init() {
        mPresenter.loadContent()
    }

    override fun onSuccess(listBody: GetAgreementListBody) {

        // The list is looked up on each callback and gets a new adapter each time, so a repeated
        // load replaces the rows instead of appending to them.
        val rvOriginalList = findViewById<RecyclerView>(R.id.rv_original_list)
        rvOriginalList.adapter=
            MyAdapter(
                this,
                listBody.items
            )
    }

    /**
     * This layout must contain rv_original_list, which onSuccess looks up by id.
     */
    override fun getLayoutId() = R.layout.activity_upload_orignal_list


    class MyAdapter(context: Context, list: MutableList<GetAgreementListBody.ItemsBean>):
        BaseRVAdapter<GetAgreementListBody.ItemsBean>(context, list){

        /**
         * Runs for each row as it is bound. Setting the click listener here replaces any listener
         * left on a recycled holder, so a tap always opens the tender of the row now shown.
         */
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetAgreementListBody.ItemsBean) {

            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_title).text=t.title
            itemView.findViewById<TextView>(R.id.tv_mj).text=t.house_mj
            // The link text is fixed and does not depend on the item.
            itemView.findViewById<TextView>(R.id.tv_upload_original).text = "查看协议"
            itemView.findViewById<TextView>(R.id.tv_upload_original).setOnClickListener {
                startActivityWithId(t.tenders_id, AgreementDetailListActivity::class.java)
            }
        }

        override fun getLayoutId() = R.layout.item_original_list

    }
}
