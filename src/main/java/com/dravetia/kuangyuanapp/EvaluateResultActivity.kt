/*
 * Shows a renovation cost estimate for a house area passed in when the activity is started. init
 * sends that area to EvaluateResultPresenter through postPoint, and the presenter's reply arrives
 * in onSuccess, which fills the totals, the per-category subtotals and each line item from
 * data.baojia. Baidu StatService page tracking is started in init and again in onResume, and ended
 * in onPause; the pageEnded flag keeps these calls paired. The appointment button opens a
 * YuYueDialog that carries the same area.
 */
package com.dravetia.kuangyuanapp

import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mobstat.StatService
import com.dravetia.kuangyuanapp.PView.IEvaluateResultView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.request2.BaojiaBean
import com.dravetia.kuangyuanapp.http.response.BaojiaResponse
import com.dravetia.kuangyuanapp.presenter.EvaluateResultPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.YuYueDialog
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class EvaluateResultActivity : BaseTitleBarActivity<EvaluateResultPresenter>(), IEvaluateResultView {

    companion object {
        /**
         * Hands the id string to startActivityWithId; EvaluateSubmitActivity passes the typed area
         * text here, and init reads it back with getKuangId.
         */
        fun start(id: String) {
            startActivityWithId(id, EvaluateResultActivity::class.java)
        }
    }

    override fun getPresenter(): EvaluateResultPresenter {
        return EvaluateResultPresenter(this)
    }

    /**
     * Banner lists delivered to this view are ignored, so this screen shows no banner.
     */
    override fun showImage(list: List<Banner>?) {

    }

    /**
     * Starts false, so onResume does not start tracking on the first resume; init has already done
     * that. After onPause ends the page, the next onResume starts it again.
     */
    private var pageEnded = false

    override fun onResume() {
        super.onResume()
        if (pageEnded) {
            pageEnded = false
            // The page label is built the same way as in init and onPause: a fixed prefix plus the
            // uid when logged in, or a guest suffix otherwise.
            StatService.onPageStart(this, if (UserManger.getInstance().isLogin) "报价详细_" + UserManger.getInstance().uid else "报价详细_游客")
        }
    }

    override fun onPause() {
        super.onPause()
        pageEnded = true
        if(UserManger.getInstance().isLogin) {
            StatService.onPageEnd(this, "报价详细_"+ UserManger.getInstance().uid);
        }else{
            StatService.onPageEnd(this, "报价详细_游客");
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluate_result
    }

    override fun init() {
        if(UserManger.getInstance().isLogin) {
            StatService.onPageStart(this, "报价详细_"+ UserManger.getInstance().uid);
        }else{
            StatService.onPageStart(this, "报价详细_游客");
        }
        // The same bean is captured by the click listener below, so the dialog gets the area that
        // was sent for the estimate.
        var bean = BaojiaBean()
        bean.mj = getKuangId(intent)
        mPresenter.postPoint(bean)
        findViewById<RelativeLayout>(R.id.appointment)
            .setOnClickListener {
                // A new dialog is built on each click.
                val dialog = YuYueDialog(this)
                dialog.xmj = bean.mj
                dialog.show()
            }

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("预估报价")

    }

    /**
     * Divides as a double, then rounds to num decimal places through a "0." pattern followed by
     * num zeros. For example, 123456 with divnum 10000 and num 2 gives 12.3456, which is formatted
     * as "12.35" and parsed back into a BigDecimal.
     */
    fun ConvertNumber(bigDecimal: BigDecimal, divnum:Int, num:Int):BigDecimal{
        var number=bigDecimal.toDouble()/divnum
        var numberChar="0."
        for(i in 1..num){
            numberChar+="0"
        }
        // The US symbols make the decimal separator a period. The BigDecimal string constructor
        // needs that, and a comma separator from another default locale would not parse.
        val nf = DecimalFormat(numberChar, DecimalFormatSymbols(Locale.US))
        return BigDecimal(nf.format(number))
    }

    /**
     * The total has the 万 character removed so only the number is shown. The three detail
     * subtotals are prefixed with "￥ ", and the trailing + "" turns each value into a string. The
     * remaining lines copy the server's text fields unchanged into their matching views.
     */
    override fun onSuccess(data: BaojiaResponse) {
        //总字段
        findViewById<TextView>(R.id.total).text=data.baojia.total_text.replace("万","")
        findViewById<TextView>(R.id.rengong_total_text).text=data.baojia.rengong_total_text
        findViewById<TextView>(R.id.zhucai_total_text).text=data.baojia.zhucai_total_text
        findViewById<TextView>(R.id.qita_total_text).text=data.baojia.qita_total_text
        //具体块
        findViewById<TextView>(R.id.rengong_total_text_detail).text="￥ " +data.baojia.rengong_total+""
        findViewById<TextView>(R.id.zhucai_total_text_detail).text="￥ "+data.baojia.zhucai_total+""
        findViewById<TextView>(R.id.qita_total_text_detail).text="￥ "+data.baojia.qita_total+""
        //人工
        findViewById<TextView>(R.id.nigong).text=data.baojia.nigong
        findViewById<TextView>(R.id.mugong).text=data.baojia.mugong
        findViewById<TextView>(R.id.youqi).text=data.baojia.youqi
        findViewById<TextView>(R.id.shuidian).text=data.baojia.shuidian
        findViewById<TextView>(R.id.gaichai).text=data.baojia.gaichai
        findViewById<TextView>(R.id.cizhuan).text=data.baojia.cizhuan
        //主材
        findViewById<TextView>(R.id.unknow).text=data.baojia.diban
        findViewById<TextView>(R.id.menchuang).text=data.baojia.menchuang
        findViewById<TextView>(R.id.chuwei).text=data.baojia.chuwei
        findViewById<TextView>(R.id.jieju).text=data.baojia.jieju
        findViewById<TextView>(R.id.chugui).text=data.baojia.chugui
        findViewById<TextView>(R.id.dengju).text=data.baojia.dengju
        findViewById<TextView>(R.id.kaiguan).text=data.baojia.kaiguan
        //其他
        findViewById<TextView>(R.id.baojie).text=data.baojia.baojie
        findViewById<TextView>(R.id.yunshu).text=data.baojia.yunshu
        findViewById<TextView>(R.id.laji).text=data.baojia.laji
        findViewById<TextView>(R.id.cailiao).text=data.baojia.cailiao
        findViewById<TextView>(R.id.anzhuang).text=data.baojia.anzhuang
        findViewById<TextView>(R.id.chengpin).text=data.baojia.chengpin
        findViewById<TextView>(R.id.gongcheng).text=data.baojia.gongcheng
        findViewById<TextView>(R.id.shuijin).text=data.baojia.shuijin
    }

}
