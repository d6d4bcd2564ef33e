/*
 * Shows a full-width black bottom dialog that lists WorkProjectResponse items in a
 * SmartRecycleView and has a search field. Row drawing and data loading are both left to the host
 * through CallBack. When the user presses the keyboard search action, the dialog builds a
 * TopicBean with page 1 and the typed key and passes it to CallBack.load. The host is expected to
 * feed results back through onSuccess or setList. The item list starts as rootlist and is replaced
 * wholesale on each of those calls.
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
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.TopicResponse
import com.dravetia.kuangyuanapp.http.response.WorkProjectResponse

class ProjectCodePopUpDialog<T>(
    context: Context, rootlist: MutableList<WorkProjectResponse>,
    base: BaseFuncActivity<*>,
    c: CallBack<T>
) :
    Dialog(context) {
    /**
     * Items shown when the view is first built; setList replaces it later.
     */
    var rootlist: MutableList<WorkProjectResponse>
    var totalpage: Int = 1
    var call: CallBack<T>
    /**
     * Nullable but never cleared in this class; it is only stored here.
     */
    var base: BaseFuncActivity<*>?
    var liveProduct: SmartRecycleView? = null
    var search_txt: TextView? = null


    init {
        this.rootlist = rootlist
        this.base = base
        this.call = c
    }

    /**
     * Call only after the dialog has been shown, because liveProduct stays null until onCreate
     * runs and the !! would throw.
     */
    fun setList(rootlist: MutableList<WorkProjectResponse>) {
        this.rootlist = rootlist
        liveProduct!!.handleData(this.rootlist)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.project_code_dialog_layout)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // The window exists once setContentView has run, so the !! holds inside onCreate.
        val window = this.window!!
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        // The attributes object is a copy, so the width and height changes take effect only once
        // it is written back here.
        window.setAttributes(lp)
        liveProduct = findViewById(R.id.liveProduct)
        search_txt = findViewById(R.id.search_txt)
        // Any text typed before the search key is pressed is sent; an empty field sends an empty
        // key.
        search_txt!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索事件处理
                val key_bean = TopicBean()
                // A new search always restarts at the first page, whatever page the list was on.
                key_bean.page = 1
                key_bean.key = search_txt!!.text.toString()
                call.load(key_bean)
            }
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after the search request.
            false
        })
        // Paging is set up with first page 1 and size 20, but refresh and load-more are both
        // switched off. The listener below only runs if those gestures are enabled again. The
        // adapter starts empty, and the rows come from the handleData call that follows.
        liveProduct?.setFirstPage(1)?.setAutoRefresh(false)?.setPageSize(20)?.refreshEnable(false)
            ?.loadMoreEnable(false)?.setAdapter(
                LiveProductListAdapter<T>(
                    getContext(),
                    ArrayList(),
                    "",
                    this,
                    call
                )
            )?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Same request as the search action, but for the page number the list supplies
                // rather than 1.
                override fun onRefresh(page: Int) {
                    val key_bean = TopicBean()
                    key_bean.page = page
                    key_bean.key = search_txt!!.text.toString()
                    call.load(key_bean)
                }

                override fun onLoadMore(page: Int) {
                    val key_bean = TopicBean()
                    key_bean.page = page
                    key_bean.key = search_txt!!.text.toString()
                    call.load(key_bean)
                }
            })
        // Fills the freshly built list with the items passed to the constructor.
        liveProduct?.handleData(rootlist)
    }

    /**
     * Shows a search response in the list; the host calls this once its load request finishes.
     */
    fun onSuccess(body: TopicResponse) {
        liveProduct?.handleData(body.list)
    }

    /**
     * Contract with the host: call fills one row's view, and load fetches a page for a key.
     */
    public interface CallBack<T> {
        /**
         * Invoked on every bind with the row's root view, so the host must set every field each
         * time, because views are reused.
         */
        public fun call(v: View, data: WorkProjectResponse)

        public fun load(key: TopicBean)
    }


    /**
     * Adapter over a mutable list that also implements the library's IRVAdapter, so
     * SmartRecycleView can replace, append or clear its data. Each of those changes ends with a
     * full notifyDataSetChanged rather than a ranged update.
     */
    class LiveProductListAdapter<T>(
        private val context: Context, private val list: MutableList<WorkProjectResponse>,
        private var baseUrl: String,
        dialog: ProjectCodePopUpDialog<T>,
        c: CallBack<T>
    ) :
        RecyclerView.Adapter<LiveProductListAdapter.RecommendAdapterHolder<T>>() , IRVAdapter<Any> {
        private var dialog: ProjectCodePopUpDialog<T>
        private var call: CallBack<T>
        var tmpdialog: ProjectCodePopUpDialog<T>

        fun setBaseUrl(baseUrl: String) {
            this.baseUrl = baseUrl
        }

        /**
         * The incoming list is cast to a mutable list of WorkProjectResponse before it is
         * appended; notifyDataSetChanged then redraws every row.
         */
        fun addItems(list: List<WorkProjectResponse>?) {
            this.list.addAll(list as MutableList<WorkProjectResponse>)
            notifyDataSetChanged()
        }

        init {
            this.dialog = dialog
            call = c
            this.tmpdialog = dialog
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder<T> {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_pop_topic, parent, false)
            // All holders share the dialog and callback passed in at construction.
            return RecommendAdapterHolder(view, tmpdialog, call)
        }

        override fun onBindViewHolder(holder: RecommendAdapterHolder<T>, position: Int) {
            // baseUrl is handed to the holder, but the holder does not read it when binding.
            holder.setData(baseUrl, list[position])
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun getAdapter(): RecyclerView.Adapter<*> {
            return this
        }

        /**
         * Clears the backing list before copying the new items in, so the list shows only the
         * latest page.
         */
        override fun setNewData(list: MutableList<out Any>?) {
            this.list.clear()
            this.list.addAll(list as MutableList<WorkProjectResponse>)
            notifyDataSetChanged()
        }

        override fun addData(list: MutableList<out Any>?) {
            this.list.addAll(list as MutableList<WorkProjectResponse>)
            notifyDataSetChanged()

        }

        /**
         * Ignores its argument and clears the whole list.
         */
        override fun removeAll(list: MutableList<out Any>?) {
            this.list.clear()
            notifyDataSetChanged()

        }

        /**
         * Removes the first element equal to o; the list is unchanged if none matches.
         */
        override fun remove(o: Any?) {
            list.remove(o)
            notifyDataSetChanged()

        }

        override fun getData(): MutableList<*> {
            return list
        }



        /**
         * The holder finds the state_description text view but binds nothing itself; setData
         * delegates the whole row to the callback.
         */
        class RecommendAdapterHolder<T>(itemView: View, dialog: ProjectCodePopUpDialog<T>, c: CallBack<T>) :
            RecyclerView.ViewHolder(itemView) {
            var product_title: TextView
            var tmpDialog: ProjectCodePopUpDialog<T>
            var call: CallBack<T>

            init {
                tmpDialog = dialog
                product_title = itemView.findViewById(R.id.state_description)
                call = c
            }

            /**
             * Called from onBindViewHolder, so CallBack.call runs once per bind, including rebinds
             * while scrolling.
             */
            fun setData(baseUrl: String?, body: WorkProjectResponse) {
                call.call(itemView, body)

            }
        }
    }
}
