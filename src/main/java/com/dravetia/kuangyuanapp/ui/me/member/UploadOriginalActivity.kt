/*
 * Shows one tender's contact, title and area, and lists its uploaded photos, letting the user add,
 * delete and submit photos when the server allows editing. init sets up an empty adapter and asks
 * the presenter to load content for the id taken from the intent. onSuccess fills the header,
 * switches edit mode on or off and wires the upload and submit actions. Each upload reported back
 * through onUploadPicSuccess is appended to the adapter, and submit sends the adapter's whole
 * current list with the tender id.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import com.dravetia.kuangyuanapp.PView.me.member.IUploadOriginalView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetOriginalBody
import com.dravetia.kuangyuanapp.presenter.me.member.UploadOriginalPresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.insertImageKT
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.showWarning
import kotlinx.android.synthetic.main.item_original.view.*
import kotlinx.android.synthetic.main.upload_original.*

class UploadOriginalActivity : BaseTitleBarActivity<UploadOriginalPresenter>(), IUploadOriginalView {

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("上传原始图")
    }

    override fun getLayoutId(): Int {
        return R.layout.upload_original
    }

    var adapter: MyAdapter? = null
    override fun getPresenter(): UploadOriginalPresenter {
        return UploadOriginalPresenter(this, this)
    }

    override fun init() {
        // The adapter starts empty with blank info text so rv_list already has an adapter before
        // the load returns; onSuccess fills in both later.
        adapter = MyAdapter(this, "", ArrayList())
        rv_list.adapter = adapter
        val kuangId: String? = intent.getKuangId()
        mPresenter.loadContent(kuangId)
    }

    override fun onSuccess(originalBody: GetOriginalBody) {
        tv_name.text = originalBody.tenders.contact
        tv_title.text = originalBody.tenders.title
        tv_mj.text = originalBody.tenders.house_mj
        // Editing is on only when edit_show is exactly 1; null or any other value hides the delete
        // icons. The flag is set before setNewData so the rebound rows use it.
        adapter?.isEdit = null != originalBody.edit_show && originalBody.edit_show == 1
        if (originalBody.info != null) {
            val info =
                originalBody.info.add_time + " " + originalBody.info.creator_name + " 上传"
            adapter?.info = info
            adapter?.setNewData(originalBody.info.photos)
        }
        val edit_show = originalBody.edit_show
        // Same rule as isEdit: for example, edit_show 0 or null hides both the add area and the
        // submit button.
        if (null == edit_show || edit_show != 1) {
            ll_edit.hide()
            btn_submit.hide()
        } else {
            ll_edit.show()
            btn_submit.show()
        }
        // Each picked image goes to the presenter, and a successful upload comes back through
        // onUploadPicSuccess.
        ll_edit.insertImageKT(this) {
            mPresenter.uploadPicture(it)
        }
        btn_submit.setOnClickListener {
            // Sends whatever the adapter holds at click time, so photos added or removed since
            // loading are reflected.
            mPresenter.submitAll(adapter?.data, originalBody.tenders.tenders_id)
        }
    }

    override fun onUploadPicSuccess(picUrl: String?, picName: String) {
        // The new photo is added at the end of the list and shown with the same adapter-wide info
        // text as the loaded photos.
        adapter?.addData(GetOriginalBody.PhotosBean().apply {
            filename = picName
            photo = picUrl
        })
    }

    override fun onSubmitSuccess(it: Any?) {
        ToastUtil.showToast("提交成功！")
    }

    class MyAdapter(context: Context, var info: String, list: MutableList<GetOriginalBody.PhotosBean>) :
        BaseRVAdapter<GetOriginalBody.PhotosBean>(context, list) {
        var isEdit = false
        override fun getLayoutId(): Int {
            return R.layout.item_original
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetOriginalBody.PhotosBean
        ) {
            holder.itemView.iv_img.loadImage(t.photo)
            holder.itemView.tv_name.text = t.filename
            // info is a single string shared by every row, so all rows show the same time and
            // creator line.
            holder.itemView.tv_info.text = info
            if (isEdit) {
                holder.itemView.iv_del.show()
            } else {
                holder.itemView.iv_del.hide()
            }
            holder.itemView.iv_del.setOnClickListener {
                // The row is removed only after the user confirms the warning, which changes the
                // list that submit later sends.
                context.showWarning("确定删除吗?") {
                    remove(t)
                }
            }
            holder.itemView.iv_img.setOnClickListener {
                val strings = ArrayList<String>()
                // The preview gets every photo URL in the current list order and opens at the
                // tapped row's position.
                data.forEach {
                    strings.add(it.photo)
                }
                ImagePreViewDialog(context, strings, position).show()
            }
        }
    }
}
