/*
 * Shows a member's design quotes as a vertical list, and each entry holds a nested list of company
 * quotes. The activity asks the presenter for data in init and again on every RefreshPageEvent,
 * and the presenter hands the result back through onSuccess. Adopt and cancel actions, for both a
 * design and a single quote, first ask for confirmation, then post a request, then post a
 * RefreshPageEvent when it succeeds. That event makes the activity reload, so the whole list is
 * rebuilt from the server's new flags rather than patched in place.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.member.IMemberPriceListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAdoptBean
import com.dravetia.kuangyuanapp.http.response2.GetMemberPriceBody
import com.dravetia.kuangyuanapp.presenter.me.member.MemberPriceListPresenter
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import org.greenrobot.eventbus.Subscribe

class MemberPriceListActivity :
    BaseTitleBarActivity<MemberPriceListPresenter>(),
    IMemberPriceListView {


    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("我家设计报价")
    }

    override fun getPresenter(): MemberPriceListPresenter {
        return MemberPriceListPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recycle_list
    }

    /**
     * Fired by the RefreshPageEvent that every successful adopt or cancel request posts, so the
     * list reloads with the server's updated show flags.
     */
    @Subscribe
    fun onRefresh(event: RefreshPageEvent) {
        mPresenter.loadContent()
    }

    override fun init() {
        // Registration comes before the first load so that no refresh event is missed once the
        // screen is active.
        setNeedEventBus()
        mPresenter.loadContent()
    }

    override fun onSuccess(body: GetMemberPriceBody?) {
        // A fresh adapter replaces the old one on every load. If body or items is null, the let
        // yields null and the adapter is cleared, which empties the list.
        findViewById<RecyclerView>(R.id.rv_recycle_list).adapter = body?.items?.let { MyAdapter(this, it) }
    }

    class MyAdapter(context: Context, list: MutableList<GetMemberPriceBody.ItemsBean>) :
        BaseRVAdapter<GetMemberPriceBody.ItemsBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_member_case_price
        }

        /**
         * Opens the case by tenders_case_id, which is a different field from the case_id that the
         * comment screen uses.
         */
        override fun onItemClick(t: GetMemberPriceBody.ItemsBean, pos: Int) {
            WebUtils.goToCaseDetail(t.tenders_case_id)
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMemberPriceBody.ItemsBean) {
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_title).text = t.title
            itemView.findViewById<TextView>(R.id.tv_name).text = t.name
            itemView.findViewById<ImageView>(R.id.iv_head).loadHead(t.face)
            itemView.findViewById<TextView>(R.id.tv_price).text = "预估费用：字段缺失"

            // Only a value of exactly 1 shows the view, and any other value hides it. Both
            // branches are set explicitly because a recycled row keeps whatever visibility its
            // previous item left behind.
            if (t.is_comment != 1) {
                itemView.findViewById<TextView>(R.id.tv_comment).hide()
            } else {
                itemView.findViewById<TextView>(R.id.tv_comment).show()
            }


            if (t.adopt_show != 1) {
                itemView.findViewById<TextView>(R.id.tv_adopt).hide()
            } else {
                itemView.findViewById<TextView>(R.id.tv_adopt).show()
            }


            // The cancel text and its icon share one flag, so they always appear or disappear
            // together.
            if (t.adopt_cancel_show != 1) {
                itemView.findViewById<TextView>(R.id.tv_cancel_adopt).hide()
                itemView.findViewById<ImageView>(R.id.iv_cancel_adopt).hide()
            } else {
                itemView.findViewById<TextView>(R.id.tv_cancel_adopt).show()
                itemView.findViewById<ImageView>(R.id.iv_cancel_adopt).show()
            }
            itemView.findViewById<ImageView>(R.id.iv_pic).loadImage(t.thumb)
            // Type 2 gets the 3D badge, and every other value, including 0, falls back to the
            // picture badge.
            if (t.type != 2) {
                itemView.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_tab_recommd_pic)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_type).setImageResource(R.drawable.ic_tab_recommd_3d)
            }

            // Nested scrolling is turned off so that the inner quote list does not take scroll
            // gestures from the outer list. A new quote adapter is built on each bind, so a
            // recycled row never shows the previous item's quotes.
            itemView.findViewById<RecyclerView>(R.id.rv_baoji).isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(R.id.rv_baoji).adapter = BaoJiaAdapter(itemView.context, t.baojia)


            // The listeners are reattached on every bind so that each closure captures the current
            // row's item and not a recycled one.
            itemView.findViewById<TextView>(R.id.tv_cancel_adopt).setOnClickListener {
                itemView.context.showWarning("是否确认取消采纳该设计方案？") {
                    cancelAdopt(t.id)
                }
            }
            itemView.findViewById<TextView>(R.id.tv_adopt).setOnClickListener {
                itemView.context.showWarning("是否确认采纳该设计方案？") {
                    adopt(t.id)
                }
            }
            itemView.findViewById<TextView>(R.id.tv_comment).setOnClickListener {
                CommentDesignerActivity.start(t.comment_id,t.case_id)
            }

        }

        /**
         * Sends the design's own id, not a quote id. Nothing is updated locally: the refresh event
         * posted on success reloads the page, and only then does the adopt button switch to
         * cancel.
         */
        fun adopt(id: String?) {
            val bean = PostAdoptBean()
            bean.id = id
            Http.getService().postAdopt(bean)
                .compose(Http.applyApp())
                .subscribe(object : SimpleDialogObserver<Any>() {
                    override fun onSuccess(body: Any?) {
                        RefreshPageEvent.postSelf()
                    }
                })
        }

        /**
         * Mirrors adopt through the cancel endpoint with the same id and the same refresh on
         * success.
         */
        fun cancelAdopt(id: String?) {
            val bean = PostAdoptBean()
            bean.id = id
            Http.getService().postCancelAdopt(bean)
                .compose(Http.applyApp())
                .subscribe(object : SimpleDialogObserver<Any>() {
                    override fun onSuccess(body: Any?) {
                        RefreshPageEvent.postSelf()
                    }
                })
        }


    }

    /**
     * Binds the quotes of one design entry. Its adopt and cancel requests send baojia_id, so they
     * act on a single company quote rather than on the whole design.
     */
    class BaoJiaAdapter(context: Context, list: MutableList<GetMemberPriceBody.BaojiaBean>) :
        BaseRVAdapter<GetMemberPriceBody.BaojiaBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_price_company
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMemberPriceBody.BaojiaBean) {
            val itemView = holder.itemView
            // The labels are joined with the raw field values, so no number formatting is applied
            // to the amount.
            itemView.findViewById<TextView>(R.id.tv_price_baojia).text = "报价金额：" + t.total
            itemView.findViewById<TextView>(R.id.tv_company).text = "服务公司：" + t.company_name

            if (t.adopt_show != 1) {
                itemView.findViewById<TextView>(R.id.tv_adopt_baojia).hide()

            } else {
                itemView.findViewById<TextView>(R.id.tv_adopt_baojia).show()
            }
            // This uses the quote's cancel_show flag, while the outer adapter uses
            // adopt_cancel_show, so the two lists are controlled by separate server fields.
            if (t.cancel_show != 1) {
                itemView.findViewById<ImageView>(R.id.iv_cancel_adopt_baojia).hide()
                itemView.findViewById<TextView>(R.id.tv_cancel_adopt_baojia).hide()

            } else {
                itemView.findViewById<ImageView>(R.id.iv_cancel_adopt_baojia).show()
                itemView.findViewById<TextView>(R.id.tv_cancel_adopt_baojia).show()
            }
            itemView.findViewById<TextView>(R.id.tv_price_detail).setOnClickListener {
                // Opens the detail screen keyed by the same baojia_id that the adopt and cancel
                // requests send.
                startActivityWithId(t.baojia_id, PriceDetailActivity::class.java)
            }
            itemView.findViewById<TextView>(R.id.tv_adopt_baojia).setOnClickListener {
                itemView.context.showWarning("采纳当前报价和施工公司？"){
                    val bean = PostAdoptBean()
                    bean.id = t.baojia_id
                    // The request runs only after the warning is confirmed, and on success it
                    // posts the event that makes the activity reload the whole list.
                    Http.getService().postBaojiaAdopt(bean)
                        .compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any>() {
                            override fun onSuccess(body: Any?) {

                                RefreshPageEvent.postSelf()
                            }
                        })
                }
            }

            itemView.findViewById<TextView>(R.id.tv_cancel_adopt_baojia).setOnClickListener {
                itemView.context.showWarning("取消采纳当前报价和施工公司？"){
                    val bean = PostAdoptBean()
                    bean.id = t.baojia_id
                    Http.getService().postBaojiaCancelAdopt(bean)
                        .compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any>() {
                            override fun onSuccess(body: Any?) {
                                RefreshPageEvent.postSelf()
                            }
                        })
                }
            }


        }
    }

}
