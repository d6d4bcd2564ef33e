/*
 * Shows one designer's profile. The id from the launching intent drives a presenter fetch and is
 * passed to three tabbed fragments for cases, diary and comments. When the presenter calls
 * loadSuccess, the header views are filled, digits in the experience text and the work count are
 * bolded, style tags are listed, and the share and more buttons are wired to the loaded body. The
 * order button opens a single reused YuYueDialog carrying the same id. A Baidu statistics timed
 * event runs from onCreate to onDestroy, labelled with the name text.
 */
package com.dravetia.kuangyuanapp.ui.designer

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.PersistableBundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.baidu.mobstat.StatService
import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.PView.designer.IDesignerDetailView
import com.dravetia.kuangyuanapp.adapters.DesignerDetailPagerAdapter
import com.dravetia.kuangyuanapp.adapters.DesignerDetailStyleAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailBody
import com.dravetia.kuangyuanapp.presenter.designer.DesignerDetailPresenter
import com.dravetia.kuangyuanapp.utils.dialog.YuYueDialog
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue
import com.dravetia.kuangyuanapp.zhibo.MorerActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import kotlinx.android.synthetic.main.activity_designer_detail.*

class DesignerDetailActivity : BaseFuncActivity<DesignerDetailPresenter>(), IDesignerDetailView {
    // Designer id read from the intent in init; it is also stamped onto the loaded body, given to
    // the dialog and attached to the statistics event.
    var id: String? = null
    // Kept as a field, unlike the other two fragments, so loadSuccess can hand it the fetched
    // body.
    var caseFragment: DesignerCaseFragment? = null
    override fun init() {

        id = getKuangId(intent)
        mPresenter.getIndex(id)
        // One bundle holding the id is shared as the arguments of all three fragments.
        val bundle = Bundle()
        caseFragment = DesignerCaseFragment()
        bundle.putArgumentsKuangId(id)
        caseFragment?.arguments = bundle
        var commonentFragment = DesignerCommentFragment()
        commonentFragment.arguments = bundle
        var diaryFragment = DesignerDiaryFragment()
        diaryFragment.arguments = bundle
        // The order of adds sets the tab order: cases, diary, comments.
        list.add(caseFragment!!)
        list.add(diaryFragment)
        list.add(commonentFragment)
        vp_designer_detail.adapter = DesignerDetailPagerAdapter(supportFragmentManager, list)
        // With three pages, a limit of 3 keeps every fragment alive while switching tabs instead
        // of recreating them.
        vp_designer_detail.offscreenPageLimit = 3
        // Clears any existing tabs before setupWithViewPager builds one tab per adapter page.
        tab_layout.removeAllTabs()
        tab_layout.setupWithViewPager(vp_designer_detail)
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Collapses the position to 0 for the first tab and 1 for any other.
                if (tab_layout.selectedTabPosition == 0) {
                    selectedTabPositifon = 0
                } else {
                    selectedTabPositifon = 1
                }
            }
        })
    }

    private var selectedTabPositifon = 0
    var dialog: YuYueDialog? = null
    var list: ArrayList<BaseFragment> = arrayListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_designer_detail
    }

    override fun setListener() {
        iv_back.setOnClickListener {
            finish()
        }
        btn_order.setOnClickListener {
            showDialog()
        }
    }

    override fun getPresenter(): DesignerDetailPresenter {
        return DesignerDetailPresenter(this)
    }

    // Creates the dialog once; later taps dismiss the existing instance, refresh its id and show
    // it again.
    private fun showDialog() {
        if (dialog == null) {
            dialog = YuYueDialog(this)
        } else {
            dialog?.dismiss()
        }
        dialog?.setId(id)
        dialog?.show()
    }

    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false, R.color.white)
    }

    companion object {
        fun start(id: String) {
            id.startActivityWithId(DesignerDetailActivity::class.java)
        }
    }

    // Bolds the first occurrence of spantext in text; if spantext is absent, indexOf returns -1
    // and setSpan throws.
    private fun setSpan(text: String, spantext: String): SpannableString {
        val string = SpannableString(text)
        string.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(spantext),
                text.indexOf(spantext) + spantext.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    // Applies the same bolding in place to an existing SpannableString and returns it, so calls
    // can chain over several substrings.
    private fun setSpan(span: SpannableString, spantext: String): SpannableString {
        val text = span.toString()
        span.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(spantext),
                text.indexOf(spantext) + spantext.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }


    override fun loadSuccess(body: GetDesignerDetailBody) {
        // Overwrites the body's designer id with the intent id before the body reaches
        // caseFragment.
        body.designer_info.id = id
        caseFragment?.body = body
        GlideUtils.loadImageHeadRound(this, body.designer_info.face, iv_head)
        tv_position_tag.text = body.designer_info.position
        tv_name.text = body.designer_info.name
        tv_locate.text = body.designer_info.province_name + body.designer_info.city_name

        try {
            var string = SpannableString(body.designer_info.experience)
            // Each digit 1 to 9 bolds only its first occurrence; for "12年经验", '1' bolds index 0
            // and '2' bolds index 1, while 0 is never bolded.
            body.designer_info.experience.forEach {
                if (it in '1'..'9') {
                    string = setSpan(string, it.toString())
                }
            }
            tv_experience.text = string
        } catch (e: Exception) {
            tv_experience.text = body.designer_info.experience
        }
        // The number is appended to the label, so it is always found; with case_num 35 the text is
        // 作品数35 and indices 3 to 5 are bolded.
        tv_case_num.text = setSpan("作品数" + body.designer_info.case_num, body.designer_info.case_num.toString())
        // Styles arrive comma separated; an empty string yields a single empty tag.
        val list = body.designer_info.styles.split(",")
        rv_styles.adapter = DesignerDetailStyleAdapter(list, this)
        iv_share.setOnClickListener {
            ShareUtils.shareBroadView(this, "给您推荐" + body.designer_info.name, link = body.share_url)
        }
        text_more.setOnClickListener {
            val intent = Intent(this, MorerActivity().javaClass)
            // Passes the whole loaded body as the INFO extra.
            intent.putExtra("INFO", body)
            startActivity(intent)
        }
    }

    //加入百度统计功能
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts timed event 10004, labelled with tv_name's current text.
        StatService.onEventStart(this, "10004", tv_name.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // This overload runs only for activities using the persistAcrossReboots persistable mode.
        // Its super call runs the single-argument onCreate, which starts the timed event.
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onDestroy() {
        super.onDestroy()
        val map = mapOf(id to "id")
        // Ends the event with the same event id and name label used by onEventStart, attaching a
        // map that holds the designer id.
        StatService.onEventEnd(this, "10004", tv_name.text.toString(), map)
    }

}
