/*
 * Shows a grid of selectable titles and, when built from GetNameModel groups, a popup of options
 * for the tapped group. The second setTitle wraps the first: it turns each model into a title from
 * its modelName, and it supplies a listener that fills the popup's PopAdapter with that model's
 * modelList and shows the popup below this view. MyAdapter tracks the highlighted title through
 * selectedPos, which the popup's dismiss listener resets through clearSelected. Picking an option
 * closes the popup and posts the stored tag, the group's modelName and the option's kuangId
 * through GetNameEvent.
 */
package com.dravetia.kuangyuanapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.http.response.GetNameEvent
import com.dravetia.kuangyuanapp.http.response.GetNameModel
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response.IPickInfoSelected
import com.dravetia.kuangyuanapp.widget.richtext.CenterTextView

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

class SelectedParamsSpecialView: LinearLayout {

    interface ItemClickListener{
        fun onItemClick(pos: Int, item: IPickInfo, anthor: View)
    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}

    var rv_list_title: RecyclerView? = null
    var tag:String = ""
    private var myAdapter: MyAdapter? = null

    companion object{
        fun findSelf(view: View): SelectedParamsSpecialView{
            // Looks up the view with id selected_layout inside the given view; the cast to a
            // non-null type throws if no such view exists there.
            return view.findViewById<SelectedParamsSpecialView>(R.id.selected_layout) as SelectedParamsSpecialView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Stays null until inflation completes, so setTitle must only be called after
        // onFinishInflate.
        rv_list_title = findViewById<RecyclerView>(R.id.rv_list_title)

    }

    fun setTitle(list: List<IPickInfo>?, itemClickListener: ItemClickListener?){
        // Each call installs a fresh MyAdapter, so any earlier highlight is lost.
        myAdapter = MyAdapter(context, list, itemClickListener)
        rv_list_title?.adapter = myAdapter
        // The RecyclerView must already have a GridLayoutManager, for example from its layout XML,
        // or this cast throws; titles are then laid out five per row.
        val layoutManager = rv_list_title?.layoutManager  as GridLayoutManager
        layoutManager.spanCount = 5

    }

    fun setTitle(tagSelected: String, list: List<GetNameModel>){
        // Kept in a field that the option listener reads when an option is picked, not when this
        // call runs.
        tag = tagSelected
        val pop = QuickPopupBuilder.with(context)
            .contentView(R.layout.pop_list_with_gray)
            .config(QuickPopupConfig().backgroundColor(0))
            .build()
        pop.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM)
        pop.findViewById<View>(R.id.list_bg)
            .setOnClickListener { pop.dismiss() }
        val rv_list = pop.findViewById<RecyclerView>(R.id.rv_list)
        rv_list.layoutManager = GridLayoutManager(context, 3)
        // Any dismissal, whether from a tap on list_bg, an option pick or a switch to another
        // title, clears the title highlight.
        pop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                myAdapter?.clearSelected()
            }
        })
        val title = list.map { it.modelName }
        setTitle(title, object : ItemClickListener{
            override fun onItemClick(pos: Int, item: IPickInfo, view: View) {
                // A popup left open from another title is closed before its grid is refilled with
                // this title's options.
                if (pop.isShowing) {
                    pop.dismiss()
                }
                val adapter = PopAdapter(context, list[pos].modelList)
                rv_list.adapter = adapter
                adapter.setSelectedListener { selected, _ ->
                    pop.dismiss()
                    GetNameEvent.postSelectedEvent(tag, list[pos].modelName, selected.kuangId)
                }
                pop.showPopupWindow(this@SelectedParamsSpecialView)
            }

        })
    }

    class PopAdapter(context: Context?, list: List<IPickInfoSelected>) : com.dravetia.kuangyuanapp.adapters.BaseRVAdapter<IPickInfoSelected>(
        context,
        list
    ) {
        /**
         * Sets the flag on the first item only when every item is unselected.
         */
        init {
            // Select the first entry when nothing is preselected
            if (!data.any { it.kuangSelected } && data.isNotEmpty()) {
                // An empty modelList stays empty.
                data[0].kuangSelected = true
            }
        }
        override fun getLayoutId(): Int {
            return R.layout.item_pop_param
        }

        override fun onItemClick(t: IPickInfoSelected, pos: Int) {
            super.onItemClick(t, pos)
            // Marks only the tapped row: with four items and pos 2, indexes 0, 1 and 3 become
            // false and index 2 true.
            var i = 0
            data.forEach { t ->
                t.kuangSelected = (i++) == pos
            }
            notifyDataSetChanged()
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: IPickInfoSelected) {
            holder.itemView.findViewById<TextView>(R.id.tv_item).text = t.kuangValue
            holder.itemView.findViewById<TextView>(R.id.tv_item).isSelected = t.kuangSelected
        }

    }


    inner class MyAdapter(context: Context?, list: List<IPickInfo>?, var itemClickListener: ItemClickListener?) : BaseRVAdapter<IPickInfo>(context, list) {

        /**
         * Index of the highlighted title; -1 matches no row, so nothing is highlighted until a tap
         * or after clearSelected.
         */
        var selectedPos = -1
        override fun getLayoutId(): Int {
            return R.layout.item_selected_special_params
        }

        override fun needSetListener(): Boolean {
            return false
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, iPickInfo: IPickInfo) {
            val textView: CenterTextView = holder.findView(R.id.text_name)
            textView.text = iPickInfo.kuangValue
            textView.isSelected = position == selectedPos
            holder.itemView.setOnClickListener { v: View? ->
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(position, iPickInfo, holder.itemView)
                }
                // Set after the listener returns, so a clearSelected run during that call cannot
                // undo the highlight of the tapped title.
                selectedPos = position
                notifyDataSetChanged()
            }

        }

        fun clearSelected(){
            selectedPos = -1
            notifyDataSetChanged()
        }

    }
}
