package com.dravetia.kuangyuanapp.ui.myorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailFragmentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.splash.util.UIUtils
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.TradeDialog
import kotlinx.android.synthetic.main.fragment_order_detail.*

class OrderDetailFragment : BaseFunFragmentInstance<OrderDetailFragmentPresenter>(),IOrderDetailFragmentView{
    lateinit var tempBody: GetOrderDetailBody
    fun getCustomerAdapter(selectedlist: MutableList<TouristRequest>): CommonListCutomPositionAdapter<TouristRequest> {
        return CommonListCutomPositionAdapter(
                requireContext(),
                selectedlist,
                R.layout.layout_pft_name_detail_item,
                object : CommonListCutomPositionAdapter.CallBack<TouristRequest, View> {
                    override fun call(body2: TouristRequest, v2: View, position: Int) {
                        // The ID row appears only when the traveller has an ID number and the
                        // order requires traveller info (UUtourist_info > 0); in every other case
                        // it is hidden.
                        if (!body2?.tourist_id_number.isNullOrEmpty()) {
                            // The !! throws if goods_pft_info or UUtourist_info is null, and
                            // reading tempBody before it is assigned throws as well, so this
                            // adapter must only bind rows after the order detail has arrived.
                            if (tempBody?.goods_pft_info?.UUtourist_info!! > 0) {
                                v2?.findViewById<View>(R.id.idlayout)?.show()
                            } else {
                                v2?.findViewById<View>(R.id.idlayout)?.hide()
                            }
                        } else {
                            v2?.findViewById<View>(R.id.idlayout)?.hide()
                        }

                        // When traveller info is required but this traveller has no ID number, a
                        // warning row is shown, and tapping it opens the contact form for this
                        // traveller.
                        if ((tempBody?.goods_pft_info?.UUtourist_info!! > 0
                                && body2?.tourist_id_number.isNullOrEmpty())
                        ) {
                            v2?.findViewById<View>(R.id.warn_layout)?.show()
                            v2?.findViewById<LinearLayout>(R.id.warn_layout)?.setOnClickListener {
                                CustomPopUpDialog(
                                        requireContext(),
                                        R.layout.layout_concat_man_add,
                                        Gravity.BOTTOM,
                                        ConcatManCall(this@OrderDetailFragment, body2)
                                ).show()

                            }
                        } else {
                            v2?.findViewById<View>(R.id.warn_layout)?.hide()
                        }

                        v2?.findViewById<TextView>(R.id.name)?.text = body2?.tourist_name
                        v2?.findViewById<TextView>(R.id.phone)?.text =
                                body2?.tourist_mobile

                        v2?.findViewById<TextView>(R.id.idcard_text)?.text = body2?.getTypeName()
                        v2?.findViewById<TextView>(R.id.idcard)?.text =
                                body2?.tourist_id_number

                        // Deleting matches travellers by id, not by object identity, and stops at
                        // the first match, so at most one traveller is unselected per tap.
                        v2?.findViewById<ImageView>(R.id.del)?.setOnClickListener {
                            // Unselect the removed traveller and drop it from the detail list
                            for (tourist in (apnames.adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                                if (tourist.id == body2.id) {
                                    (names_details.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.remove(body2)
                                    tourist.isSelect = false
                                    apnames.adapter?.notifyDataSetChanged()
                                    names_details.adapter?.notifyDataSetChanged()
                                    break
                                }

                            }
                            // Show the "full" hint once the selection reaches the limit
                            val listselect =
                                    (names.adapter as CommonListCutomPositionAdapter<TouristRequest>).list
                            var selectnum = 0
                            for (tourist in listselect) {
                                if (tourist.isSelect) {
                                    selectnum++
                                }
                            }
                            // The local selectnum shadows the fragment's property, so the
                            // qualified reference is the limit and the local is the current count,
                            // e.g. limit 3 with 3 selected shows the hint.
                            if (selectnum == this@OrderDetailFragment.selectnum) {
                                already_full.show()
                            } else {
                                already_full.hide()
                            }

                        }
                        // Editing opens the same form as the warning row, but uses
                        // ConcatManCallTwo for this traveller.
                        v2?.findViewById<TextView>(R.id.edit)?.setOnClickListener {
                            CustomPopUpDialog(
                                    requireContext(),
                                    R.layout.layout_concat_man_add,
                                    Gravity.BOTTOM,
                                    ConcatManCallTwo(this@OrderDetailFragment, body2)
                            ).show()
                        }
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_detail
    }

    companion object {
        fun start(id: String) {
            startActivityWithId(id, OrderDetailActivity::class.java)
        }

        /**
         * The caller must have a current activity in ActivityManager, because the intent is
         * started from it; is_shop travels as an Int extra.
         */
        fun start(
                id: String,
                is_shop: Int
        ) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("is_shop", is_shop)
            intent.setClass(activity, OrderDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    class ProcessAdapter(
            private val activity: Context,
            private val totalList: List<OrderWuliuResponse.WuliuDetail>,
            private val getOrderDetailBody: OrderWuliuResponse
    ) : BaseAdapter() {

        /**
         * At most two entries are rendered however many exist, e.g. 5 entries give a count of 2.
         */
        override fun getCount(): Int {
            return if (totalList.size <= 2) {
                totalList.size
            } else {
                2
            }
        }


        override fun getItem(position: Int): Any {
            return totalList[position]
        }


        override fun getItemId(position: Int): Long {
            return position.toLong()
        }


        @SuppressLint("SetTextI18n")
        override fun getView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
        ): View {
            // convertView is ignored and a new row is inflated on every call.
            val rootView =
                    (activity as Activity).layoutInflater.inflate(R.layout.process_item_first, parent, false)
            val view_line: LinearLayout = rootView.findViewById(R.id.line)
            val line_up: LinearLayout = rootView.findViewById(R.id.up)
            val line_down: LinearLayout = rootView.findViewById(R.id.down)

            val view_des: LinearLayout = rootView.findViewById(R.id.description)
            val imageView: ImageView = rootView.findViewById(R.id.icon)
            val state: TextView = rootView.findViewById(R.id.state)
            val time: TextView = rootView.findViewById(2131362450)
            val info: TextView = rootView.findViewById(R.id.info)
            val timeView: TextView = rootView.findViewById(R.id.time)
            val x: RelativeLayout = rootView.findViewById(R.id.x)
            state.text = totalList[position].status_text
            info.text = totalList[position].context
            time.text = totalList[position].time
            // The first row gets the yuan1 icon and hides the connector above it, since nothing
            // precedes it.
            if (position == 0) {
                timeView.visibility = View.GONE
                imageView.setImageResource(R.mipmap.yuan1)
                line_up.visibility = View.INVISIBLE
                timeView.setOnClickListener {
                    TradeDialog(
                            activity,
                            totalList,
                            getOrderDetailBody.shou_addr.contact + "\uff0c" + getOrderDetailBody.shou_addr.mobile + "\uff0c" + getOrderDetailBody.shou_addr.province_name + " " + getOrderDetailBody.shou_addr.city_name + " " + getOrderDetailBody.shou_addr.area_name + " " + getOrderDetailBody.shou_addr.addr
                    ).show()
                }
            } else {
                timeView.visibility = View.GONE
                line_up.visibility = View.VISIBLE
            }
            // The last counted position shows the shipping address instead of a tracking entry.
            // With one entry, position 0 is both first and last, so only the address row is
            // returned.
            if (position == count - 1) {
                // Inflated with no parent, so the root layout params of layout_addr_item are not
                // applied.
                val views = LayoutInflater.from(rootView.context).inflate(
                        R.layout.layout_addr_item,
                        null,
                        false
                )
                views.findViewById<TextView>(R.id.address).text =
                        getOrderDetailBody.shou_addr.province_name +getOrderDetailBody.shou_addr.city_name + " " + getOrderDetailBody.shou_addr.area_name + getOrderDetailBody.shou_addr.addr
                views.findViewById<TextView>(R.id.phone).text =
                        getOrderDetailBody.shou_addr.mobile
                views.findViewById<TextView>(R.id.name).text =
                        getOrderDetailBody.shou_addr.contact
                return views
            }

            line_down.visibility = View.VISIBLE
            val len = info.text.length
            val eachLineLimit = 30
            val lineLen = len / eachLineLimit
            val oneLineHeight =
                    UIUtils.dip2px(rootView.context, 35f)
            // The connector below has a fixed height of 45dp whatever the length of the info text.
            line_down.layoutParams.height =
                    (UIUtils.dip2px(rootView.context, 45f))
            return rootView
        }

    }


    class ProcessBean
}
