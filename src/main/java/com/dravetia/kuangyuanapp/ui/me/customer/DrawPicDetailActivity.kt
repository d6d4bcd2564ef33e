/*
 * Shows one drawing record read-only (its name, photos, uploader and time), loaded through the
 * same presenter that the add/edit screen uses. init stores tid and editId on the presenter and
 * loads the record unless editId is "0". onLoadSuccess fills the views and uses edit_show to
 * decide whether the edit button appears. The button opens DrawPicAddEditActivity for the same
 * record. When that screen saves, it posts RefreshPageEvent, which onRefresh receives to reload so
 * these details stay current.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle

import com.dravetia.kuangyuanapp.PView.customer.IDrawPicAddEditView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response2.GetDrawPicAddEditBody
import com.dravetia.kuangyuanapp.insertImageListKT
import com.dravetia.kuangyuanapp.presenter.customer.DrawPicAddEditPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithIntent

import kotlinx.android.synthetic.main.activity_draw_pic_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DrawPicDetailActivity : BaseTitleBarActivity<DrawPicAddEditPresenter>(), IDrawPicAddEditView {


    /**
     * Photo paths bound to the adapter; onLoadSuccess clears it on every load so repeated
     * refreshes don't duplicate entries.
     */
    var list = arrayListOf<String>()

    override fun getPresenter(): DrawPicAddEditPresenter {
        return DrawPicAddEditPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("施工图纸")
    }

    /**
     * Receives events only because init calls setNeedEventBus; the "0" check skips reloading when
     * there is no record to fetch.
     */
    @Subscribe
    public fun onRefresh(event: RefreshPageEvent) {
        if(mPresenter.editId != "0") {
            mPresenter.loadContent()
        }
    }

    override fun init() {
        // Must run for onRefresh to receive RefreshPageEvent posted by the add/edit screen.
        setNeedEventBus()

        val bundle = intent.getKuangBundle()
        val tid = bundle.getArgumentsKuangId()
        val editId = bundle.getString("editId", "0")

        mPresenter.tid = tid
        mPresenter.editId = editId

        if(editId != "0") {
            mTitleBar.setTitleText("施工图纸")
            mPresenter.loadContent()
        }

        rv_draw_pic_add.adapter = ImageSmall74Adapter(list, this)
        // Unlike the add/edit screen, picked images are appended to the current list instead of
        // replacing it; each pick is capped at 9.
        iv_add_img.insertImageListKT(this, 9) { selectList ->
            list.addAll(selectList)
            rv_draw_pic_add.adapter?.notifyDataSetChanged()
        }

        btn_add.setOnClickListener {
            // tid read from the bundle may be null, and then the tap does nothing.
            tid?.let {
                DrawPicAddEditActivity.start(it, editId)
            }
        }
    }

    /**
     * Posts the same event this screen subscribes to, then closes.
     */
    override fun onSuccess() {
        EventBus.getDefault().post(RefreshPageEvent())
        finish()
    }

    override fun onLoadSuccess(body: GetDrawPicAddEditBody?) {
        body?.item?.let { item ->
            tv_name.setText(item.type)
            list.clear()
            item.photos.forEach {
                list.add(it.photo)
            }
            rv_draw_pic_add.adapter?.notifyDataSetChanged()

            rl_info.show()
            tv_upload_person.setText(item.realname)
            tv_upload_time.setText(item.dateline)
        }
        // Runs even when body is null; a null body or any edit_show other than 1 hides the edit
        // button.
        if(body?.edit_show == 1) {
            btn_add.show()
        } else {
            btn_add.hide()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_draw_pic_detail
    }

    companion object {
        /**
         * With editId "0" nothing is loaded, so the fields and button keep their layout defaults.
         */
        fun start(tid : String, editId : String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            bundle.putString("editId", editId)
            val intent = Intent()
            intent.putKuangBundle(bundle)
            intent.startActivityWithIntent(DrawPicDetailActivity::class.java)
        }

    }
}
