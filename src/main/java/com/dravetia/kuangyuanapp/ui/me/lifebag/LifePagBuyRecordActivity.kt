/*
 * Lists the life-pack purchase records. init asks LifePagBuyRecordPresenter for the records
 * without passing an id, and the presenter returns them through onSuccess. onSuccess switches
 * between the RecyclerView and an empty placeholder. Two helpers size the digits before and after
 * a decimal point separately. Both start overloads carry an id, and one also carries an isShop
 * flag, but this class reads neither.
 */
package com.dravetia.kuangyuanapp.ui.me.lifebag

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.lifepag.ILifePagBuyRecordView
import com.dravetia.kuangyuanapp.adapters.LifeCardBuyRecordListAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordBody
import com.dravetia.kuangyuanapp.presenter.me.lifepag.LifePagBuyRecordPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithId

class LifePagBuyRecordActivity : BaseTitleBarActivity<LifePagBuyRecordPresenter>(),
    ILifePagBuyRecordView {

    override fun init() {
        mPresenter.getGiftOrderRecordInfo()
    }

    override fun getPresenter(): LifePagBuyRecordPresenter {
        return LifePagBuyRecordPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("购买记录")
    }

    /**
     * A null list leaves both views untouched. An empty list shows ll_no_list, and any other list
     * gets a fresh adapter.
     */
    override fun onSuccess(list: MutableList<GetGiftOrderRecordBody>?) {
        list?.let { arrayLists ->
            if (arrayLists.size == 0) {
                findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_no_list).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_no_list).visibility = View.GONE
                val lifeCardBuyRecordListAdapter =
                    LifeCardBuyRecordListAdapter(this, arrayLists)
                // 设置适配器
                findViewById<RecyclerView>(R.id.rv_list).adapter = lifeCardBuyRecordListAdapter
            }
        }
    }

    /**
     * Treats the value as sp and returns pixels from the display metrics, truncated to Int. With a
     * scaled density of 3, 14 becomes 42.
     */
    fun pxToSp(context: Context, pxValue: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pxValue, context.resources.displayMetrics).toInt()

    }

    /**
     * Splits at the first ".": for "12.50" the span over 0 to 2 sizes "12" and the span over 3 to
     * 5 sizes "50". The dot at index 2 gets no span and keeps the TextView's own size.
     */
    fun setDifferentTextSize(context: Context ,textView: TextView, numberString: String, preDecimalSizeSp: Int, postDecimalSizeSp: Int) {


        // 查找小数点的位置
        val dotIndex = numberString.indexOf(".")

        // 如果没有小数点，直接设置文本
        if (dotIndex == -1) {
            // With no decimal point, no sizes are applied, so the text keeps the view's current
            // size.
            textView.text = numberString
            return
        }

        // 创建一个 SpannableString 来设置不同的文本大小
        val spannableString = SpannableString(numberString)

        // 设置小数点之前的文本大小
        spannableString.setSpan(
            AbsoluteSizeSpan(pxToSp(context ,preDecimalSizeSp.toFloat()), true),
            0,
            dotIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置小数点之后的文本大小，注意索引是从小数点后一个字符开始，到字符串末尾
        spannableString.setSpan(
            AbsoluteSizeSpan(pxToSp(context ,postDecimalSizeSp.toFloat()), true),
            dotIndex + 1,
            numberString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = spannableString
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_life_pag_buy_record
    }

    companion object {
        /**
         * Starts the list with only an id in the intent.
         */
        fun start(id: String) {
            startActivityWithId(id, LifePagBuyRecordActivity::class.java)
        }

        /**
         * Builds the intent from the current activity, then adds the id through putKuangId and an
         * "isShop" boolean extra.
         */
        fun start(id: String, isShop: Boolean) {
            val context: Context = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            putKuangId(intent, id)
            intent.putExtra("isShop", isShop)
            intent.setClass(context, LifePagBuyRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
