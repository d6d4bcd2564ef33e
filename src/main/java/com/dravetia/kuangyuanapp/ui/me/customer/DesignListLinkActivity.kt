/*
 * Lets the user tick design cases to link to the id from the intent and then submit them. The
 * presenter loads the cases into onSuccess. Tapping a row's check icon changes check_status on the
 * list item itself. The save button passes that same list to linkCase, so the choices travel
 * inside the objects. The screen closes on onLinkSuccess or on a DesignListLinkEvent, and a
 * RefreshPageEvent reloads it.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.view.View

import com.dravetia.kuangyuanapp.PView.customer.IDesignListLinkView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.DesignListLinkEvent
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response2.GetDesignLinkBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.company.DesignListLinkPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.me.mycase.AddEditCaseActivity

import kotlinx.android.synthetic.main.activity_design_list_link.*
import kotlinx.android.synthetic.main.item_design_link.view.*

import org.greenrobot.eventbus.Subscribe

class DesignListLinkActivity : BaseTitleBarActivity<DesignListLinkPresenter>(), IDesignListLinkView {

    companion object {
        fun start(id: String) {
            startActivityWithId(id, DesignListLinkActivity::class.java)
        }
    }

    /**
     * Stays empty when the intent has no id. The presenter then gets "" instead of null.
     */
    var tid: String = ""

    override fun getPresenter(): DesignListLinkPresenter {
        return DesignListLinkPresenter(this)
    }

    override fun setListener() {

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("关联设计方案")
    }

    @Subscribe
    fun onRefresh(event: RefreshPageEvent) {
        mPresenter.loadContent()
    }

    @Subscribe
    fun onClose(event: DesignListLinkEvent) {
        // Lets another screen close this one by posting the event.
        this.finish()
    }

    override fun init() {
        setNeedEventBus()
        getKuangId(intent)?.let {
            tid = it
        }
        // tid must be set before loadContent.
        mPresenter.tid = tid
        mPresenter.loadContent()
    }

    override fun onSuccess(body: GetDesignLinkBody?) {
        // With a null body or null cases, nothing changes. The old adapter and handlers stay, or
        // none are set at all.
        body?.cases?.let { list ->
            val adapter = MyAdapter(this, list)
            rv_design_list.adapter = adapter

            // The create action is attached again on every successful load, using tid kept from
            // init.
            mTitleBar.setRightText("创建", View.OnClickListener {
                AddEditCaseActivity.start("0", tid)
            })

            btn_save.setOnClickListener {
                // The captured list is the same one the adapter changes, so linkCase sees the
                // user's toggles. After a reload, this listener is replaced with one holding the
                // new list.
                mPresenter.linkCase(list)
            }
        }
    }

    override fun onLinkSuccess(it: Any?) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_design_list_link
    }

    class MyAdapter(context: Context, list: List<GetDesignLinkBody.CasesBean>) :
            BaseRVAdapter<GetDesignLinkBody.CasesBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_design_link
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDesignLinkBody.CasesBean) {
            val view = holder.itemView
            view.tv_title.text = t.title
            view.iv_img.loadImage(t.thumb)
            // For example, photo_num 5 shows as "5张".
            view.tv_num.text = "${t.photo_num}张"
            view.iv_selected.isSelected = t.check_status == 1
            view.iv_selected.setOnClickListener {
                // A value of 1 becomes 0, and any other value becomes 1, for example 2 becomes 1.
                if (t.check_status == 1) {
                    t.check_status = 0
                } else {
                    t.check_status = 1
                }
                // Rebinds all rows so this icon's selected state matches the new status.
                this.notifyDataSetChanged()
            }
        }
    }
}
