/*
 * Shows a single row of selectable titles and, for the GetNameModel variant, a popup grid of
 * options under that row. setTitle with IPickInfo items installs MyAdapter, which highlights the
 * tapped title and forwards the tap to an ItemClickListener. The GetNameModel variant supplies a
 * listener that fills a three-column popup with that model's options in a PopAdapter and anchors
 * the popup below this view. Dismissing the popup clears the title highlight. Picking an option in
 * PopAdapter marks only that option as selected and posts a VideoTypeChooseEvent with its kuangId
 * on the default EventBus.
 */
package com.dravetia.kuangyuanapp.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.event.VideoTypeChooseEvent
import com.dravetia.kuangyuanapp.http.response.GetNameModel
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response.IPickInfoSelected

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

class CustomSelectedParamsView : LinearLayout {
    var rv_list_title: RecyclerView? = null
    private var myAdapter: MyAdapter? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This view is looked up only after inflation, so both setTitle methods must be called
        // after onFinishInflate for the adapter to be attached.
        rv_list_title = findViewById(R.id.rv_list_title)
    }

    /**
     * Span count equals the number of titles so they all sit in one row, e.g. 3 titles give 3
     * spans; a null or empty list falls back to 4.
     */
    fun setTitle(list: List<IPickInfo>?, itemClickListener: ItemClickListener?) {
        myAdapter = MyAdapter(context, list, itemClickListener)
        // The cast below needs rv_list_title to already carry a GridLayoutManager; a missing view
        // or another layout manager makes it throw.
        rv_list_title?.adapter = myAdapter
        (rv_list_title?.layoutManager as GridLayoutManager).spanCount =
            list?.size?.takeIf { it > 0 } ?: 4
    }
    /**
     * Stores the tag passed to the GetNameModel variant of setTitle; this class only writes it.
     */
    var tag = ""
    fun setTitle(tagSelected: String, list: List<GetNameModel>) {
        tag = tagSelected
        // One popup is built per call and reused for every title tap; tapping its list_bg view
        // dismisses it.
        val pop = QuickPopupBuilder.with(
            context
        )
            .contentView(R.layout.pop_list_with_gray)
            .config(
                QuickPopupConfig()
                    .backgroundColor(Color.TRANSPARENT)
            )
            .build().apply {
                setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM)
                findViewById<View>(R.id.list_bg)
                    .setOnClickListener { dismiss() }
            }
        val rv_list = pop.findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = GridLayoutManager(this@CustomSelectedParamsView.context, 3)
        }
        // Resetting selectedPos on dismiss removes the title highlight whenever the popup closes,
        // whether by background tap, option pick or a new title tap.
        pop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                myAdapter?.clearSelected()
            }
        })
        setTitle(list.map { it.modelName }, object : ItemClickListener {

            override fun onItemClick(pos: Int, item: IPickInfo, anthor: View) {
                if (pop.isShowing) {
                    pop.dismiss()
                }
                // pos indexes list directly because the titles were mapped one-to-one from it, so
                // position 2 opens the third model's modelList.
                val pickInfoSelecteds = list[pos].modelList
                // A fresh PopAdapter replaces the previous one on each tap, so its init marks the
                // first option whenever none of this model's options is already marked.
                rv_list.adapter =
                    PopAdapter(context,pickInfoSelecteds )

                (rv_list.adapter as PopAdapter).setSelectedListener { _, _ ->  pop.dismiss()}
                pop.showPopupWindow(this@CustomSelectedParamsView)
            }
        })
    }

    interface ItemClickListener {
        fun onItemClick(pos: Int, item: IPickInfo, anthor: View)
    }

    inner class MyAdapter(
        context: Context?,
        list: List<IPickInfo>?,
        var itemClickListener: ItemClickListener?
    ) :
        BaseRVAdapter<IPickInfo>(context, list) {
        /**
         * -1 means no title is highlighted; otherwise this holds the adapter position of the
         * tapped title.
         */
        var selectedPos: Int = -1
        override fun getLayoutId(): Int {
            return R.layout.item_selected_params
        }

        fun clearSelected() {
            selectedPos = -1//不选中
            notifyDataSetChanged()
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            iPickInfo: IPickInfo
        ) {
            val textView = holder.findView<TextView>(R.id.tv_title)
            textView.text = iPickInfo.kuangValue
            textView.isSelected = (selectedPos == position)
            // The listener runs before selectedPos is set, so a clearSelected triggered from
            // inside it cannot undo the new highlight. The whole list then rebinds to move the
            // highlight.
            holder.itemView.setOnClickListener {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(position, iPickInfo, holder.itemView)
                }
                selectedPos = position
                notifyDataSetChanged()
            }
        }

        override fun needSetListener(): Boolean {
            return false
        }
    }

    class PopAdapter
        (context: Context?, var list: List<IPickInfoSelected>) :
        BaseRVAdapter<IPickInfoSelected>(
            context, list
        ) {
        init {
            // When nothing is preselected the first option, if there is one, is marked.
            val isSelected = this.data.find { it.kuangSelected }?.let { true } ?: false
            if (!isSelected && this.data.isNotEmpty()) {
                this.data[0].kuangSelected = true
            }
        }

        override fun onItemClick(t: IPickInfoSelected, pos: Int) {
            super.onItemClick(t, pos)
            // Exactly one option stays selected: for pos 1 among three items, the flags become
            // false, true, false.
            this.data.forEachIndexed { index, pickInfoSelected ->
                pickInfoSelected.kuangSelected = index == pos
            }
            // Subscribers on the default EventBus receive the chosen option's kuangId.
            EventBus.getDefault().post(VideoTypeChooseEvent(list[pos].kuangId))
            notifyDataSetChanged()
        }

        override fun getLayoutId(): Int {
            return R.layout.item_pop_param
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: IPickInfoSelected) {
            holder.itemView.findViewById<TextView>(R.id.tv_item).setText(t.kuangValue)
            holder.itemView.findViewById<TextView>(R.id.tv_item).setSelected(t.kuangSelected)
        }

    }

    companion object {
        /**
         * Looks up the view with id selected_layout under the given view; the non-null return type
         * makes a missing view fail here.
         */
        fun findSelf(view: View): CustomSelectedParamsView {
            return view.findViewById(R.id.selected_layout)
        }
    }
}
