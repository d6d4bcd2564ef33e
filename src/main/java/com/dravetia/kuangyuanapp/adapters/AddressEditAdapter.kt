/*
 * Shows the user's saved addresses as swipeable rows followed by one footer row for adding a new
 * address. One listener reports row taps and delete taps by address id. Two pieces of adapter-wide
 * state span all holders. The selected index tracks which row shows the check mark. The open swipe
 * layout lets only one row at a time stay revealed. Rebinding re-derives both the current-address
 * tag (from addressId) and each row's check mark and open state from that shared state.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.ui.address.AddAddressActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils

class AddressEditAdapter(
    private val context: Context,
    private var addressList: List<GetAddressBody.AddressBean>,
    private var addressId: String // 用于标识被选中的地址
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener? = null
    /**
     * -1 means no row is checked yet; bind sets it to the first row whose id matches addressId,
     * and a row tap overwrites it.
     */
    private var selIndex: Int = -1
    /**
     * Shared by every ItemViewHolder, so opening any row can close the one opened before it.
     */
    private var openedSwipeLayout: SwipeRevealLayout? = null // 维护一个打开的 SwipeLayout

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun updateData(newList: List<GetAddressBody.AddressBean>) {
        // Cleared so the next binding pass picks the check mark again from addressId instead of
        // keeping an index into the old list.
        selIndex = -1
        addressList = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra row is the footer, e.g. 3 addresses give 4 rows with the footer at position 3;
        // an empty list still shows the footer alone.
        return addressList.size + 1 // 根据数据项的数量和足部数量返回 item 总数量
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position one past the last address is the footer.
        return if (position == addressList.size) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_address_dialog, parent, false)
                ItemViewHolder(view)
            }

            VIEW_TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_footer_address_dialog, parent, false)
                FooterViewHolder(view, listener)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders set up their click in init, so there is nothing to bind for them.
        if (holder is ItemViewHolder) {
            val item = addressList[position]
            holder.bind(item, position)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val swipeLayout: SwipeRevealLayout = itemView.findViewById(R.id.swipeLayout)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvPhone: TextView = itemView.findViewById(R.id.tv_phone)
        private val tvAddress: TextView = itemView.findViewById(R.id.tv_content)
        private val tvDelete: TextView = itemView.findViewById(R.id.tv_delete)
        private val tvCurSel: TextView = itemView.findViewById(R.id.tv_cur_sel)
        private val ivEdit: ImageView = itemView.findViewById(R.id.iv_edit) // 编辑按钮
        private val ivSelected: ImageView = itemView.findViewById(R.id.iv_selected)
        private val llAddr: ConstraintLayout = itemView.findViewById(R.id.ll_addr)

        init {
            swipeLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onOpened(view: SwipeRevealLayout) {
                    // Closes the earlier row before recording this one, keeping at most one row
                    // revealed.
                    closeOpenedSwipe()
                    openedSwipeLayout = view
                }

                override fun onClosed(view: SwipeRevealLayout) {
                    // Only clears the record when the row closing is the tracked one, so closing a
                    // different row does not forget the open one.
                    if (openedSwipeLayout == view) {
                        openedSwipeLayout = null
                    }
                }

                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
                }
            })
        }

        fun bind(item: GetAddressBody.AddressBean, position: Int) {
            tvName.text = item.contact
            tvPhone.text = item.phone
            // Non-empty parts are joined with trailing spaces, e.g. province "P", empty city, area
            // "A", addr "X" give "P A X".
            var tempAddr = ""
            if (!TextUtils.isEmpty(item.province_name)) {
                tempAddr += (item.province_name + " ")
            }
            if (!TextUtils.isEmpty(item.city_name)) {
                tempAddr += (item.city_name + " ")
            }
            if (!TextUtils.isEmpty(item.area_name)) {
                tempAddr += (item.area_name + " ")
            }
            if (!TextUtils.isEmpty(item.addr)) {
                tempAddr += item.addr
            }
            tvAddress.text = tempAddr
            if (addressId == item.addr_id) {
                tvCurSel.visibility = View.VISIBLE
                // Guarded so that rebinding the current-address row after a user tap does not move
                // the check mark back to it.
                if (selIndex == -1) {
                    selIndex = position
                }
            } else {
                tvCurSel.visibility = View.GONE
            }
            if (selIndex == position) {
                ivSelected.isSelected = true
            } else {
                ivSelected.isSelected = false
            }

            llAddr.setOnClickListener {
                swipeLayout.close(true)  // Close the swipe layout
                listener?.onItemClick(item.addr_id)
                // The index is stored before the full redraw so that every visible row
                // re-evaluates its check mark against it.
                selIndex = position
                notifyDataSetChanged()
            }

            ivEdit.setOnClickListener {
                swipeLayout.close(true)  // Close the swipe layout
                AddAddressActivity.startModified(item)
            }

            tvDelete.setOnClickListener {
                swipeLayout.close(true)
                listener?.onDelClick(item.addr_id)
            }

            // Holders are recycled, so the open or closed state is reapplied without animation to
            // match the shared record.
            if (openedSwipeLayout == swipeLayout) {
                swipeLayout.open(false)
            } else {
                swipeLayout.close(false)
            }
        }
    }


    inner class FooterViewHolder(itemView: View, private val listener: OnItemClickListener?) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Collapses any revealed row before leaving the list to add an address.
                closeOpenedSwipe()
                LaunchUtils.launch(AddAddressActivity::class.java)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(addressId: String)

        fun onDelClick(addressId: String)

        fun onEditClick()

        fun onFooterClick()
    }

    /**
     * Public so the host can collapse the revealed row, for example when the list is dismissed.
     */
    fun closeOpenedSwipe() {
        openedSwipeLayout?.close(true)
        openedSwipeLayout = null
    }
}
