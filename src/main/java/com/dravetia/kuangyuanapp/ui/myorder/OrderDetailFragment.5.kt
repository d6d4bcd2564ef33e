package com.dravetia.kuangyuanapp.ui.myorder

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailFragmentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog

class OrderDetailFragment : BaseFunFragmentInstance<OrderDetailFragmentPresenter>(),
IOrderDetailFragmentView {

    /**
     * This is the cap on selected tourists. Nothing here changes it from 1.
     */
    private var selectnum = 1

    // Fills the selectable tourist names, tracks how many are selected and
    // shows or hides the "already full" hint.
    override fun ongetTouristSuccess(discountResponse: GetTouristResponse) {
        // These listeners are set again on every response. setOnClickListener replaces the
        // previous handler, so each button keeps only one handler.
        view?.findViewById<TextView>(R.id.addTourist)!!.setOnClickListener {
            var ca = CustomPopUpDialog(requireContext(), R.layout.layout_concat_man_add,
                Gravity.BOTTOM,TouristAddCall(this@OrderDetailFragment))
            ca.show()
        }
        view?.findViewById<TextView>(R.id.no_customer_add)!!.setOnClickListener {
            var request = TouristRequest()
            request.type = 1
            request.tourist_name = view?.findViewById<EditText>(R.id.no_customer_name)!!.text.toString()
            request.tourist_mobile = view?.findViewById<EditText>(R.id.no_customer_phone)!!.text.toString()
            request.tourist_id_number = view?.findViewById<EditText>(R.id.no_customer_id)!!.text.toString()
            Http.addTourist(request).safeSubscribe(TouristAddObserver(this@OrderDetailFragment))
        }
        if(discountResponse.tourist_list!=null&&discountResponse.tourist_list.size>0){
            hide(view?.findViewById<View>(R.id.no_customer_layout)!!)
            hide(view?.findViewById<View>(R.id.no_customer_add)!!)

            show(view?.findViewById<View>(R.id.customer_layout)!!)
            show(view?.findViewById<View>(R.id.customer_detail_layout)!!)
        }else {
            show(view?.findViewById<View>(R.id.no_customer_layout)!!)
            show(view?.findViewById<View>(R.id.no_customer_add)!!)

            hide(view?.findViewById<View>(R.id.customer_layout)!!)
            hide(view?.findViewById<View>(R.id.customer_detail_layout)!!)
        }

        // Keep the selection of the current list; otherwise preselect the order's tourists
        if(view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter!=null &&
            (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list!=null &&
            (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.size>0
         ){
          // The list is rebuilt on every response, so the user's picks are carried over by
          // matching id. Tourists that are new to the list keep the flag from the response.
          for(i in discountResponse.tourist_list){
              for(j in (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list){
                  if(i.id==j.id){
                      i.isSelect=j.isSelect
                      break
                  }
              }
          }
        }else {
            var seli = 0
            // On first load, tourists already on the order are preselected by id. seli counts
            // every id match, so a tourist matched by several order entries is counted more than
            // once.
            for(i in discountResponse.tourist_list){
                for(j in tempBody.order_pft_info.tourist_info){
                    if(i.id==j.id){
                        i.isSelect=true
                        seli++
                    }
                }
            }
            // The full hint is shown only when the count equals the cap exactly.
            if(seli==selectnum){
                show(view?.findViewById<View>(R.id.already_full)!!)
            }else {
                hide(view?.findViewById<View>(R.id.already_full)!!)
            }
        }
        // The adapter is replaced on each response. The click handler reads the adapter back from
        // the view, so it always works on the current list.
        view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter = CommonListCutomPositionAdapter(requireContext(),discountResponse.tourist_list, R.layout.layout_pft_name_item, object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
            override fun call(body: TouristRequest, v: View, position: Int) {
                var all = v.findViewById<RelativeLayout>(R.id.all)
                var content = v.findViewById<TextView>(R.id.content)
                var card_icon = v.findViewById<ImageView>(R.id.all_icon)
                content.text = body.tourist_name
                if(body.isSelect){
                    all.background = v.context.getDrawable(R.drawable.shadow_bornor_orange_pft)
                    show(card_icon)
                }else {
                    all.background = v.context.getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
                    hide(card_icon)
                }
                v.setOnClickListener {
                     var selectedList = view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>
                    var selectedlistx = 0
                    selectedList.list.forEachIndexed { index, request ->
                        if(request.isSelect)selectedlistx++
                    }
                    if(body.isSelect){
                        body.isSelect=false
                        // selectedlistx was counted before this deselect, so the new count is one
                        // less. For example, with a cap of 2 and 2 selected, 1 remains and the
                        // hint is hidden.
                        if(selectedlistx-1>=selectnum){
                            show(view?.findViewById<View>(R.id.already_full)!!)
                        }else{
                            hide(view?.findViewById<View>(R.id.already_full)!!)
                        }
                    }else {
                        if(selectedlistx>=selectnum){
                            show(view?.findViewById<View>(R.id.already_full)!!)
                        }else {
                            hide(view?.findViewById<View>(R.id.already_full)!!)
                        }
                        if(selectedlistx>=selectnum){
                            // With a cap of 1, tapping another tourist moves the single selection
                            // to it instead of being refused: every flag is cleared, then only the
                            // tapped one is set.
                            if(selectnum==1){
                                var selectedList = view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>
                                selectedList.list.forEachIndexed { index, request ->
                                    request.isSelect=false
                                }
                                body.isSelect=true
                                show(view?.findViewById<View>(R.id.already_full)!!)
                            }else{
                                // With a cap above 1, a tap on an unselected tourist once the cap
                                // is reached does nothing, so the flags, the hint and the detail
                                // list stay as they were.
                                return@setOnClickListener
                            }
                        }else{
                            body.isSelect=true
                            // The count after this select is selectedlistx + 1. For example, with
                            // a cap of 2 and 1 already selected, the new count is 2 and the hint
                            // is shown.
                            if(selectedlistx+1>=selectnum){
                                show(view?.findViewById<View>(R.id.already_full)!!)
                            }else {
                                hide(view?.findViewById<View>(R.id.already_full)!!)
                            }
                        }
                    }
                    view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter?.notifyDataSetChanged()

                    var selectedlist = arrayListOf<TouristRequest>().toMutableList()
                    (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.forEachIndexed { index, request ->
                        if(request.isSelect)selectedlist.add(request)
                    }
                    // The detail list is rebuilt from the selected entries, in list order, after
                    // every tap.
                    view?.findViewById<RecyclerView>(R.id.names_details)!!.adapter = getCustomerAdapter(selectedlist)

                }
            }
        })
        // The detail list starts from the flags set above, either carried over or preselected.
        var selectedlist = arrayListOf<TouristRequest>().toMutableList()
        (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.forEachIndexed { index, request ->
            if(request.isSelect)selectedlist.add(request)
        }
        view?.findViewById<RecyclerView>(R.id.names_details)!!.adapter = getCustomerAdapter(selectedlist)

        var selectedList = view?.findViewById<RecyclerView>(R.id.names)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>
        var selectedlistx = 0
        selectedList.list.forEachIndexed { index, request ->
            if(request.isSelect)selectedlistx++
        }
        if(selectedlistx==selectnum){
            show(view?.findViewById<View>(R.id.already_full)!!)
        }else {
            hide(view?.findViewById<View>(R.id.already_full)!!)
        }
    }
}
