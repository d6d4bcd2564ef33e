/*
 * Lets the user pick one designer or one company and returns that choice to the caller. The Type
 * extra chooses the source: "0" fills select_list through SelectDesignerListAdapter and the
 * presenter's loadData, and any other value uses SelectListAdapter and loadCompanyData. The
 * current pick lives in the activity's customId and customName. Both adapters write these on tap
 * and read them while binding to mark the selected row. The title bar's right button packs type,
 * id and name into a RESULT_OK intent and finishes.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.PView.customer.ISelectPointView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody
import com.dravetia.kuangyuanapp.http.response2.GetAddFollowBody
import com.dravetia.kuangyuanapp.presenter.customer.SelectPointPresenter
import kotlinx.android.synthetic.main.activity_select_pointer.*
import kotlinx.android.synthetic.main.item_choose_designer_order_person.view.*

class SelectPointerActivity : BaseTitleBarActivity<SelectPointPresenter>(), ISelectPointView {

    override fun getLayoutId(): Int {
        return R.layout.activity_select_pointer
    }

    // This selection state is shared with both adapters; customId starts from the Id extra, but
    // customName is set only by a tap.
    var type: String?=null
    var customId: String?=null
    var customName: String?=null

    override fun initTitleBar(titleBar: BaseTitleBar) {
        // "1" gets the company title, and every other value, null included, gets the designer
        // title.
        when(intent.getStringExtra("Type")) {
            "1"-> titleBar.setTitleText("选择装企")
            else-> titleBar.setTitleText("选择设计师")
        }
        titleBar.setRightText("确定"){
            // The result keys are lowercase type, id and name, unlike the Type and Id extras read
            // on entry. Without a tap, id is the preset Id extra and name is null.
            var intent = Intent()
            intent.putExtra("type",type)
            intent.putExtra("id",customId)
            intent.putExtra("name",customName)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }


    override fun init() {
        type = intent.getStringExtra("Type")
        customId = intent.getStringExtra("Id")
        // Tapping temp_layout clears the pick, so every row redraws unmarked and a later confirm
        // returns a null id and name.
        temp_layout.setOnClickListener {
            customId = null
            customName = null
            select_list.adapter.notifyDataSetChanged()
        }
        // Without a Type extra the screen finishes.
        if(type == null)finish()
        // Both branches start at page 1 with 20 rows per page and allow pull-to-refresh and
        // load-more. Each callback asks for the page it is given.
        if ("0" == type) {
            select_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(SelectDesignerListAdapter(this, ArrayList()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page)
                    }
                })
        } else {
            select_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(SelectListAdapter(this, ArrayList(), ""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadCompanyData(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadCompanyData(page)
                    }
                })
        }
    }

    // The list takes the page's company_data, and then the adapter is told to redraw. A null body
    // hands null to handleData.
    override fun loadCompanySuccess(body: GetCompanyBody?) {
        select_list.handleData(body?.company_data)
        select_list.adapter.notifyDataSetChanged()
    }

    override fun loadDesignerSuccess(body: GetDesignerIndexBody?) {
        select_list.handleData(body?.designer_data)
        select_list.adapter.notifyDataSetChanged()
    }

    // Rows use the designer item layout, and the selection mark is the selected state of
    // iv_selected.
    class SelectDesignerListAdapter(context: Context?, list: MutableList<GetDesignerIndexBody.DesignerDataBean>?,) :
        BaseRVAdapter<GetDesignerIndexBody.DesignerDataBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_choose_designer_order_person
        }

        /**
         * The tapped designer's uid and name become the activity's pick. A full redraw then moves
         * the mark from the old row to this one. Because of the cast, this adapter works only
         * inside SelectPointerActivity.
         */
        override fun onItemClick(t: GetDesignerIndexBody.DesignerDataBean, pos: Int) {
            t.run {
                (context as SelectPointerActivity).customId = this.uid
                (context as SelectPointerActivity).customName = this.name
                adapter.notifyDataSetChanged()
            }
        }

        /**
         * A row is marked only when customId is non-null, non-empty and equal to t.uid. For
         * example, with customId "12" the row whose uid is "12" is selected and all others are
         * cleared. Every branch sets the flag, so recycled views never keep an old mark.
         */
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDesignerIndexBody.DesignerDataBean) {
            holder.run {
                (itemView.context as SelectPointerActivity).run {
                    this.customId?.run {
                        if(this.length > 0 && this == t.uid) {
                            itemView.iv_selected.isSelected = true
                        } else {
                            itemView.iv_selected.isSelected = false
                        }
                    }?: run {
                        itemView.iv_selected.isSelected = false
                    }

                }
                itemView.iv_head.loadImageCorner(t.face)
                itemView.tv_name.text = t.name
            }
        }
    }
    // It implements both RecyclerView.Adapter and IRVAdapter itself, so SmartRecycleView can feed
    // it pages through setNewData and addData.
    class SelectListAdapter(
        private val context: Context,
        private val list: MutableList<GetCompanyBody.CompanyDataBean>,
        private var baseUrl: String
    ) :
        RecyclerView.Adapter<SelectListAdapter.RecommendAdapterHolder>(), IRVAdapter<GetCompanyBody.CompanyDataBean> {
        fun setBaseUrl(baseUrl: String) {
            this.baseUrl = baseUrl
        }

        /**
         * A null list throws NullPointerException at the !! before anything is added.
         */
        fun addItems( list: List<GetCompanyBody.CompanyDataBean>?) {
            this.list.addAll(list!!)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
            return RecommendAdapterHolder(
                LayoutInflater.from(context).inflate(R.layout.item_choose_designer_order_person, parent, false),
                context, this
            )
        }

        override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
            val bean = list[position] ?: return
            holder.setData(baseUrl, bean)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun getAdapter(): RecyclerView.Adapter<*> {
            return this
        }
        /**
         * Replaces the contents; null leaves the list empty.
         */
        override fun setNewData(list: MutableList<GetCompanyBody.CompanyDataBean>?) {
            this.list.clear()
            if (list != null) {
                this.list.addAll(list)
            }
            notifyDataSetChanged()
        }
        /**
         * Appends the items; null adds nothing but still redraws.
         */
        override fun addData(list: MutableList<GetCompanyBody.CompanyDataBean>?) {
            if (list != null) {
                this.list.addAll(list)
            }
            notifyDataSetChanged()
        }
        /**
         * Clears every item, whatever list is passed.
         */
        override fun removeAll(list: MutableList<GetCompanyBody.CompanyDataBean>?) {
            this.list.clear()
            notifyDataSetChanged()
        }
        override fun remove(o: GetCompanyBody.CompanyDataBean?) {
            list.remove(o)
            notifyDataSetChanged()
        }

        override fun getData(): MutableList<GetCompanyBody.CompanyDataBean> {
            return list
        }

        class RecommendAdapterHolder(itemView: View, var context: Context, var adapter: SelectListAdapter) :
            RecyclerView.ViewHolder(itemView) {
            var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
            var iv_selected: ImageView = itemView.findViewById(R.id.iv_selected)
            var tv_name: TextView = itemView.findViewById(R.id.tv_name)

            /**
             * The click listener is set again on every bind because holders are recycled and each
             * must capture its current body.
             */
            fun setData(baseUrl: String?, body: GetCompanyBody.CompanyDataBean) {
                itemView.setOnClickListener {
                    (context as SelectPointerActivity).customId = body.id
                    (context as SelectPointerActivity).customName = body.name
                    adapter.notifyDataSetChanged()
                }

                // This follows the same rule as the designer rows but compares with body.id: the
                // row is marked only for a non-empty customId equal to it.
                if((context as SelectPointerActivity).customId != null && ((context as SelectPointerActivity).customId?.length?:0)>0
                    && (context as SelectPointerActivity).customId == body.id ) iv_selected.isSelected = true else iv_selected.isSelected = false
                iv_head.loadImageCorner(body.thumb)
                tv_name.text = body.name
            }
        }
    }

    override fun getPresenter(): SelectPointPresenter {
       return SelectPointPresenter(this)
    }

    override fun onSuccess(body: GetAddFollowBody?) {
    }

}
