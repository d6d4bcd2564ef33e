/*
 * Shows a scrolling picker filled with data and, when confirm is tapped, passes the current choice
 * to onConfirm and closes; cancel only closes. The picker's select listener stores each choice in
 * mCurSelected, and the confirm handler reads it.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.content.Context
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.utils.widget.PickerScrollView
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog

class SelectListDialog(
    context: Context,
    private val data: List<Pair<Int, String>>,
    private val onConfirm: (Pair<Int, String>) -> Unit
) : BaseDialog(context) {
    /**
     * Last choice reported by the picker, as the position and text it sent. It stays null until
     * the picker reports a non-null value, so confirming before that only shows a toast.
     */
    private var mCurSelected: Pair<Int, String>? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<PickerScrollView>(R.id.picker).setData(data)
        findViewById<PickerScrollView>(R.id.picker).setOnSelectListener(object :
            PickerScrollView.onSelectListener {
            override fun onSelect(position: Int, value: String?) {
                if (value != null) {
                    mCurSelected = Pair(position, value)
                }
            }
        })

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // With a choice, the callback runs before dismiss. Without one, the dialog stays open
            // and a "nothing selected" toast appears.
            mCurSelected?.run {
                onConfirm.invoke(this)
                dismiss()
            } ?: ToastUtil.showToast("未选中任何选项")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_select_list_dialog
    }
}
