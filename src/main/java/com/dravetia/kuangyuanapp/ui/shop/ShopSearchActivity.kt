/*
 * Search entry screen. init asks the presenter for hot keywords, and onKeyWordSuccess shows them
 * in rv_search_hot. Tapping a keyword copies it into et_search and opens the results through
 * ShopSearchResultActivity.start. A non-empty query sent with editor action 3 does the same, and
 * tv_cancel finishes the screen.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.shop.IShopSearchView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.HotKeyWordAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.presenter.shop.ShopSearchPresenter
import kotlinx.android.synthetic.main.activity_shop_search.*

class ShopSearchActivity : BaseFuncActivity<ShopSearchPresenter>(), IShopSearchView {
    override fun getPresenter(): ShopSearchPresenter = ShopSearchPresenter(this)
    override fun setListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }

        et_search.setOnEditorActionListener { v, actionId, event ->
            if (!checkIsEmpty(et_search)) {
                // Only action id 3 with non-empty text opens results; any other action, or empty
                // text, does nothing here.
                if (actionId == 3) {
                    ShopSearchResultActivity.start(et_search.text.toString())
                }
            }
            // Returning false reports the action as not consumed, so the editor's default handling
            // still runs.
            false
        }
    }

    override fun init() {
        mPresenter.getKeyWord()
    }

    override fun onKeyWordSuccess(getShopKeyBody: MutableList<String>) {
        val adapter = HotKeyWordAdapter(this, getShopKeyBody)
        findViewById<RecyclerView>(R.id.rv_search_hot).adapter = adapter
        adapter.setListener {
            et_search.setText(it)
            ShopSearchResultActivity.start(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_shop_search
}
