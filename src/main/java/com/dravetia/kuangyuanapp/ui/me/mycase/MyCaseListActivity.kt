/*
 * Lists the user's cases and offers create, edit and delete. init calls setNeedEventBus, loads the
 * list and wires the add button to open AddEditCaseActivity in create mode. Each onSuccess
 * installs a fresh MyAdapter. A delete request is sent from the adapter itself; on success it
 * posts a RefreshPageEvent, which onRefresh turns into another loadContent, so the list is rebuilt
 * rather than edited in place.
 */
package com.dravetia.kuangyuanapp.ui.me.mycase

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.mycase.IMyCaseListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostDeleteCaseBean
import com.dravetia.kuangyuanapp.http.response2.GetMyCaseListBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.mycase.MyCaseListPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.web.WebUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyCaseListActivity : BaseTitleBarActivity<MyCaseListPresenter>(), IMyCaseListView {


    /**
     * Any RefreshPageEvent posted on the default bus reloads the whole list, not only the one
     * posted after a delete.
     */
    @Subscribe
    fun  onRefresh(event: RefreshPageEvent){
        mPresenter.loadContent()
    }
    override fun getPresenter(): MyCaseListPresenter {
        return MyCaseListPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "我的作品"
    }

    override fun init() {
        setNeedEventBus()
        mPresenter.loadContent()
        findViewById<LinearLayout>(R.id.ll_add).setOnClickListener {
            // Passing "0" makes AddEditCaseActivity use its create title.
            AddEditCaseActivity.start("0")
        }


    }

    override fun onSuccess(body: GetMyCaseListBody?) {
        // A null body or a null cases list sets the adapter to null, which clears rows left from
        // an earlier load.
        var findViewById = findViewById<RecyclerView>(R.id.rv_my_case_list)
        if (body?.cases !=null){
            findViewById.adapter=MyAdapter(this,body!!.cases)
        }else{
            findViewById.adapter=null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_case_list
    }

    class MyAdapter(context: Context, list: List<GetMyCaseListBody.CasesBean>) :
        BaseRVAdapter<GetMyCaseListBody.CasesBean>(context, list) {
        override fun onItemClick(t: GetMyCaseListBody.CasesBean, pos: Int) {
            WebUtils.goToCaseDetail(t.case_id)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_my_case
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMyCaseListBody.CasesBean) {
            // Only edit_show == 1 shows the edit and delete buttons; every other value hides both.
            if (t.edit_show==1){
                holder.itemView.findViewById<TextView>(R.id.tv_edit).show()
                holder.itemView.findViewById<TextView>(R.id.tv_delete).show()
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_delete).hide()
                holder.itemView.findViewById<TextView>(R.id.tv_edit).hide()
            }
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.title
            loadHead(holder.itemView.findViewById<ImageView>(R.id.iv_head), t.face)
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = t.realname
            loadImage(holder.itemView.findViewById<ImageView>(R.id.iv_pic), t.thumb)
            // Only type 2 gets the ic_tab_recommd_3d icon; every other value gets
            // ic_tab_recommd_pic.
            if (t.type!=2){
                holder.itemView.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_tab_recommd_pic)
            }else{
                holder.itemView.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_tab_recommd_3d)
            }
            // Listeners are set again on every bind, so a recycled holder acts on the row it now
            // shows.
            holder.itemView.findViewById<TextView>(R.id.tv_edit).setOnClickListener {
                AddEditCaseActivity.start(t.case_id)
            }
            holder.itemView.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                holder.itemView.context.showWarning("确定要删除吗？") {
                    var delBean=PostDeleteCaseBean()
                    delBean.id=t.case_id
                    // The request runs only after the user confirms the showWarning dialog.
                    Http.getService().postDeleteCase(delBean)
                        .compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any?>() {
                            // This t is the response and shadows the row's t; it is not read.
                            override fun onSuccess(t: Any?) {

                                EventBus.getDefault().post(RefreshPageEvent())
                            }
                        })
                }
            }

        }
    }
}
