/*
 * Shows the quotes for one tender and lets the user adopt one of them, then reloads the list after
 * an adoption. init reads the tender id from the intent into tid and asks the presenter to load.
 * The presenter answers through onSuccess, which builds a new MyAdapter over the returned items.
 * Tapping adopt in a row posts tid and that row's baojia_id. On success it posts a
 * RefreshPageEvent, which onRefresh receives and answers by loading again with the same tid.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import com.dravetia.kuangyuanapp.PView.me.member.IAdopterBaojiaDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostBaojiaBean
import com.dravetia.kuangyuanapp.http.response2.GetBaojiaDetailBody
import com.dravetia.kuangyuanapp.presenter.me.member.AdopterBaojiaDetailPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import kotlinx.android.synthetic.main.activity_upload_orignal_list.*
import kotlinx.android.synthetic.main.item_baojia_detail.view.*
import org.greenrobot.eventbus.Subscribe

class AdoptBaojiaDetailActivity : BaseTitleBarActivity<AdopterBaojiaDetailPresenter>(), IAdopterBaojiaDetailView {

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("采纳报价")
    }

    override fun getPresenter(): AdopterBaojiaDetailPresenter {
        return AdopterBaojiaDetailPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_orignal_list
    }

    /**
     * Tender id used for every load and every adoption request; it stays empty if the intent
     * carries no id.
     */
    var tid = ""

    /**
     * Handles each RefreshPageEvent that reaches this activity, including the one the adapter
     * posts after an adoption, and reloads with the current tid.
     */
    @Subscribe
    fun onRefresh(event: RefreshPageEvent) {
        mPresenter.loadContent(tid)
    }

    override fun init() {
        setNeedEventBus()
        // getKuangId can return null; tid then keeps its empty default, and the load below still
        // runs with it.
        intent.getKuangId()?.let { tid = it }
        mPresenter.loadContent(tid)
    }

    override fun onSuccess(listBody: GetBaojiaDetailBody) {
        // A fresh adapter is built on every load, including each reload after an adoption, and tid
        // is handed on so adoption posts carry the same tender id.
        rv_original_list.adapter = MyAdapter(tid, this, listBody.items)
    }

    class MyAdapter(var tid: String, context: Context, list: MutableList<GetBaojiaDetailBody.ItemsBean>) : BaseRVAdapter<GetBaojiaDetailBody.ItemsBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_baojia_detail
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetBaojiaDetailBody.ItemsBean) {
            holder.itemView.tv_title.text = t.title
            holder.itemView.tv_company.text = t.company_name
            // total is shown as it comes from the response, with no formatting.
            holder.itemView.tv_price.text = t.total
            holder.itemView.tv_mj.text = "面积：${t.house_mj}"
            // The price-list link opens PriceDetailActivity for this quote's baojia_id.
            holder.itemView.tv_price_list.setOnClickListener { startActivityWithId(t.baojia_id, PriceDetailActivity::class.java) }

            // Only adopt_show == 1 shows the adopt button; any other value, for example 0, hides
            // it and shows the iv_adopt image instead.
            if (t.adopt_show != 1) {
                holder.itemView.tv_adopt.hide()
                holder.itemView.iv_adopt.show()
            } else {
                holder.itemView.tv_adopt.show()
                holder.itemView.iv_adopt.hide()
                holder.itemView.tv_adopt.setOnClickListener {
                    val bean = PostBaojiaBean()
                    bean.tid = tid
                    bean.id = t.baojia_id
                    Http.getService().postAdopterBaojia(bean)
                            .compose(Http.applyApp())
                            .subscribe(object : SimpleDialogObserver<String>() {
                                // The adapter has no presenter, so it reloads through the event
                                // bus: onRefresh loads again, and onSuccess replaces this adapter.
                                // This t is the response string and shadows the row item.
                                override fun onSuccess(t: String?) {
                                    RefreshPageEvent.postSelf()
                                }
                            })

                }
            }
        }
    }
}
