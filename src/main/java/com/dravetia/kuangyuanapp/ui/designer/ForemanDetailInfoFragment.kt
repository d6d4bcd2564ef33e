/*
 * Shows HTML text for a foreman profile: start stores the text under msg in the fragment
 * arguments, init renders it into tv_show, and setInfo can replace it later.
 */
package com.dravetia.kuangyuanapp.ui.designer

import android.os.Bundle
import android.text.Html
import com.dravetia.kuangyuanapp.PView.designer.IForemanDetailInfoView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.presenter.designer.ForemanDetailInfoPresenter
import kotlinx.android.synthetic.main.fragment_foreman_info.*

class ForemanDetailInfoFragment : BaseFuncFragment<ForemanDetailInfoPresenter>(), IForemanDetailInfoView {
    override fun init() {
        val msg = arguments?.getString("msg")
        // Html.fromHtml turns the markup into styled text instead of showing raw tags.
        tv_show.setText(Html.fromHtml(msg))
    }

    // Needs the view to exist already, since tv_show is looked up from the fragment's layout.
    fun setInfo(intro: String?) {
        //使用 Html.fromHtml 解析内容
        tv_show.setText(Html.fromHtml(intro))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_foreman_info
    }

    override fun getPresenter(): ForemanDetailInfoPresenter {
        return ForemanDetailInfoPresenter(this, activity)
    }

    override fun setListener() {
    }

    companion object {
        fun start(msg: String): ForemanDetailInfoFragment {
            var fragment = ForemanDetailInfoFragment()
            var bundle = Bundle()
            bundle.putString("msg", msg)
            fragment.arguments = bundle
            return fragment
        }
    }
}
