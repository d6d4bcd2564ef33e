/*
 * Shows a fixed layout whose "change" control posts a TabEvent carrying 0 on the default EventBus.
 * Any subscriber to that event can react to it. init does no work, and newInstance just builds an
 * empty fragment.
 */
package com.dravetia.kuangyuanapp.fragments

import android.widget.TextView

import com.dravetia.kuangyuanapp.PView.fragments.IOriginHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.TabEvent
import com.dravetia.kuangyuanapp.presenter.fragments.OriginHomeFragmentPresenter

import org.greenrobot.eventbus.EventBus

class OriginHomeFragment:BaseFuncFragment<OriginHomeFragmentPresenter>() ,IOriginHomeFragment{
    override fun getLayoutId(): Int {
        return R.layout.fragment_origin_home
    }

    companion object {
        fun newInstance(): OriginHomeFragment {
            return OriginHomeFragment()
        }
    }

    override fun setListener() {
        view?.findViewById<TextView>(R.id.change)!!.setOnClickListener {
            // Every subscriber registered for TabEvent on the default bus receives this event with
            // the value 0.
            EventBus.getDefault().post(TabEvent(0))
        }
    }

    override fun init() {

    }
}
