/*
 * Shows the agreements for an id taken from the starting intent, one row per item with its type as
 * the title and its image. A row whose qianshu is 0 hides its check label and ignores taps. Other
 * rows open either a supplement URL or the contract PDF. onSuccess installs a fresh adapter for
 * every load.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.PView.me.member.IAgreementDetailListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetAgreementDetailBody
import com.dravetia.kuangyuanapp.presenter.me.member.AgreementDetailListPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager

class AgreementDetailListActivity : BaseTitleBarActivity<AgreementDetailListPresenter>(),
    IAgreementDetailListView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "协议"
    }

    override fun getPresenter(): AgreementDetailListPresenter {
        return AgreementDetailListPresenter(this, this)
    }

    override fun init() {
        val kuangId = intent.getKuangId()
        // The second argument is the string "true", not a Boolean.
        mPresenter.loadContent(kuangId, "true")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_orignal_list
    }

    override fun onSuccess(body: GetAgreementDetailBody) {
        findViewById<RecyclerView>(R.id.rv_original_list).adapter = MyAdapter(this, body.items)
    }


    class MyAdapter(
        context: Context,
        list: MutableList<GetAgreementDetailBody.ItemsBean>
    ) : BaseRVAdapter<GetAgreementDetailBody.ItemsBean>(context, list) {
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetAgreementDetailBody.ItemsBean
        ) {
            holder.itemView.run {
                findViewById<TextView>(R.id.tv_title).text = t.type
                findViewById<ImageView>(R.id.iv_img).loadImage(t.img)
                if (t.qianshu == 0) {
                    // INVISIBLE rather than GONE keeps the check view's space, so the row layout
                    // does not shift. Both branches are set because row views are recycled.
                    findViewById<TextView>(R.id.check).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.check).visibility = View.VISIBLE
                }

            }
        }

        /**
         * Taps on rows whose qianshu is 0 do nothing, matching the hidden check label. Otherwise a
         * supplement of exactly "1" opens supplement_url through GoUrlManager, and nothing opens
         * if getInstance returns null. Any other value, null included, opens contract_path in
         * PDFActivity through its startNotCache entry. The literal sits on the left, so a null
         * supplement compares safely.
         */
        override fun onItemClick(t: GetAgreementDetailBody.ItemsBean, pos: Int) {
            if (t.qianshu != 0) {
                if ("1" == t.supplement) {
                    GoUrlManager.getInstance()?.go(t.supplement_url)
                } else {
                    PDFActivity.startNotCache(t.contract_path)
                }
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_agreement_detail
        }
    }
}
