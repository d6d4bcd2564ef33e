package com.dravetia.kuangyuanapp.ui.shop

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import org.greenrobot.eventbus.EventBus

class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter?>(), IPftConfirmOrderView {
    var tempGoodDetail: GetGoodDetailBody? = null

    override fun ongetTouristSuccessSubmit(discountResponse: GetTouristResponse) {
        if (discountResponse.tourist_list != null && discountResponse.tourist_list!!.size > 0) {
            // With a non-empty list, the first tourist is preselected so the details list starts
            // with at least one entry. A null or empty list shows the no-customer views instead.
            discountResponse.tourist_list!![0].isSelect = true
            hide(findViewById<View>(R.id.no_customer_layout) as LinearLayout)
            hide(findViewById<View>(R.id.no_customer_add) as TextView)
            show(findViewById<View>(R.id.customer_layout) as RelativeLayout)
            show(findViewById<View>(R.id.customer_detail_layout) as LinearLayout)
        } else {
            show(findViewById<View>(R.id.no_customer_layout) as LinearLayout)
            show(findViewById<View>(R.id.no_customer_add) as TextView)
            hide(findViewById<View>(R.id.customer_layout) as RelativeLayout)
            hide(findViewById<View>(R.id.customer_detail_layout) as LinearLayout)
        }
        val names = findViewById<View>(R.id.names) as RecyclerView
        names.adapter = CommonListCutomPositionAdapter(
            this,
            discountResponse.tourist_list,
            R.layout.layout_pft_name_item,
            object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
                override fun call(body: TouristRequest, v: View, position: Int) {
                    val all = v.findViewById<View>(R.id.all) as RelativeLayout
                    val name = v.findViewById<View>(R.id.name) as TextView
                    val allIcon = v.findViewById<View>(R.id.all_icon) as ImageView
                    name.text = body.tourist_name
                    if (body.isSelect) {
                        all.background = v.context.getDrawable(R.drawable.shadow_bornor_orange_pft)
                        show(allIcon)
                    } else {
                        all.background = v.context.getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
                        hide(allIcon)
                    }
                    v.setOnClickListener { view: View? ->
                        val adapter = findViewById<View>(R.id.names) as RecyclerView
                        var selectCount = 0
                        // Counts the selections before this click changes body.isSelect. The
                        // branches below depend on that.
                        for (request in (adapter.adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                            if (request.isSelect) {
                                selectCount++
                            }
                        }
                        if (body.isSelect) {
                            //去选
                            body.isSelect = false
                            // selectCount was taken before the flip, so selectCount - 1 is the
                            // count after deselecting. The full notice stays only while that count
                            // still reaches selectnum.
                            if (selectCount - 1 >= selectnum) {
                                show(findViewById<View>(R.id.already_full) as TextView)
                            } else {
                                hide(findViewById<View>(R.id.already_full) as TextView)
                            }
                        } else {
                            //选中
                            if (selectCount >= selectnum) {
                                show(findViewById<View>(R.id.already_full) as TextView)
                            } else {
                                hide(findViewById<View>(R.id.already_full) as TextView)
                            }
                            // Selecting at the limit is refused. The tourist stays unselected and
                            // the details list is not rebuilt.
                            if (selectCount >= selectnum) {
                                return@setOnClickListener
                            }
                            body.isSelect = true
                            // selectCount + 1 is the count after this selection. For example, with
                            // selectnum 2 and one already selected, this makes 2 and shows the
                            // full notice.
                            if (selectCount + 1 >= selectnum) {
                                show(findViewById<View>(R.id.already_full) as TextView)
                            } else {
                                hide(findViewById<View>(R.id.already_full) as TextView)
                            }
                        }
                        var listTemp: MutableList<TouristRequest>
                        // The names list is redrawn first, so the changed selection borders and
                        // icons appear before the details adapter is replaced.
                        findViewById<RecyclerView>(R.id.names).adapter?.notifyDataSetChanged()
                        listTemp = ArrayList()
                        listTemp = listTemp.toMutableList()
                        // The details list is rebuilt from scratch on every click, in the same
                        // order as the names list, so it always mirrors the isSelect flags.
                        for (e in ((findViewById<View>(R.id.names) as RecyclerView).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                            if (e.isSelect) {
                                listTemp.add(e)
                            }
                        }
                        (findViewById<View>(R.id.names_details) as RecyclerView).adapter = getCustomerAdapter(listTemp)
                    }
                }
            }
        )
        var listTemp: MutableList<TouristRequest>
        listTemp = ArrayList()
        listTemp = listTemp.toMutableList()
        // Same rebuild as in the click handler, so the details view matches the preselection
        // before submit() runs.
        for (e in ((findViewById<View>(R.id.names) as RecyclerView).adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
            if (e.isSelect) {
                listTemp.add(e)
            }
        }
        (findViewById<View>(R.id.names_details) as RecyclerView).adapter = getCustomerAdapter(listTemp)
        submit()
    }

    fun getCustomerAdapter(selectedlist: List<TouristRequest>): CommonListCutomPositionAdapter<TouristRequest> {
        return CommonListCutomPositionAdapter(this, selectedlist, R.layout.layout_pft_name_detail_item, object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
            override fun call(body2: TouristRequest, v2: View, position: Int) {
                if (TextUtils.isEmpty(body2.tourist_id_number)) {
                    hide(v2.findViewById(R.id.idlayout))
                } else {
                    // tempGoodDetail must already be set when a detail row binds, or the !!
                    // throws. The ID row shows only when the product's UUtourist_info is above
                    // zero and the tourist has an ID number.
                    if (tempGoodDetail!!.goods.piaofutong.UUtourist_info > 0) {
                        show(v2.findViewById(R.id.idlayout))
                    } else {
                        hide(v2.findViewById(R.id.idlayout))
                    }
                }
                // A positive UUtourist_info with no ID number marks the tourist as incomplete.
                // Tapping the warning opens the add dialog for this same tourist (body2).
                if (tempGoodDetail!!.goods.piaofutong.UUtourist_info > 0
                    && TextUtils.isEmpty(body2.tourist_id_number)
                ) {
                    show(v2.findViewById(R.id.warn_layout))
                    v2.findViewById<LinearLayout>(R.id.warn_layout).setOnClickListener { view ->
                        val callback = CustomerAddCall(this@PftConfirmOrderActivity, body2)
                        //body2 表示当前选中人。。。。。。。。。。。。。。
                        val dialog = CustomPopUpDialog(this@PftConfirmOrderActivity, R.layout.layout_concat_man_add, Gravity.BOTTOM, callback)
                        dialog.show()
                    }
                } else {
                    hide(v2.findViewById(R.id.warn_layout))
                }
                val name = v2.findViewById<View>(R.id.name) as TextView
                val phone = v2.findViewById<View>(R.id.phone) as TextView
                val idcardText = v2.findViewById<View>(R.id.idcard_text) as TextView
                val idcardNum = v2.findViewById<View>(R.id.idcard_num) as TextView
                val deleteIcon = v2.findViewById<View>(R.id.delete_icon) as ImageView
                val edit = v2.findViewById<View>(R.id.edit) as TextView
                name.text = body2.tourist_name
                phone.text = body2.tourist_mobile
                idcardText.text = body2.getTypeName()
                idcardNum.text = body2.tourist_id_number
                deleteIcon.setOnClickListener { view ->
                    val adapter = findViewById<View>(R.id.names) as RecyclerView
                    val listobjali = (adapter.adapter as CommonListCutomPositionAdapter<TouristRequest>).list
                    for (listobj in listobjali) {
                        // The names entry is matched by id, and body2 itself is removed from the
                        // details list. Both views are then notified so the row and its selection
                        // mark disappear together.
                        if (listobj.id == body2.id) {
                            var adapter1 = findViewById<View>(R.id.names_details) as RecyclerView
                            (adapter1.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.remove(body2)
                            listobj.isSelect = false
                            adapter1 = findViewById(R.id.names)
                            adapter1.adapter?.notifyDataSetChanged()
                            adapter1 = findViewById(R.id.names_details)
                            adapter1.adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    var selectCount = 0
                    val adapter1 = findViewById<View>(R.id.names) as RecyclerView
                    for (request in (adapter1.adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                        if (request.isSelect) {
                            selectCount++
                        }
                    }
                    // After a removal the count has just dropped, so the full notice is shown only
                    // when the remaining count equals selectnum exactly.
                    if (selectCount == selectnum) {
                        show(findViewById<View>(R.id.already_full) as TextView)
                    } else {
                        hide(findViewById<View>(R.id.already_full) as TextView)
                    }
                }
                edit.setOnClickListener { view ->
                    val callback = CustomerEditCall(this@PftConfirmOrderActivity, body2)
                    val dialog = CustomPopUpDialog(this@PftConfirmOrderActivity, R.layout.layout_concat_man_add, Gravity.BOTTOM, callback)
                    dialog.show()
                }
            }
        })
    }

    override fun onSubmitSuccess() {
        // The refresh event is posted before finish(), so listeners reload the cart after an order
        // goes through.
        EventBus.getDefault().post(RefreshCarEvent())
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pft_confirm_order
    }
}
