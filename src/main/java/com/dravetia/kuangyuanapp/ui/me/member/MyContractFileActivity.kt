/*
 * Lists one contract's attachments and opens each one, sending PDFs to a PDF viewer and everything
 * else to an image preview dialog. start packs an id and a type string into an Intent. init reads
 * them back and captures them in the refresh listener. The presenter's result arrives in
 * onSuccess, which feeds body.file to the list. Rows show a fixed PDF icon, or the image loaded
 * through GlideUtils.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.DividerItemDecoration

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.member.IMyContractFileView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response2.GetMyContractFileBody
import com.dravetia.kuangyuanapp.presenter.me.member.MyContractFilePresenter
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import kotlinx.android.synthetic.main.activity_common_list.*

class MyContractFileActivity :BaseTitleBarActivity<MyContractFilePresenter>(), IMyContractFileView{



    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("附件列表")
    }

    override fun getPresenter(): MyContractFilePresenter {
        return MyContractFilePresenter(this)
    }

    companion object{
        /**
         * MyContractActivity calls this with a contract's id and type. The type goes under the
         * extra key "type", which init reads back with getStringExtra, so the two keys must stay
         * the same. The id travels through the matching putKuangId and getKuangId pair.
         */
        fun start(id:String,type:String){
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("type",type)
            intent.startActivityWithIntent(MyContractFileActivity::class.java)
        }
    }

    override fun init() {
        val contractId = intent.getKuangId()
        // getStringExtra returns null when the extra is absent, so payType is nullable and is
        // handed to the presenter as it is.
        val payType = intent.getStringExtra("type")

        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(false)
            .setAdapter(MyAdapter(this, ArrayList()))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks ignore the page and send the same request, using the id and type
                // captured from the Intent when init ran.
                override fun onLoadMore(page: Int) {
                    mPresenter.getMyContractFile(contractId,payType)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.getMyContractFile(contractId,payType)
                }
            })
        // The divider is added to the inner recyclerView after the builder chain, which puts a
        // vertical separator between rows.
        rv_common_list.recyclerView.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
    }

    override fun setListener() {
    }

    override fun onSuccess(body: GetMyContractFileBody) {
        rv_common_list.handleData(body.file)
    }

    class MyAdapter(context: Context, list: MutableList<GetMyContractFileBody.FileBean>) : BaseRVAdapter<GetMyContractFileBody.FileBean>(context, list) {

        override fun onItemClick(t: GetMyContractFileBody.FileBean, pos: Int) {
            // The check is an exact string match on "pdf", so any other value, including a
            // differently cased one, is treated as an image.
            if (t.type=="pdf"){
                PDFActivity.start(GlideUtils.checkUrl(t.file))
            }else{
                // list holds only the non-PDF files, so its indexes differ from adapter positions,
                // and imagePos converts one to the other. For data [img, pdf, img, img] and a tap
                // at pos 3, the earlier non-PDF items are at indexes 0 and 2. That makes imagePos
                // 2, which is the third entry of list.
                val list = data.filter { it.type !="pdf" }.map { it.file }
                // position of the clicked item among the images only
                val imagePos = data.filterIndexed { i, it -> i < pos && it.type != "pdf" }.size

                ImagePreViewDialog(context, list, imagePos).show()

            }
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMyContractFileBody.FileBean) {
            // Both branches set the ImageView. Recycled holders would otherwise keep the previous
            // row's picture.
            if (t.type=="pdf"){
                holder.itemView.findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.ic_pdf)
            }else{
                GlideUtils.loadImage(context,t.file,holder.itemView.findViewById<ImageView>(R.id.iv_img))
            }
        }

        override fun getLayoutId(): Int = R.layout.item_my_contract_file
    }

    override fun getLayoutId(): Int = R.layout.activity_common_list



}
