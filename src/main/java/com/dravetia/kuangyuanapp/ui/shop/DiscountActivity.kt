/*
 * Builds a shop coupon from a form and hands it to the presenter as a DiscountRequest. Three
 * tab-like TextViews set discountRequest.type and choose which of three input blocks is shown. An
 * all/part toggle sets good_type, and a goods picker reached through an activity result fills
 * chooseGood. Two time pickers fill startTime and endTime. The save listener reads all of this
 * shared state, checks it in a fixed order and stops at the first failure; it sends the request
 * only when every check passes. Text watchers trim decimal inputs while they are typed, so save
 * can take their text as it is.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.setTimePopSecond3
import com.dravetia.kuangyuanapp.PView.shop.IDiscountView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.ChooseGood
import com.dravetia.kuangyuanapp.http.request2.DiscountRequest
import com.dravetia.kuangyuanapp.presenter.shop.DiscountPresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class DiscountActivity : BaseTitleBarActivity<DiscountPresenter>(), IDiscountView {
    /**
     * One instance is created in init and filled in place by the tab listeners and by every save,
     * so a field written by an earlier save stays there until something overwrites it.
     */
    lateinit var discountRequest: DiscountRequest
    /**
     * Set by the start-time picker; save sends it as whole seconds.
     */
    var startTime: Date? = null
    /**
     * Cleared whenever a new start is picked or when the chosen end falls before startTime, so
     * save only sees an end that was picked after the current start.
     */
    var endTime: Date? = null
    /**
     * Null means no goods are chosen. It is set from the picker's result and reset to null when
     * that result leaves zero goods, so the part toggle can use null to choose between the add and
     * summary layouts.
     */
    var chooseGood: ChooseGood? = null
    /**
     * The one launcher for the goods picker; both add_layout and show_layout start it, so every
     * result goes through the callback registered in init.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>

    /**
     * The presenter gets this activity as its IDiscountView.
     */
    public override fun getPresenter(): DiscountPresenter {
        return DiscountPresenter(this)
    }

    /**
     * Registers the result launcher, sets the first visual state of both toggles and wires every
     * listener and watcher; nothing is sent until the save button is tapped.
     */
    override fun init() {
        discountRequest = DiscountRequest()


        // AndroidX requires registerForActivityResult before the activity is started, which is why
        // it comes first here. A result without a "content" extra, such as a cancelled picker,
        // leaves chooseGood and both layouts unchanged.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult ->
            if (result.getData()?.getExtras()?.get("content") != null) {
                chooseGood = result.getData()?.getExtras()?.get("content") as ChooseGood

                // With checked set, the goods count is size minus the excluded ones: size 10 with
                // 3 unselected shows "7件商品". If all 10 are unselected the count is 0, so the
                // summary is hidden and chooseGood goes back to null.
                if (chooseGood!!.checked) {
                    if (chooseGood!!.size > chooseGood!!.unselectedList.size) {
                        findViewById<RelativeLayout>(R.id.show_layout).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.add_layout).visibility = View.GONE
                        findViewById<TextView>(R.id.good_num).text =
                            (chooseGood!!.size - chooseGood!!.unselectedList.size).toString() + "件商品"
                    } else {
                        findViewById<RelativeLayout>(R.id.show_layout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.add_layout).visibility = View.VISIBLE
                        chooseGood = null
                    }
                } else {
                    // Without checked, the count is just the explicit selection; an empty
                    // selection resets chooseGood to null so save asks for goods again.
                    if (chooseGood!!.selectedList.size > 0) {
                        findViewById<RelativeLayout>(R.id.show_layout).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.add_layout).visibility = View.GONE
                        findViewById<TextView>(R.id.good_num).text =
                            chooseGood!!.selectedList.size.toString() + "件商品"
                    } else {
                        findViewById<RelativeLayout>(R.id.show_layout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.add_layout).visibility = View.VISIBLE
                        chooseGood = null
                    }
                }
            }
        }

        // Only the first tab and its youhui block are highlighted at start; this step does not
        // write discountRequest.type, which is set only by the tab listeners below.
        findViewById<TextView>(R.id.radioButton1).background=getDrawable(R.mipmap.radio_bg_selected)
        findViewById<TextView>(R.id.radioButton2).background=getDrawable(R.mipmap.radio_bg)
        findViewById<TextView>(R.id.radioButton3).background=getDrawable(R.mipmap.radio_bg)
        findViewById<TextView>(R.id.radioButton1).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.radioButton2).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.radioButton3).setTextColor(Color.BLACK)

        findViewById<RelativeLayout>(R.id.youhui_layout).visibility=View.VISIBLE
        findViewById<RelativeLayout>(R.id.manjian_layout).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.zhekou_layout).visibility=View.GONE
        // Each of the three tab listeners writes a type from 1 to 3 and shows only its own block.
        // Save reads type to decide which block's fields to check and how to fill amount and
        // coupon_value.
        findViewById<TextView>(R.id.radioButton1).setOnClickListener {
            discountRequest.type = 1

            findViewById<TextView>(R.id.radioButton1).background=getDrawable(R.mipmap.radio_bg_selected)
            findViewById<TextView>(R.id.radioButton2).background=getDrawable(R.mipmap.radio_bg)
            findViewById<TextView>(R.id.radioButton3).background=getDrawable(R.mipmap.radio_bg)
            findViewById<TextView>(R.id.radioButton1).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.radioButton2).setTextColor(Color.BLACK)
            findViewById<TextView>(R.id.radioButton3).setTextColor(Color.BLACK)

            findViewById<RelativeLayout>(R.id.youhui_layout).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.manjian_layout).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.zhekou_layout).visibility=View.GONE
        }
        findViewById<TextView>(R.id.radioButton2).setOnClickListener {
            discountRequest.type = 2
            findViewById<TextView>(R.id.radioButton2).background=getDrawable(R.mipmap.radio_bg_selected)
            findViewById<TextView>(R.id.radioButton1).background=getDrawable(R.mipmap.radio_bg)
            findViewById<TextView>(R.id.radioButton3).background=getDrawable(R.mipmap.radio_bg)
            findViewById<TextView>(R.id.radioButton2).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.radioButton1).setTextColor(Color.BLACK)
            findViewById<TextView>(R.id.radioButton3).setTextColor(Color.BLACK)

            findViewById<RelativeLayout>(R.id.youhui_layout).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.manjian_layout).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.zhekou_layout).visibility=View.GONE
        }
        findViewById<TextView>(R.id.radioButton3).setOnClickListener {
            discountRequest.type = 3
            findViewById<TextView>(R.id.radioButton3).background=getDrawable(R.mipmap.radio_bg_selected)
            findViewById<TextView>(R.id.radioButton2).background=getDrawable(R.mipmap.radio_bg)
            findViewById<TextView>(R.id.radioButton1).background=getDrawable(R.mipmap.radio_bg)
            findViewById<TextView>(R.id.radioButton3).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.radioButton2).setTextColor(Color.BLACK)
            findViewById<TextView>(R.id.radioButton1).setTextColor(Color.BLACK)

            findViewById<RelativeLayout>(R.id.youhui_layout).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.manjian_layout).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.zhekou_layout).visibility=View.VISIBLE
        }



        // At start the "all" side is highlighted and neither goods layout is shown; good_type is
        // not written until one side is tapped.
        findViewById<TextView>(R.id.all).background=getDrawable(R.drawable.shadow_bornor_white_gray_left_5dp)
        findViewById<TextView>(R.id.part).background=getDrawable(R.drawable.shadow_bornor_gray_light_right_10dp)

        findViewById<RelativeLayout>(R.id.add_layout).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.show_layout).visibility=View.GONE

        findViewById<TextView>(R.id.all).setTextColor(Color.parseColor("#C00101"))
        findViewById<TextView>(R.id.part).setTextColor(Color.parseColor("#393939"))

        // Choosing "all" hides both goods layouts but keeps chooseGood, so going back to "part"
        // shows the earlier selection again.
        findViewById<TextView>(R.id.all).setOnClickListener {
            discountRequest.good_type = 1
            findViewById<TextView>(R.id.all).background=getDrawable(R.drawable.shadow_bornor_white_gray_left_5dp)
            findViewById<TextView>(R.id.part).background=getDrawable(R.drawable.shadow_bornor_gray_light_right_10dp)

            findViewById<RelativeLayout>(R.id.add_layout).visibility=View.GONE
            findViewById<RelativeLayout>(R.id.show_layout).visibility=View.GONE

            findViewById<TextView>(R.id.all).setTextColor(Color.parseColor("#C00101"))
            findViewById<TextView>(R.id.part).setTextColor(Color.parseColor("#393939"))
        }
        // Choosing "part" shows the add button when nothing is chosen yet, and the count summary
        // otherwise.
        findViewById<TextView>(R.id.part).setOnClickListener {
            discountRequest.good_type = 2
            findViewById<TextView>(R.id.all).background=getDrawable(R.drawable.shadow_bornor_gray_light_left_10dp)
            findViewById<TextView>(R.id.part).background=getDrawable(R.drawable.shadow_bornor_white_gray_right_5dp)

            if(chooseGood==null){
                findViewById<RelativeLayout>(R.id.add_layout).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.show_layout).visibility=View.GONE
            }else{
                findViewById<RelativeLayout>(R.id.add_layout).visibility=View.GONE
                findViewById<RelativeLayout>(R.id.show_layout).visibility=View.VISIBLE
            }


            findViewById<TextView>(R.id.part).setTextColor(Color.parseColor("#C00101"))
            findViewById<TextView>(R.id.all).setTextColor(Color.parseColor("#393939"))
        }



        // The picked parts are joined with no zero padding; SimpleDateFormat is lenient by
        // default, so a string such as "2030-3-5 9:7:0" still parses, in the device's default time
        // zone. A new start clears endTime and resets its label, so the end must be picked again
        // after each start.
        setTimePopSecond3(findViewById<TextView>(R.id.start_time),this,{ year, month, day, hour, minute, second->
            val format1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date1 = format1.parse("$year-$month-$day $hour:$minute:$second")
            startTime = date1
            endTime = null
            findViewById<RelativeLayout>(R.id.end_time_layout).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.end_time_sperator).visibility=View.VISIBLE
            findViewById<TextView>(R.id.end_time).setText("请选择")
        })



        // An end strictly before startTime is thrown away and its label reset; an end equal to the
        // start is kept because Date.before is strict.
        setTimePopSecond3(findViewById<TextView>(R.id.end_time),this,{ year, month, day, hour, minute, second->
            val format1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date1 = format1.parse("$year-$month-$day $hour:$minute:$second")
            endTime = date1
            if(endTime!!.before(startTime)){
                endTime = null
                findViewById<TextView>(R.id.end_time).setText("请选择")
            }
        })

        // Fills the notice text with the fixed four rules once, then hides the button that shows
        // them.
        findViewById<TextView>(R.id.showoff).setOnClickListener {
            findViewById<TextView>(R.id.need_to_know_contnet).setText("1、本券不与其他券同时使用;"+"\n"+"2、本券仅限本人使用;"
                    +"\n"+"3、本券不兑现，不找零，不与其他优惠同时用;"+"\n"+"4、此活动最终解释权归本店所有")
            findViewById<TextView>(R.id.showoff).visibility=View.GONE
        }


        // Starts the picker with no extras, so it opens with nothing selected.
        findViewById<RelativeLayout>(R.id.add_layout).setOnClickListener {
            val intent = Intent()
            intent.setClass(this@DiscountActivity, DiscountGoodActivity::class.java)
            launch.launch(intent)
        }

        // Passes the current chooseGood as "content" so the picker can reopen with the earlier
        // selection; the result comes back under the same key.
        findViewById<RelativeLayout>(R.id.show_layout).setOnClickListener {
            val intent = Intent()
            intent.putExtra("content",chooseGood)
            intent.setClass(this@DiscountActivity, DiscountGoodActivity::class.java)
            launch.launch(intent)
        }





        // Checks run in order: count, per-person limit, start, end, type fields, then goods. The
        // first failure shows a toast and returns, but fields assigned before it stay on
        // discountRequest.
        findViewById<TextView>(R.id.save).setOnClickListener {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.number).text.toString())) {
                ToastUtil.showToast("请填写发券总量")
                return@setOnClickListener
            }
            // toIntOrNull also rejects text such as "1.5" or a value beyond Int range, and these
            // get the same toast as an empty field.
            discountRequest.count=findViewById<EditText>(R.id.number).text.toString().toIntOrNull() ?: run {
                ToastUtil.showToast("请填写发券总量")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.limit_num).text.toString())) {
                ToastUtil.showToast("请填写每人限领数量")
                return@setOnClickListener
            }
            discountRequest.per_limit=findViewById<EditText>(R.id.limit_num).text.toString().toIntOrNull() ?: run {
                ToastUtil.showToast("请填写每人限领数量")
                return@setOnClickListener
            }

            if (startTime==null) {
                ToastUtil.showToast("请填写开始时间")
                return@setOnClickListener
            }
            // Date.time is in milliseconds, so integer division gives seconds: 1700000000123
            // becomes 1700000000.
            discountRequest.time_start=startTime!!.time / 1000

            if (endTime==null) {
                ToastUtil.showToast("请填写结束时间")
                return@setOnClickListener
            }
            discountRequest.time_end=endTime!!.time / 1000

            // Type 1 sends amount as "0" with the raw discount text as coupon_value. Type 2 takes
            // amount and coupon_value from full_number and submit_number. A type outside 1 to 3
            // leaves both fields as they were.
            if(discountRequest.type==1){
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.discount).text.toString())) {
                    ToastUtil.showToast("请填写优惠额度")
                    return@setOnClickListener
                }
                discountRequest.amount="0"
                discountRequest.coupon_value=findViewById<EditText>(R.id.discount).text.toString()
            }else if(discountRequest.type==2){
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.full_number).text.toString())) {
                    ToastUtil.showToast("请填写满减值")
                    return@setOnClickListener
                }
                discountRequest.amount=findViewById<EditText>(R.id.full_number).text.toString()
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.submit_number).text.toString())) {
                    ToastUtil.showToast("请填写优惠额度")
                    return@setOnClickListener
                }
                discountRequest.coupon_value=findViewById<EditText>(R.id.submit_number).text.toString()
            }else if(discountRequest.type==3){
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.full_zhe_number).text.toString())) {
                    ToastUtil.showToast("请填写满减值")
                    return@setOnClickListener
                }
                discountRequest.amount=findViewById<EditText>(R.id.full_zhe_number).text.toString()
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.discount_number).text.toString())) {
                    ToastUtil.showToast("请填写优惠额度")
                    return@setOnClickListener
                }
                // Type 3 scales the typed discount by ten with BigDecimal to avoid binary
                // rounding: "8.5" gives "85.0" (scale 1 carried over) and "8" gives "80".
                discountRequest.coupon_value=(BigDecimal(findViewById<EditText>(R.id.discount_number).text.toString())
                    .multiply(BigDecimal(10))).toString()
            }
            // Only the "part" scope needs goods; with good_type 1, goods_id and good_all_select
            // are not written here.
            if(discountRequest.good_type==2){
                if (chooseGood==null) {
                    ToastUtil.showToast("请选择商品")
                    return@setOnClickListener
                }
                // Builds a comma-joined id list, with the first flag keeping a leading comma out:
                // ids 5, 9 and 12 give "5,9,12".
                var goods_id_str=""
                var first=true
                // With all goods checked, goods_id carries the unselected ones; otherwise the selected ones
                discountRequest.goods_id=DiscountRequest().goods_id
                if(chooseGood!!.checked)
                {
                    // With 1, goods_id lists excluded goods. With an empty exclusion list goods_id
                    // keeps its default value, meaning every good applies.
                    discountRequest.good_all_select=1
                    // chooseGood was already checked for null above, so this test always passes at
                    // this point.
                    if(chooseGood!=null){
                        if(chooseGood!!.unselectedList.size>0){
                            for (bean in chooseGood!!.unselectedList) {
                                if(first){
                                    goods_id_str=goods_id_str+bean.goods_id
                                    first=false
                                }else{
                                    goods_id_str=goods_id_str+","+bean.goods_id
                                }
                            }
                            discountRequest.goods_id=goods_id_str
                        }
                    }
                }else{
                    // With 0, goods_id lists the goods the coupon covers; an empty selection keeps
                    // the default set on the reset line.
                    discountRequest.good_all_select=0
                    if(chooseGood!=null){
                        if(chooseGood!!.selectedList.size>0){
                            for (bean in chooseGood!!.selectedList) {
                                if(first){
                                    goods_id_str=goods_id_str+bean.goods_id
                                    first=false
                                }else{
                                    goods_id_str=goods_id_str+","+bean.goods_id
                                }
                            }
                            discountRequest.goods_id=goods_id_str
                        }
                    }

                }

            }

            // Title, description and instructions are sent as typed, with no emptiness check, so
            // they may be empty strings.
            discountRequest.qb_title=findViewById<EditText>(R.id.qb_title).text.toString()
            discountRequest.qb_applicable_description=findViewById<EditText>(R.id.qb_applicable_description).text.toString()
            discountRequest.instructions=findViewById<EditText>(R.id.instructions).text.toString()

            // The presenter takes over from here; what happens after the request is sent is
            // handled outside this activity.
            mPresenter.createDiscout(discountRequest)
        }


        // Fires on every edit of the discount field. A rejected edit is undone by keeping only the
        // text before the edit's start. That setText fires this watcher again on the shorter text,
        // so the kept prefix is checked the same way.
        findViewById<EditText>(R.id.discount_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    // Text that is not a number, such as a lone ".", is cut back to the part
                    // before the edit and skips the later checks.
                    val number = s.toString().toDoubleOrNull() ?: run {
                        findViewById<EditText>(R.id.discount_number).setText(s.toString().subSequence(0, start))
                        return
                    }
                    // Both ends are excluded: typing "0" after "1" gives "10" with start 1, which
                    // is cut back to "1".
                    if(number <= 0 || number >= 10){
                        findViewById<EditText>(R.id.discount_number).setText(s.toString().subSequence(0, start));
                        ToastUtil.showToast("打折区间必须在0-10之间")
                    }
                    // The pattern accepts digits with an optional dot, up to two decimals and one
                    // optional trailing zero: "12.", "12.34" and "12.340" pass, "12.345" fails.
                    // Here it runs on the parsed Double's text, so "08" is checked as "8.0".
                    val regex = """^\d+(\.\d{0,2}0?)?$"""
                    if (!number.toString().matches(Regex(regex))) {
                        findViewById<EditText>(R.id.discount_number).setText(s.toString().subSequence(0, start));
                        ToastUtil.showToast("只能小数点后两位")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


        findViewById<EditText>(R.id.full_zhe_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
            }

            // This watcher and the next three match the raw text instead of a parsed number, have
            // no range limit, and cut back to the pre-edit prefix on a mismatch, for example
            // "5.678" becomes "5.67".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val regex = """^\d+(\.\d{0,2}0?)?$"""
                    if (!s.toString().matches(Regex(regex))) {
                        findViewById<EditText>(R.id.full_zhe_number).setText(s.toString().subSequence(0, start));
                        ToastUtil.showToast("只能小数点后两位")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })



        // Guards the threshold for type 2 with the same two-decimal rule.
        findViewById<EditText>(R.id.full_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val regex = """^\d+(\.\d{0,2}0?)?$"""
                    if (!s.toString().matches(Regex(regex))) {
                        findViewById<EditText>(R.id.full_number).setText(s.toString().subSequence(0, start));
                        ToastUtil.showToast("只能小数点后两位")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Guards the type 2 reduction value; save sends this text unchanged as coupon_value.
        findViewById<EditText>(R.id.submit_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val regex = """^\d+(\.\d{0,2}0?)?$"""
                    if (!s.toString().matches(Regex(regex))) {
                        findViewById<EditText>(R.id.submit_number).setText(s.toString().subSequence(0, start));
                        ToastUtil.showToast("只能小数点后两位")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })



        // Guards the type 1 coupon value, which save sends as typed.
        findViewById<EditText>(R.id.discount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val regex = """^\d+(\.\d{0,2}0?)?$"""
                    if (!s.toString().matches(Regex(regex))) {
                        findViewById<EditText>(R.id.discount).setText(s.toString().subSequence(0, start));
                        ToastUtil.showToast("只能小数点后两位")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })






    }

    /**
     * Sets the title shown in the shared title bar.
     */
    public override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("创建优惠券")
    }

    /**
     * Layout inflated by the base activity; every view id used in init must exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_discount
    }
}
