/*
 * Provides the screen for adding a new drawing entry or editing an existing one, with the mode
 * chosen by the editId passed to start. init hands tid and editId to the presenter and, in edit
 * mode, asks it to load the record, whose result comes back through onLoadSuccess to prefill the
 * name and photo list. The shared list backs the RecyclerView adapter and is what savePic
 * receives. onSuccess then posts RefreshPageEvent so that listening screens reload, and closes
 * this one.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle

import com.dravetia.kuangyuanapp.PView.customer.IDrawPicAddEditView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDelete74Adapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.http.response2.GetDrawPicAddEditBody
import com.dravetia.kuangyuanapp.insertImageListKT
import com.dravetia.kuangyuanapp.presenter.customer.DrawPicAddEditPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithIntent

import kotlinx.android.synthetic.main.activity_draw_pic_add_edit.*

import org.greenrobot.eventbus.EventBus

class DrawPicAddEditActivity : BaseTitleBarActivity<DrawPicAddEditPresenter>(), IDrawPicAddEditView {

    /**
     * Photo paths shown by the adapter and sent to savePic; it is changed in place and followed by
     * notifyDataSetChanged so the adapter bound in init redraws.
     */
    var list = arrayListOf<String>()

    override fun getPresenter(): DrawPicAddEditPresenter {
        return DrawPicAddEditPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加施工图纸")
    }

    override fun init() {
        val bundle = intent.getKuangBundle()
        val tid = bundle.getArgumentsKuangId()
        // A missing editId falls back to "0", the add-mode value.
        val editId = bundle.getString("editId", "0")

        mPresenter.tid = tid
        mPresenter.editId = editId

        // an editId of "0" means a new drawing is being added
        if(editId != "0") {
            mTitleBar.setTitleText("修改施工图纸")
            mPresenter.loadContent()
        }

        rv_draw_pic_add.adapter = ImageSmallWithDelete74Adapter(list, this)
        // Each pick from the image chooser, capped at 9, replaces the whole list, so photos loaded
        // in edit mode or picked earlier are dropped rather than merged.
        iv_add_img.insertImageListKT(this, 9) { selectList ->
            list.clear()
            list.addAll(selectList)
            rv_draw_pic_add.adapter?.notifyDataSetChanged()
        }

        btn_add.setOnClickListener {
            // When checkIsEmpty reports the name field as empty, the save is aborted; an empty
            // photo list is still sent.
            if(checkIsEmpty(et_name)) {
                return@setOnClickListener
            }
            mPresenter.savePic(list, et_name.text.toString())
        }
    }

    override fun onSuccess() {
        // DrawPicDetailActivity subscribes to this event and reloads its record, so it shows the
        // saved changes after this screen closes.
        EventBus.getDefault().post(RefreshPageEvent())
        finish()
    }

    override fun onLoadSuccess(body: GetDrawPicAddEditBody?) {
        // A null body or item leaves the form untouched; loaded photos are appended after whatever
        // list already holds.
        body?.item?.let { item ->
            et_name.setText(item.type)
            item.photos.forEach {
                list.add(it.photo)
            }
            rv_draw_pic_add.adapter?.notifyDataSetChanged()

            rl_info.show()
            tv_upload_person.setText(item.realname)
            tv_upload_time.setText(item.dateline)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_draw_pic_add_edit
    }

    companion object {
        /**
         * Passing editId "0" opens add mode; any other value loads that record for editing.
         */
        fun start(tid : String, editId : String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            bundle.putString("editId", editId)
            val intent = Intent()
            intent.putKuangBundle(bundle)
            intent.startActivityWithIntent(DrawPicAddEditActivity::class.java)
        }

    }
}
