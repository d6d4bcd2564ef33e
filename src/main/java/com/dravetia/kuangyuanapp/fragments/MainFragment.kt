/*
 * Hosts the main screen: a tab strip bound to a pager, plus top-bar buttons for posting, scanning,
 * customer service and search. init registers the scan-result handler, builds the pager and its
 * custom tab views, and installs a tab listener. That listener switches between a light bar that
 * shows normal_layout and pauses videof, and a dark video bar that shows the search icon and
 * starts videof. It also writes MainActivity.idfindMode. setListener wires the buttons, and its
 * scan button uses the launcher that init creates. showSearch and hideSearch swap normal_layout
 * and the search icon with a short slide.
 */
package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.fragments.IMainFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseFunFragementAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.presenter.fragments.MainFragmentPresenter
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.ask.SendAskActivity
import com.dravetia.kuangyuanapp.ui.richtext.RichTextActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.ui.video.SendVideoActivity
import com.dravetia.kuangyuanapp.ui.video.VideoDetailFragment
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.PopupMenuUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import kotlinx.android.synthetic.main.fragment_main.*

class MainFragment : BaseFuncFragment<MainFragmentPresenter>(), IMainFragment {
    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    // Assigned only in init; the scan button reads it, so a tap before init runs throws
    // UninitializedPropertyAccessException.
    private lateinit var launch: ActivityResultLauncher<Intent>
    override fun setListener() {
        add.setOnClickListener {
            // Each tap inflates a new popup, so the four option handlers below capture that
            // popup's own pw to dismiss.
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.announcement_detail, null, false)
            val video = view.findViewById<View>(R.id.video) as TextView
            val article = view.findViewById<View>(R.id.article) as TextView
            val question = view.findViewById<View>(R.id.question) as TextView
            val diary = view.findViewById<View>(R.id.diary) as TextView
            val pw = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            pw.animationStyle = R.anim.anim_pop
            pw.isTouchable = true
            // Returning false consumes no touch, so every event still goes through the popup's own
            // handling.
            pw.setTouchInterceptor(View.OnTouchListener { v, event -> false })
            pw.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Drops the popup below add, offset 30 px right and 10 px down.
            pw.showAsDropDown(add, 30, 10)
            video.setOnClickListener {
                // Every option runs the same guard: when logged out it opens login and returns
                // early, leaving the popup open; pw is dismissed only after the screen is
                // launched.
                if (!UserManger.getInstance().isLogin) {
                    App.toLogin()
                    return@setOnClickListener
                }
                LaunchUtils.launch(SendVideoActivity::class.java)
                pw.dismiss()
            }
            diary.setOnClickListener {
                if (!UserManger.getInstance().isLogin) {
                    App.toLogin()
                    return@setOnClickListener
                }
                PopupMenuUtil.getInstance().startDiary()
                pw.dismiss()
            }
            question.setOnClickListener {
                if (!UserManger.getInstance().isLogin) {
                    App.toLogin()
                    return@setOnClickListener
                }
                LaunchUtils.launch(SendAskActivity::class.java)
                pw.dismiss()
            }

            article.setOnClickListener {
                if (!UserManger.getInstance().isLogin) {
                    App.toLogin()
                    return@setOnClickListener
                }
                LaunchUtils.launch(RichTextActivity::class.java)
                pw.dismiss()
            }
        }
        // Scanning goes through launch so the result comes back to the callback registered in
        // init; logged-out users are sent to login instead.
        erweima.setOnClickListener {
            if (UserManger.getInstance().isLogin) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
        // getInstance() is nullable here, so when it yields null the safe call skips navigation
        // silently.
        kefu.setOnClickListener { GoUrlManager.getInstance()?.go("https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true") }

        sousuo.setOnClickListener {
            SearchIndexActivity.launch(SearchTypeEnum.company)
        }
    }

