/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists purchase-product
 * entries, first from rootlist and later from data the hosting MaterialsApplyActivity supplies.
 * onCreate sets up the window and a paged list backed by LiveProductListAdapter. Refresh and
 * load-more events become TopicBean page queries sent to base.productquery. New data arrives
 * through setList or onSuccess. Each row's content is left to the CallBack, which the row holders
 * call with the row view and its item every time a row is bound.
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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse
import com.dravetia.kuangyuanapp.http.response.TopicResponse
import com.dravetia.kuangyuanapp.ui.myorder.MaterialsApplyActivity

/*
* 底部弹出的产品列表对话框
* */
class ProductPopUpDialog<T>(context: Context, var rootlist: List<QueryPurchaseProductResponse.Info>, var base: MaterialsApplyActivity, c: CallBack<T>) : Dialog(context) {

    /**
     * Assigned in onCreate; setList dereferences it with !!, so calling setList before the dialog
     * is created throws.
     */
    var liveProduct: SmartRecycleView?=null

    var call:CallBack<T>
    init {
        call = c
    }

    /**
     * Replaces both the stored rootlist and what the list view shows.
     */
    fun setList(rootlist: List<QueryPurchaseProductResponse.Info>){
        this.rootlist = rootlist
        liveProduct!!.handleData(rootlist)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.project_product_dialog_layout)
        /*点击PopUp弹出框以外的地方，弹出框消失 */
        setCanceledOnTouchOutside(true)
        /*设置弹出框是否可被取消（如按返回键） */
        setCancelable(true)

        /*此处可调整PopUp弹出窗口的显示位置 */
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        // The window gets a black background, and the decor view keeps its default padding here.
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialogWindow.attributes = lp
        liveProduct = findViewById(R.id.liveProduct)
        liveProduct?.setFirstPage(1)
            ?.setAutoRefresh(false)?.setPageSize(20)?.refreshEnable(false)?.loadMoreEnable(false)?.run {
                // The adapter starts with no items and an empty baseUrl; rows appear only once
                // handleData is given a list.
                setAdapter(LiveProductListAdapter<T>(this@ProductPopUpDialog.context, ArrayList<QueryPurchaseProductResponse.Info>(),"", this@ProductPopUpDialog, call))

            }?.apply {
                setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)?.apply {
                    setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        // Both refresh and load-more wrap the requested page number in a new
                        // TopicBean and pass it to base.productquery.
                        override fun onLoadMore(currentPage: Int) {
                        var bean = TopicBean()
                            bean.page = currentPage
                            base.productquery(bean)}

                        override fun onRefresh(currentPage: Int) {
                            var bean = TopicBean()
                            bean.page = currentPage
                            base.productquery(bean)

                        }
                    })

                }
            }
        // Shows the list given to the constructor as soon as the view exists.
        liveProduct?.handleData(rootlist)

    }

    /**
     * Shows the list carried inside a TopicResponse.
     */
    fun onSuccess(body: TopicResponse) {

        liveProduct?.handleData(body.list)
    }

    /**
     * Being a fun interface lets callers pass a lambda. It runs on every bind, so it must fill the
     * row view from data each time because RecyclerView reuses row views.
     */
    fun interface CallBack<T> {
        /*
        * v 为列表项的View
        * */
        fun call(v: View, data: QueryPurchaseProductResponse.Info)
    }




    /**
     * Serves the list through IRVAdapter. setNewData replaces the items, addData and addItems
     * append, removeAll clears every item whatever list it receives, and remove drops one item.
     * Each change calls notifyDataSetChanged for a full redraw.
     */
    class LiveProductListAdapter<T>(private val context: Context, private val list: MutableList<QueryPurchaseProductResponse.Info>, private var baseUrl:String, private var dialog: ProductPopUpDialog<T>, private var call:CallBack<T>) :
        RecyclerView.Adapter<LiveProductListAdapter.RecommendAdapterHolder<T>>(), IRVAdapter<Any> {


        var tmpdialog:ProductPopUpDialog<T>
        init {
            tmpdialog = dialog
        }

        fun setBaseUrl(baseUrl: String) {
            this.baseUrl = baseUrl
        }

        fun addItems(list: List<QueryPurchaseProductResponse.Info>) {
            this.list.addAll(list as MutableList<QueryPurchaseProductResponse.Info>)
            notifyDataSetChanged()
        }

        /**
         * Every row is inflated from item_pop_topic without being attached to parent; the holder
         * also gets this dialog and the CallBack.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder<T> {
            return RecommendAdapterHolder<T>(
                LayoutInflater.from(context).inflate(R.layout.item_pop_topic, parent, false),
                tmpdialog,call
            )
        }

        /**
         * Binding hands the item at this position to the holder, which passes it on to the
         * CallBack.
         */
        override fun onBindViewHolder(holder: RecommendAdapterHolder<T>, position: Int) {
            holder.setData(baseUrl, list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun getAdapter(): RecyclerView.Adapter<*> {
            return this
        }



        override fun setNewData(list: MutableList<out Any>) {

            this.list.clear()
            this.list.addAll(list as MutableList<QueryPurchaseProductResponse.Info>)
            notifyDataSetChanged()
        }

        override fun addData(list: MutableList<out Any>) {

            this.list.addAll(list as MutableList<QueryPurchaseProductResponse.Info>)
            notifyDataSetChanged()
        }

        override fun removeAll(list: MutableList<out Any>) {
            this.list.clear()
            notifyDataSetChanged()
        }

        override fun remove(o: Any) {
            this.list.remove(o)
            notifyDataSetChanged()
        }
        /**
         * Returns the backing list itself, so edits made through it do not call
         * notifyDataSetChanged.
         */
        override fun getData(): MutableList<out Any> {

            return  this.list
        }

        /**
         * Wraps one item_pop_topic row; it looks up the state_description text view, but all
         * rendering is left to the CallBack.
         */
        class RecommendAdapterHolder<T>( itemView: View, dialog: ProductPopUpDialog<T>, c: CallBack<T>) : RecyclerView.ViewHolder(itemView) {
            var product_title: TextView = itemView.findViewById(R.id.state_description)
             var tmpDialog :ProductPopUpDialog<T> =dialog
            var call:CallBack<T>
            init {
                call = c
            }

            fun setData(baseUrl: String, body: QueryPurchaseProductResponse.Info) {
                call.call(itemView, body)

            }
        }
    }
}
