/*
 * Shows the designers offered for one id taken from the starting intent and lets the user adopt
 * one of them. init passes the id to the presenter, and the loaded body arrives in onSuccess,
 * which installs a fresh adapter over its items. Each row shows avatar, name and thumbnail, opens
 * the designer's detail on an avatar tap and previews every thumbnail on a picture tap. Its adopt
 * button posts the choice and then asks the presenter to load the same id again, so the flags are
 * redrawn.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.me.member.IAdoptDesignerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.MenuEnum
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAdoptDesignerBean
import com.dravetia.kuangyuanapp.http.response2.GetAdopterDesignerBody
import com.dravetia.kuangyuanapp.presenter.me.member.AdopterDesignerPresenter
import com.dravetia.kuangyuanapp.ui.designer.DesignerDetailActivity
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog

class AdopterDesignerActivity : BaseTitleBarActivity<AdopterDesignerPresenter>(), IAdoptDesignerView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = MenuEnum.menu01.title
    }

    override fun getPresenter(): AdopterDesignerPresenter {
        return AdopterDesignerPresenter(this, this)
    }

    override fun init() {
        val kuangId = intent.getKuangId()
        mPresenter.loadContent(kuangId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_adopter_designer
    }

    /**
     * A null body yields a null adapter, so the list is emptied rather than left stale. The
     * adapter keeps tenders.tenders_id from the response, not the intent id, and that value drives
     * both the adopt request and the reload.
     */
    override fun onSuccess(body: GetAdopterDesignerBody?) {
        findViewById<RecyclerView>(R.id.rv_list).adapter =
            body?.let { MyAdapter(this, it.tenders.tenders_id, mPresenter, body.items) }
    }

    /**
     * The id and presenter are held here so each row's button can post and reload without going
     * back through the activity.
     */
    class MyAdapter(
        context: Context,
        var tid: String,
        var p: AdopterDesignerPresenter,
        list: MutableList<GetAdopterDesignerBody.ItemsBean>
    ) : BaseRVAdapter<GetAdopterDesignerBody.ItemsBean>(context, list) {
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetAdopterDesignerBody.ItemsBean
        ) {
            holder.itemView.findViewById<ImageView>(R.id.iv_head).loadHead(t.face)
            holder.itemView.findViewById<ImageView>(R.id.iv_head).setOnClickListener {
                DesignerDetailActivity.start(t.designer_id)
            }
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = t.name
            holder.itemView.findViewById<ImageView>(R.id.iv_pic).loadImageCorner(t.thumb)
            // Both branches are needed because RecyclerView reuses row views; without the hide
            // call a recycled row would keep an earlier item's marker. Only the value 1 shows it,
            // and any other value hides it.
            if (t.is_adopt == 1) {
                holder.itemView.findViewById<View>(R.id.iv_agree).show()
            } else {
                holder.itemView.findViewById<View>(R.id.iv_agree).hide()
            }
            if (t.adopt_show == 1) {
                holder.itemView.findViewById<View>(R.id.tv_adopt).show()
            } else {
                holder.itemView.findViewById<View>(R.id.tv_adopt).hide()
            }
            // The listener is attached even when the button is hidden. On a successful post it
            // toasts and reloads with tid; failure handling is left to SimpleDialogObserver's
            // defaults.
            holder.itemView.findViewById<View>(R.id.tv_adopt).setOnClickListener {
                val bean = PostAdoptDesignerBean()
                bean.designer_id = t.designer_id
                bean.tid = tid
                Http.getService().postAdoptDesigner(bean)
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<Any>() {
                        // Inside this observer t is the response value, not the row item, which is
                        // why the reload uses tid.
                        override fun onSuccess(t: Any?) {
                            ToastUtil.showToast("采纳成功！")
                            p.loadContent(tid)
                        }
                    })

            }
            holder.itemView.findViewById<View>(R.id.iv_pic).setOnClickListener {
                // The dialog gets the thumbnails of all loaded rows in list order and starts at
                // this row's index, so tapping the third row opens the preview at index 2.
                ImagePreViewDialog(context, data.map { it -> it.thumb }, position).show()

            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_adopter_designer
        }
    }


}
