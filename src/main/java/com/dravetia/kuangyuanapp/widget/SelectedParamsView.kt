/*
 * A custom row view that shows titles from a list in a one-row grid. Tapping a title highlights it
 * and reports the tap to a listener. The String overload of setTitle uses that listener to open an
 * anchored popup listing the tapped model's options. Picking an option closes the popup and posts
 * a GetNameEvent carrying the stored tag, the model name and the option's kuangId. Dismissing the
 * popup clears the title highlight, so at most one title stays marked while its popup is open.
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

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

class SelectedParamsView : LinearLayout{
    /**
     * View already declares getTag() returning Object, so the Kotlin getter is renamed on the JVM
     * to avoid a signature clash.
     */
    @get:JvmName("getTag_2")
    var tag:String = ""
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)


    var rv_list_title: RecyclerView? = null
    private var myAdapter: MyAdapter? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The list-based setTitle relies on this lookup having found a RecyclerView that already
        // carries a GridLayoutManager, since the cast there throws otherwise.
        rv_list_title = findViewById(R.id.rv_list_title)
    }

    /**
     * Each call replaces the adapter. The span count matches the title count: three titles give
     * three columns, while a null or empty list gives 4.
     */
    fun setTitle(list2: List<IPickInfo>?,itemClickListener: ItemClickListener?){
        myAdapter = MyAdapter(context, list2,itemClickListener)
        rv_list_title?.adapter = myAdapter
        // one column per title, 4 when there is no list
        (rv_list_title?.layoutManager as GridLayoutManager).spanCount =
            list2?.size?.takeIf { it > 0 } ?: 4
    }
    /**
     * The tag is stored on the view and read when an option is picked, so the last value passed
     * here is the one posted.
     */
    fun setTitle(tagSelected: String,list: List<GetNameModel>){
        tag = tagSelected
        val pop = QuickPopupBuilder.with(context)
            .contentView(R.layout.pop_list_with_gray)
            .config(
                QuickPopupConfig()
                    .backgroundColor(0)
            )
            .build()
        pop.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM)
        pop.findViewById<View>(R.id.list_bg).setOnClickListener {
            pop.dismiss()
        }

        val rv = pop.findViewById<RecyclerView>(R.id.rv_list_title)
        rv.layoutManager = GridLayoutManager(context, 3)
        // The listener reads myAdapter when it fires, so it reaches the adapter created by the
        // setTitle call below, not the one present now.
        pop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                myAdapter?.clearSelected()
            }
        })

        setTitle(list.map { it.modelName }.toList(),object :ItemClickListener{
            override fun onItemClick(pos: Int, item: IPickInfo, anthor: View) {
                // Dismissing first lets a tap on a different title re-show the same popup with
                // fresh content.
                if (pop.isShowing) pop.dismiss()
                rv.adapter = PopAdapter(context, list.get(pos).modelList).apply {
                    setSelectedListener { itemDataDto, pos1 ->
                        pop.dismiss()
                        // This uses the title position pos captured from the outer click, not the
                        // option position.
                        GetNameEvent.postSelectedEvent(tag, list.get(pos).modelName,itemDataDto.kuangId)
                    }
                }
                pop.showPopupWindow(this@SelectedParamsView)
            }

        })
    }
    /**
     * The adapter keeps exactly one option selected whenever the list is non-empty.
     */
    class PopAdapter(context: Context?, list:List<IPickInfoSelected>): BaseRVAdapter<IPickInfoSelected>(context, list) {
        init {
            // select the first item when nothing is selected yet
            var hasSelected = false
            for (data in data) {
                if(data.kuangSelected) {
                    hasSelected = true
                    break
                }
            }
            if(!hasSelected && data.isNotEmpty()){
                // An empty list stays empty. Otherwise at least one item ends up selected.
                data.get(0).kuangSelected = true
            }
        }
        override fun onItemClick(t: IPickInfoSelected, pos: Int) {
            super.onItemClick(t, pos)
            // Tapping index 2 of four items leaves only index 2 marked selected.
            data.forEachIndexed { index, iPickInfoSelected ->
                iPickInfoSelected.kuangSelected = pos==index
            }
            notifyDataSetChanged()
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: IPickInfoSelected) {
            holder.itemView.findViewById<TextView>(R.id.tv_item).text = t.kuangValue
            // The selected flag drives any selected-state drawables or colours on the item text.
            holder.itemView.findViewById<TextView>(R.id.tv_item).isSelected =  t.kuangSelected
        }

        override fun getLayoutId(): Int {
            return R.layout.item_pop_param
        }
    }

    interface ItemClickListener{
        fun onItemClick(pos:Int,item:IPickInfo,anthor: View)
    }
    inner class MyAdapter(context: Context? ,list2: List<IPickInfo>?,var itemClickListener: ItemClickListener?): BaseRVAdapter<IPickInfo>(context,list2) {
        /**
         * A value of -1 means no title is highlighted.
         */
        var selectedPos = -1
        fun clearSelected(){
            selectedPos = -1
            notifyDataSetChanged()
        }

        /**
         * bindView installs its own click listener instead.
         */
        override fun needSetListener(): Boolean {
            return false
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, iPickInfo: IPickInfo) {
            val tv = holder.findView(R.id.tv) as TextView
            tv.text = iPickInfo.kuangValue
                tv.isSelected = selectedPos==position
            // The callback runs before selectedPos is updated, so the highlight is set after any
            // dismiss triggered inside it.
            holder.itemView.setOnClickListener {
                itemClickListener?.onItemClick(position,iPickInfo,holder.itemView)
                selectedPos = position
                notifyDataSetChanged()
            }


        }

        override fun getLayoutId(): Int {
            return R.layout.item_selected_params
        }

    }

    companion object{
        fun findSelf(view:View):SelectedParamsView{
            // This searches the given view's hierarchy for the child with id selected_layout.
            return view.findViewById<SelectedParamsView>(R.id.selected_layout)
        }
    }
}
