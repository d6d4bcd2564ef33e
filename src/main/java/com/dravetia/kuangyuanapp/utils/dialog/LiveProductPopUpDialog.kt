/*
 * Shows a bottom-anchored, full-width dialog that lists goods as rows with an image, title and
 * price. The caller passes the goods through setList before the dialog is first shown, because
 * onCreate hands rootlist to the SmartRecycleView only once. The view is built with an empty
 * LiveProductListAdapter and with refresh and load-more turned off. The adapter implements
 * IRVAdapter, so the view can replace, append, clear or read its rows through setNewData, addData,
 * removeAll and getData. Tapping a row's shop label opens GoodDetailActivity for that item's
 * goods_id.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.LiveGoodListDetail
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.widget.ConfigUtils

class LiveProductPopUpDialog(context: Context) : Dialog(context) {
    var liveProduct: SmartRecycleView? = null
    /**
     * Goods to display. onCreate reads this once, so a later setList reaches only the refresh
     * callbacks, not the rows already shown.
     */
    var rootlist: List<LiveGoodListDetail.GoodsDetail>? = null

    fun setList(rootlist: List<LiveGoodListDetail.GoodsDetail>) {
        this.rootlist = rootlist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_product_dialog_layout)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The attributes are read, changed and assigned back so the window applies them: it is
        // anchored to the bottom, fills the width and is as tall as its content.
        window!!.run {
            setGravity(Gravity.BOTTOM)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            val drawable = ColorDrawable(Color.BLACK)
            setBackgroundDrawable(drawable)
            attributes = lp
        }

        liveProduct = findViewById<SmartRecycleView>(R.id.product_list_view)
        // Page settings are given, but refresh and load-more are both disabled, so the whole
        // rootlist is shown as one batch. The adapter starts with an empty list of its own.
        liveProduct?.setFirstPage(1)
            ?.setAutoRefresh(false)
            ?.setPageSize(20)
            ?.refreshEnable(false)
            ?.loadMoreEnable(false)
            ?.setAdapter(LiveProductListAdapter(this.context,ArrayList<LiveGoodListDetail.GoodsDetail>() as MutableList<LiveGoodListDetail.GoodsDetail>,""))
            ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks ignore the page number and return the full rootlist each time.
                override fun onRefresh(page: Int) {
                    liveProduct!!.onRefreshComplete(rootlist)
                }

                override fun onLoadMore(page: Int) {
                    liveProduct!!.onRefreshComplete(rootlist)
                }
            })

        (liveProduct?.adapter as LiveProductListAdapter).setBaseUrl(ConfigUtils.getString("base_url_img"))
        // The list is handed over only after the adapter and its base URL are set, so rows bind
        // with the configured value.
        liveProduct?.handleData(rootlist)
    }


    /**
     * Owns the mutable list it was given. Every mutating method below changes that list in place
     * and then calls notifyDataSetChanged, which redraws every row.
     */
    class LiveProductListAdapter(
        private val context: Context,
        private val list: MutableList<LiveGoodListDetail.GoodsDetail>,
        private var baseUrl: String
    ) : RecyclerView.Adapter<LiveProductListAdapter.RecommendAdapterHolder>(), IRVAdapter<Any> {

        fun setBaseUrl(baseUrl: String) {
            this.baseUrl = baseUrl
        }

        fun addItems(list: List<LiveGoodListDetail.GoodsDetail>?) {
            this.list.addAll(list as MutableList<LiveGoodListDetail.GoodsDetail>)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_live_product_list, parent, false)
            return RecommendAdapterHolder(view)
        }

        override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
            // The row's data comes from the same list that getItemCount measures, so position is
            // always within range.
            holder.setData(baseUrl, list[position])
            holder.itemView.setOnClickListener {

            }
        }

        override fun getItemCount(): Int {
            return list.size;
        }

        override fun getAdapter(): RecyclerView.Adapter<*>? {
            return this
        }

        /**
         * Clears the list and then copies the new items in. The cast assumes every element is a
         * GoodsDetail.
         */
        override fun setNewData(list: List<*>?) {
            this.list.clear()
            this.list.addAll(list as MutableList<LiveGoodListDetail.GoodsDetail>)
            notifyDataSetChanged()
        }

        override fun addData(list: List<*>?) {
            this.list.addAll(list as MutableList<LiveGoodListDetail.GoodsDetail>)
            notifyDataSetChanged()
        }

        /**
         * Ignores its argument and empties the whole list.
         */
        override fun removeAll(list: List<*>?) {
            this.list.clear()
            notifyDataSetChanged()
        }

        /**
         * Removes the first element equal to the argument, if there is one.
         */
        override fun remove(any: Any?) {
            this.list.remove(any)
            notifyDataSetChanged()
        }

        /**
         * Returns the live backing list, not a copy, so changes to it alter the rows without a
         * notify call.
         */
        override fun getData(): List<*>? {
            return this.list;
        }

        class RecommendAdapterHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var product_thumb: ImageView = itemView!!.findViewById(R.id.product_thumb)
            var product_title: TextView = itemView!!.findViewById(R.id.product_title)
            var product_price: TextView = itemView!!.findViewById(R.id.product_price)
            var product_gouche: ImageView = itemView!!.findViewById(R.id.product_gouche)
            var product_shop: TextView = itemView!!.findViewById(R.id.product_shop)

            /**
             * The image is loaded from body.thumb through GlideUtils. Title and price are shown as
             * given. The click listener is bound again on each bind, so a recycled holder always
             * opens the item it currently shows.
             */
            fun setData(baseUrl: String, body: LiveGoodListDetail.GoodsDetail) {
                GlideUtils.loadImage(itemView.context,body.thumb,product_thumb)
                product_title.text = body.title
                product_price.text = body.price
                product_gouche.setOnClickListener {
                }
                product_shop.setOnClickListener {
                    GoodDetailActivity.start(body.goods_id)
                }
            }
        }
    }
}
