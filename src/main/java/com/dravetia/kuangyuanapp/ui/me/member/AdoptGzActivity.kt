/*
 * Shows the supervisors who bid on a tender, marks the adopted one, and lets the user adopt one.
 * init passes the intent's id to the presenter. The presenter's answer arrives in onSuccess, which
 * builds MyAdapter with the tenders_id from the response and with the presenter itself. An adopt
 * tap posts supervisor_id and that tid. On success the adapter calls the presenter directly to
 * reload, which ends in onSuccess rebuilding the adapter.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import com.dravetia.kuangyuanapp.PView.me.member.IAdoptDesignerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.MenuEnum
import com.dravetia.kuangyuanapp.enums.RoleEnum
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAdoptDesignerBean
import com.dravetia.kuangyuanapp.http.response2.GetAdopterDesignerBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.presenter.me.member.AdopterGzPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.designer.ForemanDetailActivity
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import kotlinx.android.synthetic.main.activity_adopter_designer.*
import kotlinx.android.synthetic.main.item_adopter_designer.view.*

class AdoptGzActivity : BaseTitleBarActivity<AdopterGzPresenter>(), IAdoptDesignerView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(MenuEnum.menu02.title)
    }


    override fun getPresenter(): AdopterGzPresenter {
        return AdopterGzPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_adopter_designer
    }

    override fun init() {
        // The intent id is used only for this first load; later reloads use the tenders_id taken
        // from the response.
        val kuangId = intent.getKuangId()
        mPresenter.loadContent(kuangId)
    }

    // Keeps tid and the presenter because the adopt click handlers need both to post the adoption
    // and reload.
    class MyAdapter(context: Context, tid: String, p: AdopterGzPresenter, list: MutableList<GetAdopterDesignerBody.ItemsBean>) : BaseRVAdapter<GetAdopterDesignerBody.ItemsBean>(context, list) {
        var tid: String
        var p: AdopterGzPresenter

        init {
            this.tid = tid
            this.p = p
        }

        override fun getLayoutId(): Int {
            return R.layout.item_adopter_designer
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetAdopterDesignerBody.ItemsBean) {
            // The VIP badge is hidden on every row.
            holder.itemView.iv_vip.hide()
            holder.itemView.iv_head.loadHead(t.face)
            // Tapping the avatar opens ForemanDetailActivity for this supervisor with the gz role
            // value.
            holder.itemView.iv_head.setOnClickListener { ForemanDetailActivity.start(t.supervisor_id, RoleEnum.gz.value) }

            holder.itemView.tv_name.text = t.contact
            holder.itemView.iv_pic.loadImageCorner(t.thumb)
            // An is_adopt value of 1 shows the adopted mark; any other value hides it.
            if (t.is_adopt != 1) {
                holder.itemView.iv_agree.hide()
            } else {
                holder.itemView.iv_agree.show()
            }

            // adopt_show == 1 shows the adopt button; the listener below is set either way, but it
            // can only be tapped while the button is visible.
            if (t.adopt_show != 1) {
                holder.itemView.tv_adopt.hide()
            } else {
                holder.itemView.tv_adopt.show()
            }

            holder.itemView.tv_adopt.setOnClickListener {
                val bean = PostAdoptDesignerBean()
                bean.supervisor_id = t.supervisor_id
                bean.tid = tid
                Http.getService().postAdoptGz(bean)
                        .compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any>() {
                            override fun onSuccess(t: Any?) {
                                ToastUtil.showToast("采纳成功！")
                                // Reloading through p ends in onSuccess, which sets a new adapter,
                                // so the is_adopt marks and adopt buttons reflect the new
                                // adoption.
                                p.loadContent(tid)
                            }
                        })
            }

            //点击查看大图
            holder.itemView.iv_pic.setOnClickListener {
                // The preview receives every row's thumb and opens at this row; for example,
                // tapping the third row opens the image at index 2 of that list.
                ImagePreViewDialog(context, data.map { it.thumb }, position).show()
            }
        }

    }

    override fun onSuccess(designerBody: GetAdopterDesignerBody?) {
        // A null body sets the adapter to null, which clears the list. Otherwise tid comes from
        // designerBody.tenders.tenders_id, not from the intent.
        rv_list.adapter = if (designerBody == null) null else MyAdapter(this, designerBody.tenders.tenders_id, mPresenter, designerBody.items)
    }
}
