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
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import java.util.Calendar

class OrderDetailFragment : BaseFunFragmentInstance<OrderDetailFragmentPresenter>(), IOrderDetailFragmentView {

    override fun ongetTouristSuccessSubmit(discountResponse: GetTouristResponse) {
        // Each call of this method replaces the click listeners rather than adding more.
        requireView().findViewById<TextView>(R.id.addTourist).setOnClickListener {
            val dialog = CustomPopUpDialog(
                requireContext(),
                R.layout.layout_concat_man_add,
                Gravity.BOTTOM,
                touristSubmitCall(this)
            )
            dialog.show()
        }

        requireView().findViewById<TextView>(R.id.no_customer_add).setOnClickListener {
            val touristRequest = TouristRequest()
            // The request is built from the inline form fields with type 1, then sent straight to
            // Http.addTourist.
            touristRequest.type = 1
            touristRequest.tourist_name = requireView().findViewById<EditText>(R.id.no_customer_name).text.toString()
            touristRequest.tourist_mobile =
                requireView().findViewById<EditText>(R.id.no_customer_phone).text.toString()
            touristRequest.tourist_id_number =
                requireView().findViewById<EditText>(R.id.no_customer_id).text.toString()
            Http.addTourist(touristRequest)
                .safeSubscribe(addTouristObserver(this))


        }


        // A null or empty tourist list shows the inline entry form in place of the picker.
        if (discountResponse.tourist_list != null && discountResponse.tourist_list.size > 0) {
            requireView().findViewById<View>(R.id.no_customer_layout).hide()
            requireView().findViewById<View>(R.id.no_customer_add).hide()
            requireView().findViewById<View>(R.id.customer_layout).show()
            requireView().findViewById<View>(R.id.customer_detail_layout).show()
        } else {
            requireView().findViewById<View>(R.id.no_customer_layout).show()
            requireView().findViewById<View>(R.id.no_customer_add).show()
            requireView().findViewById<View>(R.id.customer_layout).hide()
            requireView().findViewById<View>(R.id.customer_detail_layout).hide()
        }
        // The first tourist is preselected, so the details list built below starts with one entry
        // instead of none.
        if (discountResponse.tourist_list != null && discountResponse.tourist_list.size > 0) {
            discountResponse.tourist_list[0].isSelect = true
        }
        requireView().findViewById<RecyclerView>(R.id.apnames).adapter =
            CommonListCutomPositionAdapter<TouristRequest>(
                requireContext(),
                discountResponse.tourist_list,
                R.layout.layout_pft_name_item,
                object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
                    override fun call(body: TouristRequest, v: View, position: Int) {
                        val all = v.findViewById<RelativeLayout>(R.id.all)
                        val all_name = v.findViewById<TextView>(R.id.all_name)
                        val all_icon = v.findViewById<ImageView>(R.id.all_icon)

                        all_name.text = body.tourist_name
                        if (body.isSelect) {
                            all.background =
                                v.context.getDrawable(R.drawable.shadow_bornor_orange_pft)
                            all_icon.show()
                        } else {
                            all.background =
                                v.context.getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
                            all_icon.hide()
                        }
                        v.setOnClickListener {
                            // Count the tourists currently selected before toggling this one
                            var selectnumNow = 0
                            requireView().findViewById<RecyclerView>(R.id.apnames)
                                .adapter.let {
                                    // The cast relies on apnames holding the position adapter set
                                    // just above.
                                    val list = it as CommonListCutomPositionAdapter<TouristRequest>
                                    list.list.forEach {
                                        if (it.isSelect) {
                                            selectnumNow++
                                        }
                                    }
                                }
                            if (body.isSelect) {
                                body.isSelect = false
                                // After deselecting, the banner stays only if the remaining count
                                // (selectnumNow - 1) still meets selectnum. For example, with
                                // selectnum 2 and three selected, two remain, so it stays shown.
                                if ((selectnumNow - 1) >= selectnum) {
                                    requireView().findViewById<View>(R.id.already_full).show()
                                } else {
                                    requireView().findViewById<View>(R.id.already_full).hide()
                                }
                            } else {
                                // Selecting is refused once the count already meets selectnum. The
                                // early return below leaves every flag unchanged and skips the
                                // list refresh and the details rebuild.
                                if (selectnumNow >= selectnum) {
                                    requireView().findViewById<View>(R.id.already_full).show()
                                    return@setOnClickListener
                                } else {
                                    requireView().findViewById<View>(R.id.already_full).hide()
                                }
                                body.isSelect = true
                                // The banner is checked again after adding this tourist. With
                                // selectnum 2 and one already selected, 1 + 1 = 2, so the limit is
                                // reached and the banner shows.
                                if ((selectnumNow + 1) >= selectnum) {
                                    requireView().findViewById<View>(R.id.already_full).show()
                                } else {
                                    requireView().findViewById<View>(R.id.already_full).hide()
                                }
                            }

                            // A full redraw repaints every row's background and icon from its
                            // isSelect flag.
                            requireView().findViewById<RecyclerView>(R.id.apnames).adapter?.notifyDataSetChanged()
                            // The details list is rebuilt from the flags after the toggle, keeping
                            // the adapter's order.
                            var selectedlist = ArrayList<TouristRequest>().toMutableList()
                            requireView().findViewById<RecyclerView>(R.id.apnames).adapter.let {
                                val list = it as CommonListCutomPositionAdapter<TouristRequest>
                                list.list.forEach {
                                    if (it.isSelect) {
                                        selectedlist.add(it)
                                    }
                                }
                            }

                            requireView().findViewById<RecyclerView>(R.id.names_details).adapter =
                                getCustomerAdapter(selectedlist)
                        }
                    }

                })
        // This mirrors the click handler so the details list matches the selection before any tap.
        var selectedlist = ArrayList<TouristRequest>().toMutableList()
        requireView().findViewById<RecyclerView>(R.id.apnames).adapter.let {
            val list = it as CommonListCutomPositionAdapter<TouristRequest>
            list.list.forEach {
                if (it.isSelect) {

                    selectedlist.add(it)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.names_details).adapter =
            getCustomerAdapter(selectedlist)
        submit()

    }

    override fun ongetDateSuccess(discountResponse: GetPftDatesResponse) {
        if (discountResponse.daily_price != null && discountResponse.daily_price.size > 0) {
            requireView().findViewById<View>(R.id.date_layout).show()

            // now and tomorrow are captured once per response and shared by every date row.
            val now = Calendar.getInstance()
            val tomorrow = Calendar.getInstance()
            tomorrow.add(Calendar.DATE, 1)
            requireView().findViewById<RecyclerView>(R.id.apdates).adapter =
                CommonListCutomAdapter(
                    requireContext(),
                    discountResponse.daily_price,
                    R.layout.layout_pft_date_item,
                    dateCallback(now, tomorrow, this)
                )

            // The full-calendar dialog gets the whole response, not just the rows shown in
            // apdates.
            requireView().findViewById<TextView>(R.id.apmoredate).setOnClickListener {
                val dialog = CustomPopUpDialog(
                    requireContext(),
                    R.layout.layout_calendar_dialog,
                    Gravity.BOTTOM,
                    dateDialogCall(discountResponse, this)
                )
                dialog.show();

            }

        } else {
            // With no daily prices, whether null or empty, the whole date section is hidden.
            requireView().findViewById<View>(R.id.date_layout).hide()
        }
    }

    override fun postOrderSuccess(discountResponse: Any?) {
        ToastUtil.showToast("预约成功")
        // The appointment section is hidden once the booking succeeds, and the detail is then
        // reloaded through the presenter.
        requireView().findViewById<View>(R.id.appoint_layout).hide()
        mPresenter.getOrderDetailwithoutRefresh()
    }
}
