/*
 * Shows the user's coupons that cannot be used, in two filter tabs backed by a paged
 * pull-to-refresh list. The presenter's id picks the filter, and getuserDiscount(page) fetches a
 * page. Each tab click recolors the tab pair, empties the adapter, sets id and reloads page 1.
 * Results come back through onGetUserDisCountSuccess, which hands the list to discount_list. Each
 * row shows either an empty placeholder or a coupon filled in by QuanUtil, with a click action
 * chosen by the coupon's source.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shop.IUserPassDiscountView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.presenter.shop.UserPassDiscountPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import kotlinx.android.synthetic.main.activity_user_pass_discount.*

class UserPassDiscountActivity:BaseTitleBarActivity<UserPassDiscountPresenter>(),
    IUserPassDiscountView {
    override fun getPresenter(): UserPassDiscountPresenter {
        return UserPassDiscountPresenter(this)
    }

    override fun init() {
        // "2" (expired, as QuanUtil labels it) matches the passtext tab, which is shown first.
        // usetext switches this to "1" (used).
        mPresenter.id="2"
        passtext.setOnClickListener {
            passtext.setTextColor(Color.parseColor("#6BB361"))
            passline.setBackgroundColor(Color.parseColor("#6BB361"))
            useline.setBackgroundColor(Color.WHITE)
            usetext.setTextColor(Color.BLACK)
            (discount_list.adapter as CommonListCutomAdapter<*>).removeAll()

            // The rows of the other filter have just been removed, so page 1 of this filter starts
            // from an empty list.
            mPresenter.id="2"
            mPresenter.getuserDiscount(1)
        }
        usetext.setOnClickListener {
            usetext.setTextColor(Color.parseColor("#6BB361"))
            useline.setBackgroundColor(Color.parseColor("#6BB361"))

            passline.setBackgroundColor(Color.WHITE)
            passtext.setTextColor(Color.BLACK)
            (discount_list.adapter as CommonListCutomAdapter<*>).removeAll()
            mPresenter.id="1"
            mPresenter.getuserDiscount(1)
        }
        // Pages start at 1 with 10 rows each. Both pull-to-refresh and load-more pass the page
        // number the list asks for straight to the presenter, which uses whatever id was last set.
        discount_list.setFirstPage(1)
            ?.setAutoRefresh(false)?.setPageSize(10)
            ?.refreshEnable(true)
            ?.loadMoreEnable(true)
            ?.setAdapter(CommonListCutomAdapter(this,ArrayList<AllUseDiscountResponse.Info>(), R.layout.discount_user_apply_item, CommonListCutomAdapter.CallBack<AllUseDiscountResponse.Info> { t, holder ->
                    var id=t.id
                // A row with an empty id is drawn with the placeholder layout instead of a coupon,
                // and tapping it opens this screen again.
                if (TextUtils.isEmpty(id)){
                    holder.findViewById<RelativeLayout>(R.id.empty).visibility= View.VISIBLE
                    holder.findViewById<LinearLayout>(R.id.normal).visibility= View.GONE
                    holder.setOnClickListener {
                        LaunchUtils.launch(UserPassDiscountActivity::class.java)
                    }
                }else{
                    holder.setOnClickListener {
                        var source=t.source
                        // Source 1 sets the GO_SHOP app flag and closes this screen. Source 2
                        // opens the detail of the shop in create_shopid. A null or any other
                        // source leaves the click doing nothing.
                        if (source != null) {
                            when(source){
                                1->{
                                    SPHelp.setAppParam("GO_SHOP",true);
                                    finish()
                                }
                                2->{
                                    var  id=t.create_shopid;
                                    ShopStoreDetailActivity.start(id);
                                }
                            }
                        }

                    }
                    // Fills the normal layout from the coupon; the placeholder branch skips this
                    // step.
                    QuanUtil.dealWithQuan(t,holder);
                }


            }))
        ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)?.setRefreshListener(object:PullToRefreshLayout.OnRefreshListener{
                override fun onRefresh(page: Int) {
                    mPresenter.getuserDiscount(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.getuserDiscount(page)
                }

            });

        // Initial load of page 1 for the first tab, before any tab is clicked.
        mPresenter.getuserDiscount(1)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("不可使用优惠")
    }

    override fun onGetUserDisCountSuccess(getGoodDetailBody: CanUseDiscountResponse?) {
      // A null response, a null list or an empty list all reach handleData as an empty list, so
      // the list always gets a result for the page it requested.
      if (getGoodDetailBody!=null&&getGoodDetailBody.list!=null&&getGoodDetailBody.list.size > 0){
          discount_list.handleData(getGoodDetailBody.list)
      }else{
          discount_list.handleData(ArrayList<AllUseDiscountResponse.Info>())
      }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_pass_discount
    }
}
