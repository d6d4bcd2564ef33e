/*
 * Full-width dialog pinned to the bottom of the screen that lists topics and, when one is tapped,
 * writes its name with a leading "#" into the TextView given to the constructor, then closes.
 * While being created it sends a page-1 TopicBean request through the BaseFuncActivity. The
 * results are not read here: the activity must pass the response back through onSuccess, which
 * hands the list to the SmartRecycleView and from there to LiveProductListAdapter. The adapter and
 * every holder keep the same TextView and dialog, so a tap can update the text and dismiss.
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
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.TopicResponse

class TopicPopUpDialog(context: Context, textView: TextView, base: BaseFuncActivity<*>) : Dialog(context) {
    /**
     * 话题列表
     * */
    var liveProduct: SmartRecycleView? = null
    var rootlist: List<TopicResponse.Topic>? = null
    var base: BaseFuncActivity<*>? = base
    var textView: TextView? = textView

    fun setList( rootlist: List<TopicResponse.Topic>){
        this.rootlist = rootlist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topic_produ_dialog_layout)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window
        // The attributes object is edited here and assigned back below, which is what applies the
        // MATCH_PARENT width and WRAP_CONTENT height.
        window!!.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        window.attributes = attributes
        liveProduct = findViewById(R.id.rl_list_pop)
        // Pages start at 1 with 20 per page, and refresh, load-more and auto-refresh are off. The
        // first rows therefore come from the explicit request at the end of onCreate. textView!!
        // relies on the constructor's non-null TextView.
        liveProduct?.setFirstPage(1)?.setAutoRefresh(false)?.setPageSize(20)
            ?.refreshEnable(false)?.loadMoreEnable(false)?.setAdapter(LiveProductListAdapter(context, mutableListOf(),"",textView!!,this))?.setLayoutManger(
            SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT
        )?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onRefresh(page: Int) {
                // Both callbacks request whatever page number the view supplies. As with the first
                // load, the data only arrives through onSuccess.
                base!!.useToSendHttp(TopicBean().apply { this.page = page })
            }

            override fun onLoadMore(page: Int) {
                base!!.useToSendHttp(TopicBean().apply { this.page = page })
            }
        })
        base!!.useToSendHttp(TopicBean().apply { this.page = 1 })
    }

    /**
     * Must be called by the activity with the topic response. body.list goes to the
     * SmartRecycleView, which decides whether to replace or append rows through the adapter's
     * IRVAdapter methods.
     */
    fun onSuccess(body: TopicResponse) {
        liveProduct?.handleData(body.list)
    }

    /**
     * Adapter over a mutable Topic list that also implements IRVAdapter, so SmartRecycleView can
     * replace, append, clear or remove rows through it. Each change triggers a full
     * notifyDataSetChanged.
     */
    class LiveProductListAdapter(private val context: Context, private val list: MutableList<TopicResponse.Topic>, private var baseUrl: String,private var textView: TextView, private var dialog:TopicPopUpDialog) :
        RecyclerView.Adapter<LiveProductListAdapter.RecommendAdapterHolder>(), IRVAdapter<Any> {
        fun setBaseUrl(baseUrl: String) {
            this.baseUrl = baseUrl
        }

        fun addItems(list: List<TopicResponse.Topic>){
            // The cast only changes the static type, and addAll just reads its argument.
            this.list.addAll(list as MutableList<TopicResponse.Topic>)
            notifyDataSetChanged()
        }

        var text = textView;

        var tmpdialog = dialog;


        /**
         * Every holder gets the caller's TextView and this dialog, so a tap needs no path back
         * through the adapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {
            return RecommendAdapterHolder(
                LayoutInflater.from(context).inflate(R.layout.item_pop_topic, parent, false),text,tmpdialog
            )
        }

        override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {
            holder.setData(baseUrl, list[position])
            holder.itemView.setOnClickListener {

            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun getAdapter(): RecyclerView.Adapter<*> {
            return this
        }

        override fun setNewData(list: MutableList<*>?) {
            this.list.clear()
            // A null argument throws on the cast. Elements are not checked, so a non-Topic entry
            // fails only when its row is bound. Passing the list returned by getData leaves no
            // rows, because clear empties it first.
            this.list.addAll(list as MutableList<TopicResponse.Topic>)
            notifyDataSetChanged()
        }

        override fun addData(list: MutableList<*>?) {
            this.list.addAll(list as MutableList<TopicResponse.Topic>)
            notifyDataSetChanged()
        }

        override fun removeAll(list: MutableList<*>?) {
            // The argument is not used; every row is cleared.
            this.list.clear()
            notifyDataSetChanged()
        }

        override fun remove(o: Any?) {
            // Removes the first equal element, if there is one, and notifies in either case.
            list.remove(o)
            notifyDataSetChanged()
        }

        override fun getData(): MutableList<*> {
            return list
        }



        class RecommendAdapterHolder(itemView: View,var text: TextView,var tmpDialog:TopicPopUpDialog) :
            RecyclerView.ViewHolder(itemView) {
            var product_title :TextView = itemView.findViewById(R.id.state_description);

            fun setData(baseUrl: String?, body: TopicResponse.Topic) {
                // A topic named "news" shows as "#news", and the same text is copied into the
                // caller's TextView on tap.
                product_title.setText("#"+body.name)

                // The listener is on the title view, not the whole row. It is set again on every
                // bind, so a recycled holder always writes the topic it currently shows.
                product_title.setOnClickListener {

                    text.setText("#"+body.name)
                    tmpDialog.dismiss()



                }
            }
        }

    }
}
