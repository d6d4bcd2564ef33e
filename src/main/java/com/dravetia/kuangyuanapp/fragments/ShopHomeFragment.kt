/*
 * Drives the shop home screen: update asks the presenter for branch details and store statistics,
 * and it runs on resume, on becoming visible and on each login event. onGetSubDetail builds the
 * menu and the branch picker, and ongetDataSuccess fills in the statistics and the order
 * shortcuts. The chosen branch is shared through UserManger's current.user.sb, which
 * onGetSubDetail seeds, the picker changes and updateUi reads to show or hide data_layout. The
 * title shows the branch name, or the company name when there are no branches. One instance is
 * cached in the companion until destroyed, and init calls setNeedEventBus for the @Subscribe
 * handlers.
 */
package com.dravetia.kuangyuanapp.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.IShopHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.ShopHomeTotalAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.ScanEvent
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailResponse
import com.dravetia.kuangyuanapp.http.response.SubDetailResponse
import com.dravetia.kuangyuanapp.presenter.fragments.ShopHomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderActivity
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_shop_home.*
import kotlinx.android.synthetic.main.subbranch_shop_item.view.*
import kotlinx.android.synthetic.main.subbranch_shop_layout.view.*

import org.greenrobot.eventbus.Subscribe

class ShopHomeFragment :
    BaseFunFragmentInstance<ShopHomeFragmentPresenter>(),
    IShopHomeFragment {

    override fun getLayoutId() = R.layout.fragment_shop_home

    override fun getPresenter() = ShopHomeFragmentPresenter(this, activity)

    /**
     * Reloads both data sets after a login change, and puts the company name in the title only
     * when the user is logged in and that name is non-empty.
     */
    @Subscribe
    fun loginChage(t: LoginEvent) {
        update()
        if (UserManger.getInstance().isLogin() && UserManger.getInstance().companyInfo != null &&
            UserManger.getInstance().companyInfo.company != null && UserManger.getInstance().companyInfo.company.name != null && !TextUtils.isEmpty(
                UserManger.getInstance().companyInfo.company.name
            )
        ) {

            shop_home_title.text = UserManger.getInstance().companyInfo.company.name
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The activity check skips the reload while the fragment is not attached.
        if (isVisibleToUser && activity != null) {
            update()
        }
    }

    /**
     * Reloads both sources together; pull-to-refresh calls only getStoreDataInfo.
     */
    override fun update() {
        super.update()
        mPresenter.getSubDetail()
        mPresenter.getStoreDataInfo()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so figures are fetched again after returning from an order or
        // scan screen.
        update()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cache only if it still holds this instance, so a newer instance stored in
        // temp survives an older one's destruction.
        if (temp === this) {
            temp = null
        }
    }

    companion object {
        @JvmStatic
        var temp: ShopHomeFragment? = null

        // Reuses a single cached instance
        @JvmStatic
        fun newInstance(): ShopHomeFragment? {
            // Calls return the same fragment until it is destroyed; the companion then drops it.
            if (temp == null) {
                temp = ShopHomeFragment()
            }
            return temp
        }
    }

    @Subscribe
    fun scan(event: ScanEvent) {

        // Starts ScanActivity from whatever activity is on top rather than from this fragment,
        // with the boolean extra from set to true.
        val currentActivity = ActivityManager.getActivityManager().currentActivity()
        val intent = Intent()
        intent.putExtra("from", true)
        intent.setClass(currentActivity, ScanActivity::class.java)
        currentActivity.startActivity(intent)
    }


    override fun init() {

        setNeedEventBus()

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Only the statistics are refetched here; ongetDataSuccess ends the refresh
                // animation.
                mPresenter.getStoreDataInfo()
            }

        })

        // The callback stores the code extracted by QuanUtil on the presenter and requests details
        // only when that code is non-empty.
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        )
        { result ->
            mPresenter.code = QuanUtil.onActivityResult(result)
            if (!TextUtils.isEmpty(mPresenter.code)) {
                mPresenter.getDetail()
            }
        }

        // Initial title from the company name; each link of the chain is null-checked before the
        // name is used.
        if (UserManger.getInstance().companyInfo != null &&
            UserManger.getInstance().companyInfo.company != null && UserManger.getInstance().companyInfo.company.name != null &&
            !TextUtils.isEmpty(UserManger.getInstance().companyInfo.company.name)
        ) {
            shop_home_title.text =
                UserManger.getInstance().companyInfo.company.name
        }

    }

    override fun onGetSubDetail(getAdInfoBodyStandardBody: SubDetailResponse) {
        // The menu adapter is rebuilt on every response; the branch picker is set up only when the
        // list has at least one entry.
        rv_menu_info.adapter = ShopHomeTotalAdapter(
            requireActivity(),
            getAdInfoBodyStandardBody.menu,
            ""
        )

        if (getAdInfoBodyStandardBody.list != null && getAdInfoBodyStandardBody.list.size > 0) {

            switch_shop.show()

            var subbranch_shop_layout = LayoutInflater.from(context)
                .inflate(R.layout.subbranch_shop_layout, null, false)
            // A branch chosen earlier is kept; otherwise the first entry becomes the default and
            // is stored, so later responses reuse it.
            if (UserManger.getInstance().current.user.sb == null) {
                this.default = getAdInfoBodyStandardBody.list[0]
                UserManger.getInstance().current.user.sb = this.default
                shop_home_title.text = getAdInfoBodyStandardBody.list[0].branch_name
            } else {
                this.default = UserManger.getInstance().current.user.sb
                shop_home_title.text =
                    UserManger.getInstance().current.user.sb.branch_name
            }

            // updateUi reads current.user.sb, which both branches above have just set.
            updateUi()

            // Declared before the adapter so each item's click handler can dismiss the popup; the
            // lambda reads the variable at click time, after it is assigned below.
            var popWindow: PopupWindow? = null

            subbranch_shop_layout.name_list.adapter = CommonListCutomPositionAdapter(
                context,
                getAdInfoBodyStandardBody.list, R.layout.subbranch_shop_item
            )
            { item: SubDetailResponse.Detail, v: View, position: Int ->
                v.text.text = item.branch_name
                // Picking a branch updates the title, default and stored sb together, recomputes
                // data_layout visibility and closes the popup.
                v.setOnClickListener {
                    shop_home_title.text = item.branch_name
                    this.default = item
                    UserManger.getInstance().current.user.sb = item
                    updateUi()
                    popWindow?.dismiss()
                }
            }
            (subbranch_shop_layout.name_list.adapter as CommonListCutomPositionAdapter<*>).notifyDataSetChanged()

            // The final true makes the popup focusable, so with the background drawable set below,
            // a tap outside closes it.
            popWindow = PopupWindow(
                subbranch_shop_layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            popWindow.animationStyle = R.anim.anim_pop
            popWindow.isTouchable = true

            popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            switch_shop.setOnClickListener {
                // Drops down under switch_shop, shifted 80 pixels to the left.
                popWindow.showAsDropDown(switch_shop, -80, 0)
            }
        } else {
            // No branches: hide the switcher and fall back to the company name; updateUi is not
            // called, so data_layout keeps its previous visibility.
            switch_shop.hide()

            if (UserManger.getInstance().companyInfo != null &&
                UserManger.getInstance().companyInfo.company != null && UserManger.getInstance().companyInfo.company.name != null &&
                !TextUtils.isEmpty(UserManger.getInstance().companyInfo.company.name)
            ) {
                shop_home_title.text =
                    UserManger.getInstance().companyInfo.company.name
            }


        }

    }

    /**
     * Currently selected branch; in this class it is always assigned together with
     * current.user.sb.
     */
    var default: SubDetailResponse.Detail? = null

    /**
     * data_layout shows only when the selected branch has is_zong and the user's from is "shop"; a
     * null sb would throw here, so callers set it first.
     */
    fun updateUi() {

        val is_zong = UserManger.getInstance().current.user.sb.is_zong
        if (is_zong && UserManger.getInstance().current.user.from == "shop") {
            data_layout.show()
        } else {
            data_layout.hide()
        }
    }

    private var launch: ActivityResultLauncher<Intent>? = null


    @SuppressLint("SetTextI18n")
    override fun ongetDataSuccess(data: GetStoreDetailResponse?) {
        // The refresh is finished before the null check, so a null response still stops the
        // spinner.
        refreshLayout.finishRefresh()
        if (data != null) {
            today_order_count.text = data.today_order_count
            today_pay_amount.text = "￥" + data.today_pay_amount
            yesterday_pay_amount.text = "昨日￥${data.yesterday_pay_amount}"
            yesterday_order_count.text = "昨日${data.yesterday_order_count}"
            wei_zhifu_count.text = data.wei_zhifu_count
            // wei_fahuo_count and wei_hexiao_count share one label, combined with +.
            wei_fahuo_count.text = (data.wei_fahuo_count + data.wei_hexiao_count).toString()
            tui_num.text = data.tui_num

            // Each shortcut opens MyOrderActivity from the top activity with an order_index extra:
            // 1 here, 2 for to_send, 4 or 5 for to_sale; every response replaces these listeners.
            to_pay.setOnClickListener {

                val currentActivity = ActivityManager.getActivityManager().currentActivity()
                val intent = Intent()
                intent.putExtra("order_index", 1)
                intent.setClass(currentActivity, MyOrderActivity::class.java)
                currentActivity.startActivity(intent)
            }
            to_send.setOnClickListener {
                val currentActivity = ActivityManager.getActivityManager().currentActivity()
                val intent = Intent()
                intent.putExtra("order_index", 2)
                intent.setClass(currentActivity, MyOrderActivity::class.java)
                currentActivity.startActivity(intent)
            }
            to_sale.setOnClickListener {
                val currentActivity = ActivityManager.getActivityManager().currentActivity()
                val intent = Intent()
                // Example: from "shop" with is_tuangou 0 and subaccount 1 gives index 4; any other
                // from value gives 5.
                if (UserManger.getInstance().current.user.from == "shop" &&
                    (UserManger.getInstance().centerBody.user.is_tuangou == 1 || UserManger.getInstance().centerBody.user.subaccount == 1)
                ) {
                    intent.putExtra("order_index", 4)
                } else {
                    intent.putExtra("order_index", 5)
                }
                intent.setClass(currentActivity, MyOrderActivity::class.java)
                currentActivity.startActivity(intent)
            }

        }
    }
}
