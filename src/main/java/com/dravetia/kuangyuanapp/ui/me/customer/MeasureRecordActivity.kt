/*
 * Shows the measuring records for one customer and the controls for adding a record and sending or
 * editing a task. init stores the customer id, hands it to the presenter and loads the content. An
 * EventBus RefreshPageEvent reloads it again later. Each onSuccess first hides both task buttons,
 * then reveals and wires the one that fits the response. The response's show flags can then hide
 * the add row and the task buttons. Finally, MyAdapter renders the records, and tapping a record
 * opens its edit screen with the customer id.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.onEmptyClick
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.customer.IMeasureRecordView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response2.GetMeasureRecordBody
import com.dravetia.kuangyuanapp.presenter.customer.MeasureRecordPresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_measure_record.*
import kotlinx.android.synthetic.main.title_measure_record.*
import kotlinx.android.synthetic.main.item_measure_record.view.*
import org.greenrobot.eventbus.Subscribe

class MeasureRecordActivity : BaseTitleBarActivity<MeasureRecordPresenter>(), IMeasureRecordView {

    companion object {
        fun start(id: String) {
            startActivityWithId(id, MeasureRecordActivity::class.java)
        }
    }

    override fun getPresenter(): MeasureRecordPresenter = MeasureRecordPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("量房记录")
    }

    /**
     * EventBus calls this on every RefreshPageEvent, which reloads the same content as init, so
     * onSuccess runs again and rewires all buttons.
     */
    @Subscribe
    fun onRefresh(event: RefreshPageEvent) {
        mPresenter.loadContent()
    }

    override fun init() {
        setNeedEventBus()
        // The field must be set before loadContent, because onSuccess reads it to wire the
        // buttons. With a null id, no button gets a listener.
        id = getKuangId(intent)
        mPresenter.id = id
        mPresenter.loadContent()

        // The add row only gets a click handler when an id exists.
        id?.apply {
            ll_add.setOnClickListener {
                AddMeasureActivity.startAdd(id!!)
            }
        }
    }


    var id: String? = null
    override fun onSuccess(body: GetMeasureRecordBody?) {

        // Both task buttons start hidden, so a reload never leaves a button visible that the new
        // response does not call for.
        hide(tv_send_task)
        hide(tv_send)
        id?.apply kuangId@{
            //发送任务
            if (body?.task == null) {
                // The measure list is checked when the button is tapped, against the body from the
                // load that set this listener. An empty or null list only shows a toast.
                tv_send_task.setOnClickListener {
                    if (body?.measure.isNullOrEmpty()) {
                        ToastUtil.showToast("请先填写量房记录")
                    } else {
                        CreateTaskActivity.startAdd(this)
                    }
                }
                show(tv_send_task)
            }
            // When a task exists, a look_id of "0" reuses the send button's add flow. Any other
            // value shows the separate edit button, which passes that look_id along.
            body?.task?.apply {
                //已有任务：look_id 为 "0" 时发送，否则编辑
                look_id?.apply {
                    if (this == "0") {
                        tv_send_task.setOnClickListener {
                            if (body?.measure.isNullOrEmpty()) {
                                ToastUtil.showToast("请先填写量房记录")
                            } else {
                                // The label gives the customer id here, because the plain receiver
                                // is the look_id string.
                                CreateTaskActivity.startAdd(this@kuangId)
                            }
                        }
                        show(tv_send_task)
                    } else {
                        tv_send.setOnClickListener {
                            CreateTaskActivity.startEdit(this@kuangId, this)
                        }
                        show(tv_send)
                    }
                }
            }

            body?.apply {
                show?.apply {
                    // Only the exact string "hide" hides the add row. Any other value, including
                    // null, shows it.
                    if ("hide" == add) {
                        hide(ll_add)
                    } else {
                        show(ll_add)
                    }
                    // These flags run after the task branches, so a "hide" type hides both buttons
                    // whatever the task state chose above.
                    if ("hide" == task?.type) {
                        hide(tv_send)
                        hide(tv_send_task)
                    }
                }
            }
        }

        // A null measure list sets a null adapter, which empties the displayed records.
        rv_measure_record.adapter = body?.measure?.let { MyAdapter(id, this, it) }
    }

    /**
     * The adapter holds the customer id, because both tap paths need it to open the edit screen.
     * Taps do nothing while it is null.
     */
    class MyAdapter(
        var id: String?,
        context: Context,
        list: MutableList<GetMeasureRecordBody.MeasureBean>
    ) :
        BaseRVAdapter<GetMeasureRecordBody.MeasureBean>(context, list) {
        override fun onItemClick(t: GetMeasureRecordBody.MeasureBean, pos: Int) {
            id?.apply {
                AddMeasureActivity.startEdit(id!!, t.id)
            }
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetMeasureRecordBody.MeasureBean
        ) {
            holder.itemView.iv_head.loadHead(t.face)
            holder.itemView.tv_name.text = t.admin_name
            holder.itemView.tv_mobile.text = t.mobile
            holder.itemView.tv_date.text = t.zx_time
            holder.itemView.tv_content.text = t.content
            // Each row gets a fresh image adapter for that record's photos.
            holder.itemView.rv_imgs.adapter = ImageSmall74Adapter(t.photo, context)

            // Taps on the image grid's empty area open the same edit screen as the row click, so
            // the nested grid does not swallow the tap.
            holder.itemView.rv_imgs.onEmptyClick {
                id?.apply {
                    AddMeasureActivity.startEdit(this, t.id)
                }
            }
        }

        override fun getLayoutId(): Int = R.layout.item_measure_record
    }

    /**
     * Replaces the base title bar layout with this screen's own layout.
     */
    override fun getDefaultTitleBarLayout(): Int {
        return R.layout.title_measure_record
    }

    override fun getLayoutId(): Int = R.layout.activity_measure_record

    override fun setListener() {
    }
}
