/*
 * Lists the store's delivery addresses and, when opened with the "choose_addr" extra, lets the
 * user pick one to return to the caller. The presenter reloads the list on every onResume and on
 * every RefreshStoreAddressListEvent. Each result replaces the current adapter with a new one. In
 * choose mode, picking an item puts it into the result intent under "data", sets resultCode and
 * finishes.
 */
package com.dravetia.kuangyuanapp.ui.address

import android.content.Intent
import com.dravetia.kuangyuanapp.PView.address.IStoreAddressListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.StoreAddressAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshStoreAddressListEvent
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.presenter.address.StoreAddressListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import kotlinx.android.synthetic.main.activity_strore_address.*
import org.greenrobot.eventbus.Subscribe

//门店收货地址页面
class StroreAddressActivity : BaseTitleBarActivity<StoreAddressListPresenter>(),
    IStoreAddressListView {
    /**
     * Set only in init from the "choose_addr" extra. onSuccess checks it to decide whether taps
     * return a result.
     */
    var isSelectedAddr  = false
    override fun getLayoutId() = R.layout.activity_strore_address

    override fun setListener() {
        tv_add_address.setOnClickListener {
            LaunchUtils.launch(StoreAddAddresActivity::class.java)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("收货地址")
    }

    override fun getPresenter(): StoreAddressListPresenter {
        return StoreAddressListPresenter(this)
    }

    override fun init() {
        setNeedEventBus()
        val isSelect = intent.getBooleanExtra("choose_addr", false)
        if (isSelect) {
            mTitleBar.setTitleText("选择地址")
            isSelectedAddr = true
        }
    }

    @Subscribe
    fun onRefreshList(event: RefreshStoreAddressListEvent) {
        // Reloads the list whenever another part of the app posts this event.
        mPresenter.getAddressList()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen comes back to the foreground, for example after the
        // add-address screen closes.
        mPresenter.getAddressList()
    }

    override fun onSuccess(getAddressBody: GetAddressBody?) {
        // Empties and refreshes the old adapter before it is replaced.
        if (rv_list.adapter != null) {
            (rv_list.adapter as StoreAddressAdapter).removeAll(null as MutableList<GetAddressBody.AddressBean>?)
            (rv_list.adapter as StoreAddressAdapter).notifyDataSetChanged()
        }
        // A new adapter is built on every load, and the address list is passed through even when
        // it is null.
        val storeAddressAdapter = StoreAddressAdapter(this, getAddressBody?.address, "")
        rv_list.setAdapter(storeAddressAdapter)
        if(isSelectedAddr){
            // The listener is attached only in choose mode, so in the plain list a tap returns
            // nothing.
            storeAddressAdapter.setOnSelectedListener { position, data ->
                val intent=Intent()
                intent.putExtra("data",data)
                setResult(Companion.resultCode,intent)
                finish()
            }
        }
    }

    companion object{
        /**
         * The intent carries only the choose flag. The caller must set the target class and start
         * it for a result to receive the picked address.
         */
        fun getIntent():Intent{
            val i=Intent()
            i.putExtra("choose_addr", true)
            return i
        }
        /**
         * This is the result code set when an address is picked. It is a mutable companion value,
         * so changing it affects every later selection.
         */
        var resultCode=1120
    }
}
