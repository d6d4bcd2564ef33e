/*
 * Lists the company's workers grouped by work type and lets the user delete one. Each load from
 * the presenter builds a fresh outer adapter. Its rows show a type heading with a count and a
 * nested list of people, and tapping the heading toggles that list. A delete goes through a
 * confirmation dialog and a direct service call. On success it posts a RefreshAddressListEvent,
 * which this activity answers by loading again because init registered it with the event bus.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import android.app.AlertDialog
import android.content.Context

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.switchSelectedImage
import com.dravetia.kuangyuanapp.switchSelectedStatus
import com.dravetia.kuangyuanapp.switchShowHide
import com.dravetia.kuangyuanapp.PView.me.company.ICompanyWorkerView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshAddressListEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostCompanyWorkerDeleteBean
import com.dravetia.kuangyuanapp.http.response2.GetCompanyWorkerBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyWorkerPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_company_worker.*
import kotlinx.android.synthetic.main.item_company_worker.view.*
import kotlinx.android.synthetic.main.item_company_worker_person.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CompanyWorkerActivity : BaseTitleBarActivity<CompanyWorkerPresenter>(), ICompanyWorkerView {
    override fun getLayoutId(): Int = R.layout.activity_company_worker
    override fun getPresenter(): CompanyWorkerPresenter  = CompanyWorkerPresenter(this)

    override fun setListener() {
        ll_add.setOnClickListener {
            LaunchUtils.launchNeedLogin(CompanyWorkerAddActivity::class.java)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("员工管理")
    }

    override fun init() {
        // Registration has to happen here, or the event posted after a delete is never received
        // and the list does not reload.
        setNeedEventBus()
        mPresenter.loadContent()
    }

    /**
     * The delete handler in MyAdapterPerson posts this event, so a successful delete triggers a
     * full reload of the list.
     */
    @Subscribe
    fun onRefresh(event: RefreshAddressListEvent) {
        mPresenter.loadContent()
    }

    override fun onSuccess(body: GetCompanyWorkerBody) {
        // A new adapter is created per load, so expanded or collapsed groups go back to their
        // layout defaults after every refresh.
        rv_company_worker.adapter = MyAdapter(this, body.persons)
    }


    /**
     * This class is nested, not inner, so it receives the context through its constructor instead
     * of from the activity.
     */
    class MyAdapter(context: Context, list: List<GetCompanyWorkerBody.PersonsBean>) : BaseRVAdapter<GetCompanyWorkerBody.PersonsBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_company_worker

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetCompanyWorkerBody.PersonsBean) {

            // For example, title "木工" with count 3 shows as "木工(3)". The count comes from the
            // response, not from the size of sub.
            holder.itemView.tv_work_type.text = t.title + "(${t.count})"
            holder.itemView.rv_person.adapter = MyAdapterPerson(context, t.sub)
            holder.itemView.ll_title.setOnClickListener {
                // Each tap toggles three things together: the heading's state, the arrow between
                // the down and right drawables, and the visibility of the person list.
                holder.itemView.tv_work_type.switchSelectedStatus()
                holder.itemView.iv_selected_img.switchSelectedImage(R.drawable.ic_worker_down, R.drawable.ic_worker_right)
                holder.itemView.rv_person.switchShowHide()
            }

        }
    }

    class MyAdapterPerson(context: Context, list: List<GetCompanyWorkerBody.PersonsBean.SubBean>) : BaseRVAdapter<GetCompanyWorkerBody.PersonsBean.SubBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_company_worker_person

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetCompanyWorkerBody.PersonsBean.SubBean) {
            holder.itemView.iv_head.loadHead(t.face)
            holder.itemView.tv_name.text = t.contact
            holder.itemView.tv_mobile.text = t.mobile
            holder.itemView.tv_delete.setOnClickListener {
                showWarning(t)
            }
        }

        /**
         * Nothing is sent unless the user confirms with the positive button; the negative button
         * only dismisses the dialog.
         */
        private fun showWarning(t: GetCompanyWorkerBody.PersonsBean.SubBean) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("提示")
            builder.setMessage("确定要删除该员工吗？")
            //设置正面按钮
            builder.setPositiveButton("确定") { dialog, which ->
                val bean = PostCompanyWorkerDeleteBean()
                // The delete request identifies the worker by both its record id and its uid.
                bean.person = t.id
                bean.person_uid = t.uid
                Http.getService()
                        .postCompanyWorkerDelete(bean)
                        .compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any>() {
                            // Only a successful response shows the toast and posts the refresh;
                            // any failure handling is left to SimpleDialogObserver.
                            override fun onSuccess(o: Any) {
                                ToastUtil.showToast("删除成功！")
                                EventBus.getDefault().post(RefreshAddressListEvent())
                            }
                        })

            }
                    .setNegativeButton("取消") { dialog, which -> //设置反面按钮
                        dialog.dismiss()
                    }
            val dialog = builder.create()
            //显示对话框
            dialog.show()
        }
    }
}
