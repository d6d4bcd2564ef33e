/*
 * Shows one case's detail screen: init reads the case id from the launching intent, asks the
 * presenter to load it and records the view, and the presenter answers through loadSuccess, which
 * fills the photo pager, page counter, style list, title and thumbnail strip. The id kept in the
 * field is later handed to the booking dialog opened from the submit button, so init must run
 * before that button is used.
 */
package com.dravetia.kuangyuanapp.ui.cases

import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.cases.ICaseDetailView
import com.dravetia.kuangyuanapp.adapters.CaseDetailStyleAdapter
import com.dravetia.kuangyuanapp.adapters.ImageCaseDetailAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmallAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetCaseDetailBody
import com.dravetia.kuangyuanapp.presenter.cases.CaseDetailPresenter
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.dialog.YuYueCaseDialog
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.widget.AppViewUtils
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue

import kotlinx.android.synthetic.main.activity_case_detail.*

class CaseDetailActivity : BaseFuncActivity<CaseDetailPresenter>(), ICaseDetailView {


    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            showDialog()
        }
    }

    override fun getPresenter(): CaseDetailPresenter {
        return CaseDetailPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_case_detail
    }

    override fun init() {
        // May be null if the intent carried no id; it is still passed on to the presenter, the
        // view recorder and the dialog.
        id = intent.getKuangId()
        mPresenter.getIndex(id)
        AppViewUtils.viewCase(id)
    }

    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false, R.color.white)

    }

    var id: String? = null

    var dialog: YuYueCaseDialog? = null

    // Builds the dialog once and reuses it; if one already exists it is dismissed first, then
    // given the current id and shown again.
    private fun showDialog() {
        if (dialog == null) {
            dialog = YuYueCaseDialog(this)
        } else {
            dialog?.dismiss()
        }
        dialog?.setId(id)
        dialog?.show()
    }

    override fun loadSuccess(body: GetCaseDetailBody) {
        // Collects just the photo URLs, in server order, so the pager, counter and thumbnail strip
        // all share one index.
        val pics = ArrayList<String>()
        for (i in body.case_photos) {
            pics.add(i.photo)
        }
        // Tapping a large image reveals the big-image layer and opens the web detail page for this
        // case.
        vp_pics.adapter = ImageCaseDetailAdapter(pics, this) { i ->
            ll_bigModel.visibility = View.VISIBLE
            WebUtils.goToCaseDetail(body.case_info.case_id)
        }

        vp_pics.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                LogUtil.d("======onPageScrolled===$position")
            }

            // Converts the zero-based page to a one-based counter, e.g. position 0 of 5 photos
            // shows "1/5".
            override fun onPageSelected(position: Int) {
                tv_num_index.text = "${position + 1}/${pics.size}"
            }

        })

        val styles = body.case_info.case_attr
        rv_style_list.adapter = CaseDetailStyleAdapter(styles, this)
        tv_name.text = body.case_info.title

        val adapter = ImageSmallAdapter(pics, this)
        rv_pic_list.adapter = adapter
        // Selecting any thumbnail opens the same web case detail page; the path and position are
        // not used.
        adapter.setOnSelectedListener { path, position ->
            WebUtils.goToCaseDetail(body.case_info.case_id)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Entry point for other screens; the id goes into the intent that init later reads back.
         */
        fun start(id: String) {
            startActivityWithId(id, CaseDetailActivity::class.java)
        }
    }
}
