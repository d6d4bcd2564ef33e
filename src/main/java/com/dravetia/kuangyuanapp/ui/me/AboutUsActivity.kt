/*
 * Shows the app's about screen: the installed version name and a four-row menu whose rows act by
 * index, to check for updates, open the contact phone screen, or open the user agreement and
 * privacy pages. An update check goes through the presenter built in getPresenter, and its result
 * comes back in onUpdateSuccess. That method either reports that the app is current or shows a
 * dialog that offers the new version through MarketUtils. The order of labels in the list must
 * match the position branches in the click handler.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.app.Dialog
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.me.IAboutUsView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.VersionData
import com.dravetia.kuangyuanapp.presenter.me.AboutUsPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.MarketUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.VersionUtils
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class AboutUsActivity:BaseFuncActivity<AboutUsPresenter>(),IAboutUsView {
    override fun init() {
        findViewById<ImageView>(R.id.close)
            .setOnClickListener {
                finish()
            }
        supportActionBar?.show()
        // The light status bar flag and getColor(int) need API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        //显示APP的版本号
        findViewById<TextView>(R.id.version_code)
            .text = "版本" + VersionUtils.getVersionName(this)

        // Row index is what picks the action below, so reordering or inserting labels here shifts
        // which action each row runs.
        val list = ArrayList<String>().toMutableList()
        list.add("检查更新")
        list.add("服务热线")
        list.add("用户服务协议")
        list.add("用户隐私政策")
        findViewById<RecyclerView>(R.id.us_list)
            .adapter = CommonListCutomPositionAdapter(this,list, R.layout.layout_about_us_item,object :
            CommonListCutomPositionAdapter.CallBack<String> {
            override fun call(body: String, v: View, position: Int) {
                v.findViewById<TextView>(R.id.text)
                    .text = body
                // Position 3 is the last of the four rows, so only that row loses its separator
                // line.
                if (position == 3) {
                    v.findViewById<View>(R.id.sperate_line)
                        .hide()
                }
                v.setOnClickListener{
                    when (position) {
                        0 -> {
                            // The answer arrives asynchronously in onUpdateSuccess.
                            mPresenter.update()
                        }
                        1 -> {
                            LaunchUtils.launch(ContactPhoneActivity::class.java)
                        }
                        2 -> {
                            GoUrlManager
                                .getInstance()
                                ?.go("https://m.vendor.example/tenders/user_agreement")
                        }
                        3 -> {
                            GoUrlManager
                                .getInstance()
                                ?.go("https://m.vendor.example/tenders/privacy_policy")
                        }

                    }
                }
            }
        })
    }

    override fun getPresenter(): AboutUsPresenter {
        return AboutUsPresenter(this)
    }

    override fun onUpdateSuccess(t: VersionData) {
        // Only a version record with type "1" counts as an update; any other type is reported as
        // already current, without comparing version numbers.
        if (t.version.type != "1") {
            ToastUtil.showToast("已经是最新版本了")
            return
        }
        // A result of zero or more from compareVersion means the installed version is not older
        // than code_num, so no dialog is shown.
        if (Utils.compareVersion(VersionUtils.getVersionName(this), t.version.code_num) >= 0){
            ToastUtil.showToast("已经是最新版本了")
        } else {
            // An empty code_num is also treated as "already current", so the dialog only appears
            // with a non-empty remote version.
            if (TextUtils.isEmpty(t.version.code_num)){ ToastUtil.showToast("已经是最新版本了")} else {
                // The download URL is stored in a static field on MainActivity before the dialog
                // opens, so other code can read it later.
                MainActivity.downloadUrl = t.version.download_url
                CustomPopUpDialog(
                    this,
                    R.layout.heat_warn_app_update_dialog,
                    Gravity.CENTER,
                    object : CustomPopUpDialog.Call<String> {
                        override fun init(dialog: Dialog) {
                            dialog.findViewById<TextView>(R.id.content).text = t.version.remark
                            dialog.findViewById<TextView>(R.id.ok).setOnClickListener{
                                // The download URL and the app's package name are both handed to
                                // the market helper. The dialog stays open after this tap; only
                                // cancel dismisses it.
                                MarketUtils.getTools()
                                    .startMarket(t.version.download_url, this@AboutUsActivity,"com.dravetia.kuangyuanapp")
                            }
                            dialog.findViewById<TextView>(R.id.cancel)
                                .setOnClickListener {
                                    dialog.dismiss()
                                }
                        }

                        // This dialog has no pages or item list, so these callbacks do nothing.
                        override fun load(page: Int) {}
                        override fun onItemClick(result: String, v: View, dialog: Dialog) {}
                    }).show()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }
}
