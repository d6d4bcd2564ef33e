/*
 * Lists the user's delivery addresses and reloads the list on every onResume and whenever a
 * RefreshAddressListEvent arrives. When opened with the companion's intent, which carries
 * "choose_addr" set to true, it works as a picker. Tapping an item then returns that item through
 * setResult with resultCode and closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.address

import android.content.Intent

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.address.IAddressListView
import com.dravetia.kuangyuanapp.adapters.AddressAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshAddressListEvent
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.presenter.address.AddressListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils

import kotlinx.android.synthetic.main.activity_address_list.*

import org.greenrobot.eventbus.Subscribe

/**
 *@ClassName: AddressListActivity
 *@Description: 收货地址列表页
 */
class AddressListActivity : BaseTitleBarActivity<AddressListPresenter>(), IAddressListView {

    override fun getLayoutId(): Int = R.layout.activity_address_list

    override fun setListener() {
        tv_add_address.setOnClickListener {
            LaunchUtils.launch(AddAddressActivity::class.java)
        }
    }
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("收货地址")
    }
    override fun getPresenter(): AddressListPresenter {
        return AddressListPresenter(this)
    }
    /**
     * Set only in init and read in onSuccess when each new adapter is built.
     */
    var isSelectedAddr = false //当前页面的状态是否为挑选物流地址的状态
    companion object {
        /**
         * Used as the result code, not a request code, so the caller must compare against 1120
         * rather than RESULT_OK.
         */
        var resultCode = 1120
        //以选择地址模式打开本页面的Intent
        val intent: Intent
            get() {
                val intent = Intent()
                intent.putExtra("choose_addr", true)
                return intent
            }
    }
    //初始化页面，检查是否为物流地址的状态，若是则加入其对应的业务处理逻辑
    override fun init() {
        // Registration is what lets onRefreshList receive events.
        setNeedEventBus() //是否使用事件总线（EventBus）机制
        if (intent.getBooleanExtra("choose_addr", false)) { //如果是物流地址选择状态
            mTitleBar.setTitleText("选择地址")
            isSelectedAddr = true
        }
    }

    @Subscribe
    fun onRefreshList(event: RefreshAddressListEvent) {
        //对收获地址页面的更新，只需要重新获得地址列表，就会自动处理
        mPresenter.getAddressList()
    }


    /**
     * This also performs the first load, since init does not fetch. A delete can therefore trigger
     * two reloads: one from the event and one on return.
     */
    override fun onResume() {
        super.onResume()
        //重写onResume生命方法，以便在跳出该页面再次回到该页面时
        //能自动刷新本页面
        mPresenter.getAddressList()
    }

    //处理从其它地方进入本页面的逻辑。分为托管到其它页面（给其它页面提供选择物流地址的功能），
    // 或者用于查看、修改、删除自己已有的物流地址
    override fun onSuccess(getAddressBody: GetAddressBody?) {
        //先清空旧列表的数据
        if (rv_list.adapter != null) {
            (rv_list.adapter as AddressAdapter).removeAll(null)
            (rv_list.adapter as AddressAdapter).notifyDataSetChanged()
        }
        // A new adapter replaces the old one on every load, after the old one has been emptied.
        // The picker listener is therefore attached again each time.
        val adapter = AddressAdapter(
            this,
            getAddressBody?.address, ""
        )
        rv_list.adapter = adapter
        // Outside picker mode no selection listener is set here.
        if (isSelectedAddr) {
            //为每个地址项目的Adapter添加点击事件，如果是选择物流地址的状态，点击则返回给对应的发起Intent请求的页面
            adapter.setOnSelectedListener { position, item ->
                val intent=Intent()
                // The tapped item goes back under "data" with result code 1120.
                intent.putExtra("data",item)
                setResult(resultCode,intent)
                finish()
            }
        }
    }
}
