/*
 * Shows the goods of an order for redemption and submits how many of each to redeem. init stores
 * the string argument "key" as the presenter's code and asks the presenter for the order detail.
 * getHexiaoDetailSuccess picks order_goods_2 when is_zuhe is 1, otherwise order_goods, seeds each
 * item's num and binds the list through getAdapter. Each row keeps its chosen count in the item's
 * num. The confirm button gathers those counts into one value for the presenter's getAdInfo, and
 * onValidSuccess closes the screen three seconds later.
 */
package com.dravetia.kuangyuanapp.fragments

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.fragments.IQuanValidView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody
import com.dravetia.kuangyuanapp.presenter.fragments.QuanVaildPresenter
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.setLimit
import com.dravetia.kuangyuanapp.show
import java.text.SimpleDateFormat

/**
 * Function: 核销界面
 */
class QuanVaildFragment : BaseFunFragmentInstance<QuanVaildPresenter>(), IQuanValidView {
    override fun getPresenter(): QuanVaildPresenter {
        return QuanVaildPresenter(this, activity);
    }

    override fun setListener() {

    }

    override fun onValidSuccess() {
        // Closes the host activity 3000 ms after a successful redemption.
        Handler().postDelayed(Runnable {
            activity?.finish();
        }, 3000)
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            activity?.finish();
        }
        println(arguments?.get("key"));
        // The code must be set before getDetail runs, since the detail request follows
        // immediately.
        mPresenter.code = (arguments?.get("key") as String);
        mPresenter.getDetail();
    }

    /**
     * Builds the row adapter; data supplies order-level fields shared by every row, while list
     * supplies the per-row goods whose num fields the rows read and write.
     */
    fun getAdapter(data:GetHexiaoDetailBody, list:List<GetHexiaoDetailBody.OrderInfo>):CommonListCutomPositionAdapter<GetHexiaoDetailBody.OrderInfo>{
        return CommonListCutomPositionAdapter(context, list, R.layout.layout_valid_item  , object : CommonListCutomPositionAdapter.CallBack<GetHexiaoDetailBody.OrderInfo> {
            override fun call(body: GetHexiaoDetailBody.OrderInfo, v: View, position: Int) {
                if(!TextUtils.isEmpty(body.price)){//价格
                    v.findViewById<LinearLayout>(R.id.price_layout).show();
                    val price = body.price;
                    // The price string is split on a comma into whole and fractional parts, e.g.
                    // "12,50" shows "12" large and ".50" small; with no comma the whole string
                    // goes in price and littleprice is cleared.
                    val list = price.split(",");
                    if(list.size>1){
                        v.findViewById<TextView>(R.id.price).text =list[0];
                        v.findViewById<TextView>(R.id.littleprice).text ="."+list[1];
                    }else{
                        v.findViewById<TextView>(R.id.price).text =body.price;
                        v.findViewById<TextView>(R.id.littleprice).text ="";
                    }
                }else{
                    v.findViewById<LinearLayout>(R.id.price_layout).hide();
                }
                v.findViewById<TextView>(R.id.order_code_num).text="订单编号："+data.order_code_num;
                v.findViewById<TextView>(R.id.shop_title).text=data.shop_title;
                var maxValue = 0;
                // For a combined order the row's upper bound is the item's own ke_hexiao_num;
                // otherwise every row uses the order-level hexiao_codenum.
                if(data.is_zuhe==1){
                    v.findViewById<TextView>(R.id.hexiao_codenum).text=body.ke_hexiao_num.toString();
                    maxValue = body.ke_hexiao_num;
                }else{
                    v.findViewById<TextView>(R.id.hexiao_codenum).text=data.hexiao_codenum.toString();
                    maxValue = data.hexiao_codenum;
                }
                // Appending "000" to the end time string turns seconds into milliseconds before
                // formatting, e.g. "12" becomes "12000".
                v.findViewById<TextView>(R.id.time).text="有效期至:"+TimeUtils.milliseconds2String(data.tuan_endtime+"000",SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                v.findViewById<TextView>(R.id.format).text=body.format;
                v.findViewById<TextView>(R.id.title).text=body.title;
                v.findViewById<ImageView>(R.id.photo).loadImage(body.photo);
                v.findViewById<TextView>(R.id.goods_price).text=body.price;
                //计算核销码数量
                var minValue = 0;
                v.findViewById<ImageView>(R.id.tv_add).setOnClickListener{
                    // An empty field counts as 0, so the first tap gives 1. A step that leaves the
                    // range is ignored: with maxValue 3 and "3" shown, the computed 4 is dropped
                    // and both text and num stay at 3.
                    val value = (if(TextUtils.isEmpty(v.findViewById<EditText>(R.id.tv_num_value).text.toString())) 0 else v.findViewById<EditText>(R.id.tv_num_value).text.toString().toInt()) + 1;
                    if (value >= minValue && value <= maxValue) {
                        v.findViewById<EditText>(R.id.tv_num_value).setText("" + value)
                        body.num = value.toString();
                    }
                }
                v.findViewById<ImageView>(R.id.tv_sub).setOnClickListener {
                    // Same range check downward: at 0 the computed -1 is rejected.
                    val value = (if(TextUtils.isEmpty(v.findViewById<EditText>(R.id.tv_num_value).text.toString())) 0 else v.findViewById<EditText>(R.id.tv_num_value).text.toString().toInt()) -1 ;
                    if (value >= minValue && value <= maxValue) {
                        v.findViewById<EditText>(R.id.tv_num_value).setText("" + value)
                        body.num = value.toString();
                    }
                }
                // Rows are rebound as they scroll, so the field is refilled from body.num, which
                // is where the chosen count lives between bindings.
                v.findViewById<EditText>(R.id.tv_num_value).setText(body.num);
                // setLimit receives maxValue, and its callback copies typed text into body.num so
                // manual edits survive rebinding.
                v.findViewById<EditText>(R.id.tv_num_value).setLimit(maxValue){
                    body.num = it.toString();
                }
            }
        });
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quan_vaild;
    }

    override fun getHexiaoDetailSuccess(data: GetHexiaoDetailBody) {
        // One item is preselected with count 1. With several items each starts at 0, so the user
        // picks which to redeem.
        if(data.is_zuhe==1){
            if(data.order_goods_2.size>0){
                if(data.order_goods_2.size==1){
                    for (item in data.order_goods_2){
                        item.num = "1";
                    }
                }else{
                    for (item in data.order_goods_2){
                        item.num = "0";
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.valid_goods).adapter = getAdapter(data,data.order_goods_2);
        }else{
            if(data.order_goods.size>0){
                if(data.order_goods.size==1){
                    for (item in data.order_goods){
                        item.num = "1";
                    }
                }else{
                    for (item in data.order_goods){
                        item.num = "0";
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.valid_goods).adapter = getAdapter(data,data.order_goods);
        }
        //确认核销
        requireView().findViewById<ImageView>(R.id.confirm).setOnClickListener{
            // Reads back the same list objects the rows have been writing num into.
            val list =(requireView().findViewById<RecyclerView>(R.id.valid_goods).adapter as CommonListCutomPositionAdapter<GetHexiaoDetailBody.OrderInfo>).list;
            if(list!=null&&list.size>0){
                var layoutManger = requireView().findViewById<RecyclerView>(R.id.valid_goods).layoutManager;
                if(data.is_zuhe==1){
                    var line = "";
                    for ((index,body) in list.withIndex()) {
                        if(layoutManger!=null) {
                            // Only rows with a bound view holder can be read directly; for other
                            // rows body.num keeps the value the row callbacks last stored.
                            val view = requireView().findViewById<RecyclerView>(R.id.valid_goods).findViewHolderForAdapterPosition(index)

                            if(view!=null){
                                body.num = view.itemView.findViewById<EditText>(R.id.tv_num_value).text.toString()
                            }
                        }
                        // Missing counts are sent as 0.
                        if(TextUtils.isEmpty(body.num)){
                            body.num ="0";
                        }
                        // Builds "format_id:num" pairs joined by "|" with no trailing separator,
                        // e.g. items 5 and 7 with counts 1 and 0 give "5:1|7:0".
                        if (index==(list.size-1)) {
                            line += "${body.format_id}:${body.num}";
                        } else {
                            line += "${body.format_id}:${body.num}|";
                        }
                    }
                    mPresenter.getAdInfo(line);
                }else{
                    // A non-combined order sends only the first item's count, as a bare number.
                    if(layoutManger!=null) {
                        val view = requireView().findViewById<RecyclerView>(R.id.valid_goods).findViewHolderForAdapterPosition(0)
                        if(view!=null){
                            list[0].num = view.itemView.findViewById<EditText>(R.id.tv_num_value).text.toString()
                        }
                    }
                    if(TextUtils.isEmpty(list[0].num)){
                        list[0].num ="0";
                    }
                    mPresenter.getAdInfo(list[0].num);
                }
            }

        }
    }
}
