/*
 * Screen for choosing an after-sale type for an order. init reads the id from the intent and hands
 * it to the presenter, then asks for the order detail and the list of refund types. The results
 * arrive through onSuccess, which fills rv_goods, and ongetTypeSuccess, which fills rv_list. setId
 * must run before both requests, and the rows later read the same id back through
 * mPresenter.getId(). Tapping a type row opens the refund form with that id and the row's type id,
 * then closes the current activity.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.myorder.IAfterSaleView
import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse
import com.dravetia.kuangyuanapp.presenter.myorder.AfterSalePresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

import kotlinx.android.synthetic.main.activity_after_sale.*

/*
  售后申请-
 */
class AfterSaleActivity : BaseCustomTitleBarActivity<AfterSalePresenter>(), IAfterSaleView {
    override fun getLayoutId(): Int {
        return R.layout.activity_after_sale
    }

    override fun getPresenter(): AfterSalePresenter {
        return AfterSalePresenter(this)
    }

    override fun setListener() {
        //退款申请
        first_kind.setOnClickListener {
            LaunchUtils.launch(ApplyForRefundActivity::class.java)
        }

        i_need_change.setOnClickListener {
            LaunchUtils.launch(ApplayForChangeActivity::class.java)
        }
    }

    override fun init() {
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F2F2F2")))
        // Both -1 values are MATCH_PARENT, so the window fills the screen in width and height.
        window.setLayout(-1, -1)
        window.statusBarColor = Color.parseColor("#F2F2F2")

        // The id is stored first because getOrderDetail and tuiType both run right after and the
        // row clicks read it back.
        intent.getKuangId().let { mPresenter.setId(it) }

        mPresenter.getOrderDetail()
        mPresenter.tuiType()
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(baseContext.getString(R.string.chooseAfterSaleType))
        setToolbarColor(baseContext.getDrawable(R.drawable.use_for_title))
        statusBar.statusBarColor = Color.parseColor("#F2F2F2")
    }

    override fun onSuccess(b: GetOrderDetailBody?) {
        b?.let {
            // The numeric status is turned into a string before the enum lookup, so the adapter
            // gets an OrderStatusEnum instead of the raw field.
            val orderStatus = OrderStatusEnum.getStatus(it.order.status.toString())
            val adapter = OrderDetailGoodAdapter(orderStatus, this, it.goods)
            adapter.setSelectedListener { t, pos ->
                GoodDetailActivity.start(t.goods_id)
            }
            adapter.clickListener = (object : OrderDetailGoodAdapter.ICommentClickListener {
                override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
                    // order_id comes from the outer body b, which is non-null inside this let; the
                    // other four values come from the tapped goods row.
                    OrderDetailCommentActivity.start(
                            b.order.order_id,
                            t.thumb,
                            t.title,
                            t.goods_id,
                            t.format_id
                    )
                }
            })
            rv_goods.isNestedScrollingEnabled = false;
            rv_goods.adapter = adapter
        }
    }

    override fun ongetTypeSuccess(
            list: List<TuiTypeResponse>
    ) {

        //初始化适配器
        rv_list.setAdapter(ItemListAdapter(this, list))

    }

    companion object {
        /**
         * Takes the order id as a string and starts this screen through the startActivityWithId
         * extension.
         */
        fun start(id: String) {
            id.startActivityWithId(AfterSaleActivity::class.java)
        }
    }

    // Holds the activity itself so each row can use its layoutInflater and reach mPresenter for
    // the order id.
    class ItemListAdapter(
            private val context: AfterSaleActivity,
            private val totalList: List<TuiTypeResponse>
    ) : BaseAdapter() {

        // 决定listview有几行
        override fun getCount(): Int = totalList.size

        override fun getItem(p0: Int): Any {
            return totalList[p0]
        }

        /**
         * The row position doubles as the item id, so ids are 0 up to getCount() minus one.
         */
        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }

        override fun getView(p0: Int, view: View?, viewGroup: ViewGroup): View {
            // 你告诉每一行的view对象，让谁当爹？谁当父亲
            // 填充每一行布局
            val itemView = context.layoutInflater.inflate(R.layout.refund_type_item, viewGroup, false)
            val text = itemView.findViewById<TextView>(R.id.text)
            val desc = itemView.findViewById<TextView>(R.id.desc)
            val icon = itemView.findViewById<ImageView>(R.id.third_icon)
            text.text = totalList[p0].text
            desc.text = totalList[p0].desc
            icon.loadImage(totalList[p0].icon)
            itemView.setOnClickListener {
                println("" + context.mPresenter.getId() + totalList[p0].id)
                // Sends the order id together with this row's type id, turned into a string, to
                // the refund application screen.
                context.mPresenter.getId().let { t -> ApplyForRefundActivity.start(t, totalList[p0].id.toString()) }
                // Finishes whatever activity ActivityManager reports as current once the refund
                // screen has been started.
                ActivityManager.getActivityManager().currentActivity().finish()
            }
            return itemView
        }
    }

}
