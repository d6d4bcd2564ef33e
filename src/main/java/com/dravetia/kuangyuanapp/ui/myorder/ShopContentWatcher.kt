/*
 * Copies the dialog's text field into the activity's postAuth.shop_content and updates the
 * character counter on every keystroke. All of this happens in onTextChanged. The other two
 * TextWatcher callbacks are empty.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import com.dravetia.kuangyuanapp.R

/**
 *
 * 监听输入的文本，写入 shop_content 并更新字数显示
 *
 */
class ShopContentWatcher(private val activity: StoreRefundOrderActivity,private val view : Dialog) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Null or empty text resets the counter to 0/200 and clears shop_content.
        if(!TextUtils.isEmpty(p0)){
            activity.postAuth?.shop_content = p0.toString()
            // The counter shows the current length over a fixed 200, so 37 characters display as
            // "37/200". This class does not cap input at 200.
            view.findViewById<TextView>(R.id.tv_delete_describe_num).text = "${p0?.length}/200"
        }else{
            activity.postAuth?.shop_content = ""
            view.findViewById<TextView>(R.id.tv_delete_describe_num).text = "0/200"
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }
}