    override fun init() {
        // AndroidX requires registerForActivityResult to be called before the fragment is STARTED,
        // so init must run early in the lifecycle.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.data?.let { data ->
                val scan = CameraScan.parseScanResult(data)
                // A null intent (for example, a cancelled scan), a null parse result or an empty
                // string does nothing.
                scan?.takeIf { it.isNotEmpty() }?.let {
                    // Any result containing "http" is treated as a link; all other text is only
                    // shown in a toast.
                    if (it.contains("http")) {
                        // scan login: the logged-in token is appended to a scanned address on the app's own server
                        val token = UserManger.getInstance().token
                        // Foreign links open unchanged. Own links get the token appended: with
                        // token abc, a link with no query gains "?token=abc", and one ending
                        // "?a=1" becomes "?a=1&token=abc". A missing or empty token opens login
                        // instead.
                        if (!WebUtils.isOwnUrl(it)) WebUtils.goToOutSideCaseDetail(it)
                        else if (it.isNotEmpty() && token != null && token.isNotEmpty()) WebUtils.goToOutSideCaseDetail("$it${if (it.contains("?")) "&" else "?"}token=$token") else App.toLogin()
                    } else {
                        ToastUtil.showToast("解析结果：$it")
                    }
                }
            }
        }
        // Only homeFragment is added, so the pager holds a single page.
        var fragments: MutableList<Fragment> = mutableListOf()
        homeFragment = HomeFragment()
        homeFragment.subtitle = "发现"
        fragments.add(homeFragment)
        val devices = device_fragment
        devices.adapter = BaseFunFragementAdapter(childFragmentManager, fragments)
        // The pager neither saves nor restores its own state across recreation.
        devices.isSaveEnabled = false
        // Keeps up to two pages on each side of the current one alive.
        devices.offscreenPageLimit = 2
        val tablayout= tab_select
        tablayout.removeAllTabs()
        // setupWithViewPager creates one tab per adapter page, which replaces whatever
        // removeAllTabs cleared.
        tablayout.setupWithViewPager(devices)
        tablayout.tabMode=TabLayout.MODE_FIXED

        // The three tab labels share size and weight; black (white in video mode) marks the
        // selected one, and gray marks the rest.
        val attend = LayoutInflater.from(requireContext()).inflate(R.layout.tab_text, null) as TextView
        attend.textSize=18f
        attend.setTextColor(Color.parseColor("#A7ADB2"))
        attend.setTypeface(null,Typeface.BOLD)
        attend.text = "关注"
        val find = LayoutInflater.from(requireContext()).inflate(R.layout.tab_text, null) as TextView
        find.textSize=18f
        find.setTextColor(Color.BLACK)
        find.setTypeface(null,Typeface.BOLD)
        find.text = "发现"
        val video = LayoutInflater.from(requireContext()).inflate(R.layout.tab_text, null) as TextView
        video.textSize=18f
        video.setTextColor(Color.parseColor("#A7ADB2"))
        video.setTypeface(null,Typeface.BOLD)
        video.text = "视频"

        // Tab 0 starts with the "发现" label in black, matching homeFragment's subtitle.
        tab_select.getTabAt(0)!!.customView=find
        tab_select.selectTab(tab_select.getTabAt(0))
        // Branches on the selected tab's text; the "关注" and "发现" branches differ only in which
        // label turns black.
        tab_select.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.text=="关注"){
                    attend.setTextColor(Color.BLACK)
                    find.setTextColor(Color.parseColor("#A7ADB2"))
                    video.setTextColor(Color.parseColor("#A7ADB2"))
                    tab_select.getTabAt(0)!!.customView=attend
                    tab_select.getTabAt(1)!!.customView=find
                    tab_select.getTabAt(2)!!.customView=video
                    // Static flag read elsewhere: true for the light tabs, false for the video
                    // tab.
                    MainActivity.idfindMode = true
                    (context as MainActivity).whiteMode()
                    add.setImageResource(R.mipmap.s_shangchuan)
                    normal_layout.visibility=View.VISIBLE
                    sousuo.visibility=View.GONE
                    sousuo.setImageResource(R.mipmap.sicon_shousuo)

                    videof.custPause()
                }
                if (tab.text=="发现"){
                    attend.setTextColor(Color.parseColor("#A7ADB2"))
                    find.setTextColor(Color.BLACK)
                    video.setTextColor(Color.parseColor("#A7ADB2"))
                    tab_select.getTabAt(0)!!.customView=attend
                    tab_select.getTabAt(1)!!.customView=find
                    tab_select.getTabAt(2)!!.customView=video
                    MainActivity.idfindMode = true
                    (context as MainActivity).whiteMode()
                    add.setImageResource(R.mipmap.s_shangchuan)
                    normal_layout.visibility=View.VISIBLE
                    sousuo.visibility=View.GONE
                    sousuo.setImageResource(R.mipmap.sicon_shousuo)

                    videof.custPause()
                }
                // Video mode uses lighter gray labels, dark icons, and reveals the search icon
                // with the same slide as showSearch before starting playback.
                if (tab.text=="视频"){
                    attend.setTextColor(Color.parseColor("#C2C0BF"))
                    video.setTextColor(Color.WHITE)
                    find.setTextColor(Color.parseColor("#C2C0BF"))
                    tab_select.getTabAt(0)!!.customView=attend
                    tab_select.getTabAt(1)!!.customView=find
                    tab_select.getTabAt(2)!!.customView=video

                    MainActivity.idfindMode = false
                    (context as MainActivity).darkMode()
                    add.setImageResource(R.mipmap.shipin_shangc)
                    sousuo.setImageResource(R.mipmap.shipin_shousuo)
                    normal_layout.visibility=View.GONE
                    sousuo.visibility=View.VISIBLE
                    // Starts 100 px below its final spot and slides up over 300 ms; fillAfter
                    // false keeps no transform once it ends.
                    val isShow = TranslateAnimation(0f, 0f, 100f, 0f)
                    isShow.duration = 300
                    isShow.fillAfter = false
                    sousuo.startAnimation(isShow)
                    videof.custStart()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }
    lateinit var homeFragment: HomeFragment
    lateinit  var attion: AttentionFragment
   // Both tab branches call custPause or custStart on it, so it must be assigned before any tab is
   // selected.
   lateinit var videof: VideoDetailFragment
    companion object {
        var mainFragment: MainFragment? = null
        /**
         * Creates the fragment on first access and returns that same object on later reads until
         * mainFragment is reassigned.
         */
        val instance: MainFragment
            get() {
                if (mainFragment == null) {
                    mainFragment = MainFragment()
                }
                return mainFragment as MainFragment
            }
    }
    // Does nothing if normal_layout is already gone, which means search is already showing;
    // otherwise it hides the bar and slides the search icon up.
    fun showSearch(){
        if (normal_layout.visibility==View.GONE){
            return
        }
        normal_layout.visibility=View.GONE
        sousuo.visibility=View.VISIBLE
        val isShow = TranslateAnimation(0f, 0f, 100f, 0f)
        isShow.duration = 300
        isShow.fillAfter = false
        sousuo.startAnimation(isShow)
    }
    // Does nothing while normal_layout is visible; otherwise it slides the search icon down and
    // hides it.
    fun hideSearch(){
        if (normal_layout.visibility==View.VISIBLE){
            return
        }
        val isShow = TranslateAnimation(0f, 0f, 0f, 100f)
        isShow.duration = 300
        isShow.fillAfter = false
        sousuo.startAnimation(isShow)
        sousuo.visibility=View.GONE
        // Shows normal_layout after 330 ms, just past the 300 ms slide, so the two do not appear
        // together.
        normal_layout.postDelayed(Runnable {
            normal_layout.visibility=View.VISIBLE
        },330)
    }
}
