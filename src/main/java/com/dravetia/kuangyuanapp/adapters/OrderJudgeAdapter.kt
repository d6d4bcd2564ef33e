/*
 * Shows a list of orders awaiting review, each row with its shop name, combined-review buttons and
 * a nested list of that order's goods whose pj_status is 1. Rows come from the backing list, which
 * the pull-to-refresh side fills and empties through setNewData, addData and the remove methods of
 * IRVAdapter, and every change calls notifyDataSetChanged so all rows rebind. On each bind the
 * order's goods are filtered once, and the result feeds both the nested CommonListCutomAdapter and
 * the choice between the multi-goods and single-goods review screens.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.loadImageCornermyself
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.myorder.MultiOrderCommentActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailCommentActivity
import com.dravetia.kuangyuanapp.utils.UserManger

/**
 * The list passed in is mutated in place by every add, set and remove method, so the caller's list
 * changes along with the adapter. isShop only controls whether the review label shows for goods
 * still awaiting review.
 */
class OrderJudgeAdapter(
    private val context: Context,
    private val list: MutableList<GetMyOrderPageBody.ItemsBean>,
    private var baseUrl: String,
    private val isShop: Boolean
) :
    RecyclerView.Adapter<OrderJudgeAdapter.AskAdapterHolder>(), IRVAdapter<Any?> {

    /**
     * Stored by setHeadData, but onBindViewHolder never reads it.
     */
    var head: GetGuideBody.HeadBean? = null

    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
    /**
     * Casts to ItemsBean, so an object of another type throws before anything is removed.
     */
    override fun remove(o: Any?) {
        return remove(o as GetMyOrderPageBody.ItemsBean)
    }


    fun setBaseUrl(baseUrl: GetMyOrderPageBody.ItemsBean) {
        this.baseUrl = baseUrl.toString()
    }

    fun addItems(list: List<GetMyOrderPageBody.ItemsBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        return AskAdapterHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_item_judgement_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val body = list[position]
        holder.itemView.findViewById<TextView>(R.id.shop_name).text=list[position].shop_name
        // hebing_pj_btn true shows both combined-review controls and hides only_show, and false
        // does the reverse, so exactly one of the two groups is visible.
        if(body.hebing_pj_btn){
            holder.itemView.findViewById<TextView>(R.id.gotohebing1).show()
            holder.itemView.findViewById<RelativeLayout>(R.id.gotohebing2).show()
            holder.itemView.findViewById<LinearLayout>(R.id.only_show).hide()
        }else{
            holder.itemView.findViewById<TextView>(R.id.gotohebing1).hide()
            holder.itemView.findViewById<RelativeLayout>(R.id.gotohebing2).hide()
            holder.itemView.findViewById<LinearLayout>(R.id.only_show).show()
        }
        //过滤数据
        val listgoodsmy=ArrayList<GetMyOrderPageBody.ItemsBean.GoodsBean>()
        // count_goods counts every goods item, not only reviewable ones, and last_canpj_index
        // keeps the index of the last item with pj_status 1, staying 0 if there is none. Example:
        // statuses [2,1,1] give listgoodsmy with items 1 and 2, count_goods 3 and last_canpj_index
        // 2.
        var count_goods=0
        var last_canpj_index=0
        body.goods.forEachIndexed { index, bean ->
            if(bean.pj_status==1)listgoodsmy.add(listgoodsmy.size,bean)
            if(bean.pj_status==1){
                last_canpj_index=index
            }
            count_goods++

        }
        // With more than one goods item the whole order goes to the multi-review screen. With
        // exactly one, the single-review screen gets the fields of the goods item at
        // last_canpj_index.
        holder.itemView.findViewById<TextView>(R.id.gotohebing1).setOnClickListener {
            if(count_goods>1){
                //评价集合
                MultiOrderCommentActivity.start(body)
            }else{
                //评价单个
                OrderDetailCommentActivity.start(body.order_id,body.goods[last_canpj_index].thumb,
                    body.goods[last_canpj_index].title,
                    body.goods[last_canpj_index].goods_id,
                    body.goods[last_canpj_index].format_id)
            }
        }
        // Same rule as gotohebing1, so tapping either combined control behaves identically.
        holder.itemView.findViewById<RelativeLayout>(R.id.gotohebing2).setOnClickListener {
            if(count_goods>1){
                //评价集合
                MultiOrderCommentActivity.start(body)
            }else{
                //评价单个
                OrderDetailCommentActivity.start(body.order_id,body.goods[last_canpj_index].thumb,
                    body.goods[last_canpj_index].title,
                    body.goods[last_canpj_index].goods_id,
                    body.goods[last_canpj_index].format_id)
            }
        }
        holder.itemView.findViewById<RecyclerView>(R.id.judge_goods).apply {
            // A new nested adapter is built on every bind, so a recycled row never keeps the goods
            // of the order it showed before.
            adapter = CommonListCutomAdapter(
                holder.itemView.context,
                listgoodsmy,
                R.layout.layout_item_judgement_item_item,
                object:CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean.GoodsBean>{
                    override fun call(goodsbody: GetMyOrderPageBody.ItemsBean.GoodsBean, goodsv: View) {
                        // The goods view is hidden while it is being filled and shown again at the
                        // end of call.
                        goodsv.hide()
                        goodsv.setOnClickListener {
                            // A logged-in user whose from is "shop" opens the detail with flag 1,
                            // and everyone else, including logged-out users, gets flag 0.
                            if(UserManger.getInstance().isLogin()&&"shop"== UserManger.getInstance().current.user.from) {
                                //跳转到服务商订单详情
                                OrderDetailActivity.start(body.order_id, 1)
                            }else{
                                //用户端订单详情
                                OrderDetailActivity.start(body.order_id,0)
                            }
                        }
                        goodsv.findViewById<ImageView>(R.id.thumb).loadImageCornermyself(holder.itemView.context,goodsbody.thumb)
                        goodsv.findViewById<TextView>(R.id.title).text=goodsbody.title
                        goodsv.findViewById<TextView>(R.id.subtitle).text=goodsbody.format
                        // Status 0 hides the label, 1 shows "评价" only when isShop is false, and 2
                        // shows "查看评价". Any other value leaves the label's text and visibility as
                        // they were.
                        when(goodsbody.pj_status){
                            0->{
                                goodsv.findViewById<TextView>(R.id.pj_state).hide()
                            }
                            1->{
                                goodsv.findViewById<TextView>(R.id.pj_state).text="评价"
                                if(isShop){
                                    goodsv.findViewById<TextView>(R.id.pj_state).hide()
                                }else{
                                    goodsv.findViewById<TextView>(R.id.pj_state).show()
                                }
                            }
                            2->{
                                goodsv.findViewById<TextView>(R.id.pj_state).text="查看评价"
                                goodsv.findViewById<TextView>(R.id.pj_state).show()
                            }
                        }
                        // Whichever text the label shows, tapping it opens the single-review
                        // screen for this one goods item.
                        goodsv.findViewById<TextView>(R.id.pj_state).setOnClickListener {
                            OrderDetailCommentActivity.start(body.order_id,goodsbody.thumb,
                                goodsbody.title,
                                goodsbody.goods_id,
                                goodsbody.format_id)

                        }
                        goodsv.show()
                    }
                }
            )
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return this
    }

    /**
     * This is an unchecked cast, and the contents are replaced in place rather than by swapping in
     * a new list.
     */
    override fun setNewData(list: MutableList<*>) {
        this.list.clear()
        this.list.addAll(list as MutableList<GetMyOrderPageBody.ItemsBean>)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<*>) {
        this.list.addAll(list as MutableList<GetMyOrderPageBody.ItemsBean>)
        notifyDataSetChanged()
    }

    /**
     * Clears the whole list and never reads the argument.
     */
    override fun removeAll(list: MutableList<*>) {
        this.list.run {
            clear()
        }
        notifyDataSetChanged()
    }

    override fun getData(): MutableList<GetMyOrderPageBody.ItemsBean>? {
        return list
    }

    fun setHeadData(head: GetGuideBody.HeadBean?) {
        this.head = head
        notifyDataSetChanged()
    }

    fun removeAll() {

        this.list.run {
            clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the item only if it is present, but notifyDataSetChanged runs either way.
     */
    fun remove(o: GetMyOrderPageBody.ItemsBean) {
        this.list.run {
            if (contains(o)) {
                remove(o)
            }
        }

        notifyDataSetChanged()
    }
}
