/*
 * Shows the design cases tied to an id taken from the launching intent. init gives that id to the
 * presenter and starts loading. The presenter answers through onSuccess, which sets whether the
 * add button is visible and puts in a new list adapter. A RefreshPageEvent reloads the list with
 * the same stored id. Each row reads integer flags where only the value 1 counts as on, and uses
 * them to show badges, edit and quote actions.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context

import com.dravetia.kuangyuanapp.PView.customer.IDesignListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response2.GetDesignListBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.company.DesignListPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.me.member.PriceDetailActivity
import com.dravetia.kuangyuanapp.ui.me.mycase.AddEditCaseActivity
import com.dravetia.kuangyuanapp.web.WebUtils

import kotlinx.android.synthetic.main.activity_design_list.*
import kotlinx.android.synthetic.main.item_design_way.view.*

import org.greenrobot.eventbus.Subscribe

class DesignListActivity : BaseTitleBarActivity<DesignListPresenter>(), IDesignListView {

    companion object {
        /**
         * Puts the id into the launch so that init can read it back with getKuangId.
         */
        fun start(id: String) {
            startActivityWithId(id, DesignListActivity::class.java)
        }
    }

    override fun getPresenter(): DesignListPresenter {
        return DesignListPresenter(this)
    }

    override fun setListener() {

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("设计方案")
    }

    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        // Uses the id already stored on the presenter in init, so a refresh reloads the same list.
        mPresenter.loadContent()
    }

    override fun init() {
        setNeedEventBus()
        val id = getKuangId(intent)
        // The id must be on the presenter before loadContent runs. A missing id reaches it as
        // null.
        mPresenter.id = id
        mPresenter.loadContent()
        btn_save.setOnClickListener {
            // When the intent carried no id, the button does nothing.
            if (id != null) {
                DesignListLinkActivity.start(id)
            }
        }
    }

    override fun onSuccess(body: GetDesignListBody?) {
        // A null body leaves the button's visibility as it was.
        if (body != null) {
            if (body.add_btn_show == 1) {
                btn_save.show()
            } else {
                btn_save.hide()
            }
        }
        // If the body or its cases are null, the adapter becomes null and the list shows nothing.
        rv_design_list.adapter = body?.cases?.let {
            MyAdapter(this, it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_design_list
    }

    class MyAdapter(context: Context, list: List<GetDesignListBody.CasesBean>) :
            BaseRVAdapter<GetDesignListBody.CasesBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_design_way
        }

        override fun onItemClick(t: GetDesignListBody.CasesBean, pos: Int) {
            // Tapping a row opens the case detail page by case_id.
            WebUtils.goToCaseDetail(t.case_id)
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDesignListBody.CasesBean) {
            val view = holder.itemView
            view.tv_title.text = t.title
            view.iv_head.loadHead(t.face)
            view.tv_name.text = t.name
            // Both branches are set because row views are reused. Setting only one would let a
            // previous row's state show through.
            if (t.is_drop != 1) {
                view.iv_agree.hide()
            } else {
                view.iv_agree.show()
            }
            if (t.edit_btn_show != 1) {
                view.tv_edit.hide()
            } else {
                view.tv_edit.show()
                view.tv_edit.setOnClickListener {
                    AddEditCaseActivity.start(t.case_id)
                }
            }
            view.iv_pic.loadImage(t.thumb)
            view.tv_price.text = t.baojia_amount
            // The quote button opens price detail with baojia_id, not case_id.
            if (t.drop_btn_show != 1) {
                view.tv_drop_btn.hide()
            } else {
                view.tv_drop_btn.show()
                view.tv_drop_btn.setOnClickListener {
                    startActivityWithId(t.baojia_id, PriceDetailActivity::class.java)
                }
            }
            // Only type 2 gets the 3D icon. Every other value, such as 0 or 1, gets the picture
            // icon.
            if (t.type == 2) {
                view.iv_type.setImageResource(R.drawable.ic_tab_recommd_3d)
            } else {
                view.iv_type.setImageResource(R.drawable.ic_tab_recommd_pic)
            }
        }

    }
}
