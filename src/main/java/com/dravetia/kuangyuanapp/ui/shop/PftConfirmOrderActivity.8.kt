package com.dravetia.kuangyuanapp.ui.shop

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.show

class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(), IPftConfirmOrderView {
    private var selectnum = 1

    // Shows the tourist list, keeps earlier selections and refreshes the selected-details list
    override fun ongetTouristSuccess(discountResponse: GetTouristResponse) {
        if (discountResponse.tourist_list!=null&&discountResponse.tourist_list.size>0){
            findViewById<LinearLayout>(R.id.no_customer_layout).hide()
            findViewById<TextView>(R.id.no_customer_add).hide()
            findViewById<RelativeLayout>(R.id.customer_layout).show()
            findViewById<LinearLayout>(R.id.customer_detail_layout).show()
        }else{
            findViewById<LinearLayout>(R.id.no_customer_layout).show()
            findViewById<TextView>(R.id.no_customer_add).show()
            findViewById<RelativeLayout>(R.id.customer_layout).hide()
            findViewById<LinearLayout>(R.id.customer_detail_layout).hide()
        }
        // Keep earlier selections. The old adapter still holds the previous list here, so this
        // must run before the adapter is replaced below. Each new tourist takes isSelect from the
        // old entry with the same id.
        if(findViewById<RecyclerView>(R.id.names).adapter != null ){
            if ((findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list != null && (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list.size>0){
                for (touristRequest in discountResponse.tourist_list) {
                    for (touristRequest1 in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                        if (touristRequest.id == touristRequest1.id){
                            touristRequest.isSelect = touristRequest1.isSelect
                            break
                        }
                    }

                }
            }
        }
        findViewById<RecyclerView>(R.id.names).adapter = CommonListCutomPositionAdapter(this, discountResponse.tourist_list, R.layout.layout_pft_name_item,object :
                CommonListCutomPositionAdapter.CallBack<TouristRequest> {
            override fun call(item: TouristRequest, view: View, position: Int) {
                val all = view.findViewById<RelativeLayout>(R.id.all)
                val nameTv = view.findViewById<TextView>(R.id.name)
                val iconIv = view.findViewById<ImageView>(R.id.all_icon)
                nameTv.text = item.tourist_name
                if (item.isSelect){
                    all.background = view.context.getDrawable(R.drawable.shadow_bornor_orange_pft)
                    iconIv.show()
                }else{
                    all.background = view.context.getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
                    iconIv.hide()
                }
                view.setOnClickListener {
                    //判断是否已经选中
                    val temp = (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>)
                    // Counts the selections made before this click, so count includes the clicked
                    // item if it is already selected.
                    var count = 0
                    for (touristRequest in temp.list) {
                        if (touristRequest.isSelect){
                            count++
                        }
                    }
                    //判断是否是反选
                    if (item.isSelect){
                        //如果是，取消选中
                        item.isSelect = false
                        //判断如果大于旅客数量就显示已满
                        if ((count -1)>=getSelectnum()){
                            findViewById<TextView>(R.id.already_full).show()
                        }else{
                            findViewById<TextView>(R.id.already_full).hide()
                        }
                    }else{
                        //判断如果大于旅客数量就显示已满
                        if ((count)>=getSelectnum()){
                            findViewById<TextView>(R.id.already_full).show()
                        }else{
                            findViewById<TextView>(R.id.already_full).hide()
                        }
                        //未点击多人模式时如果已满，则选中则取消另一个选中的项
                        if (count>=getSelectnum()){
                            if (getSelectnum()!=1){
                                return@setOnClickListener
                            }
                            for (touristRequest in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                                touristRequest.isSelect = false
                            }
                            item.isSelect = true
                            findViewById<TextView>(R.id.already_full).show()
                        }else{
                            item.isSelect = true
                            //判断如果加上要选中的项够数量就提示已满
                            if ((count+1)>=getSelectnum()){
                                findViewById<TextView>(R.id.already_full).show()
                            }else{
                                findViewById<TextView>(R.id.already_full).hide()
                            }
                        }

                    }
                    if (findViewById<RecyclerView>(R.id.names).adapter != null ) {
                        findViewById<RecyclerView>(R.id.names).adapter?.notifyDataSetChanged()
                    }
                    // Rebuilds the details list from the current selection after every click, so
                    // it always mirrors the isSelect flags.
                    val list = ArrayList<TouristRequest>()
                    for (touristRequest in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                        if (touristRequest.isSelect){
                            list.add(touristRequest)
                        }
                    }
                    findViewById<RecyclerView>(R.id.names_details).adapter = getCustomerAdapter(list)

                }
            }
        })
        // Fills the details list from the selections carried over from the previous response.
        val selectList = ArrayList<TouristRequest>()
        for (touristRequest in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
            if (touristRequest.isSelect){
                selectList.add(touristRequest)
            }
        }
        findViewById<RecyclerView>(R.id.names_details).adapter = getCustomerAdapter(selectList)
        var count = 0
        //判断如果等于旅客数量就显示已满
        for (touristRequest in (findViewById<RecyclerView>(R.id.names).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
            if (touristRequest.isSelect){
                count++
            }
        }
        // Shows "full" only when the selected count equals selectnum exactly.
        if (count==selectnum){
            findViewById<TextView>(R.id.already_full).show()
        }else{
            findViewById<TextView>(R.id.already_full).hide()
        }
    }

}
