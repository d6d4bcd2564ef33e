/*
 * Shows a PDF whose address arrives as the intent's id. Once the storage permission is granted,
 * the text after the last slash names a file in the "pdf" directory. That file is either rendered
 * straight from this cache or downloaded there first and rendered when the download succeeds. The
 * same address is kept on the presenter so the download button can hand it to an external viewer.
 * The "cache" extra, set false only by startNotCache, forces a fresh download under a
 * timestamp-prefixed name instead of reusing the cached file.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.presenter.me.member.PdfPresenter
import com.dravetia.kuangyuanapp.utils.DownloadUtil
import com.dravetia.kuangyuanapp.utils.FileUtil
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_pdf.*
import java.io.File

class PDFActivity : BaseTitleBarActivity<PdfPresenter>() {
    /**
     * Read from the "cache" extra inside the permission callback in init; it stays true when the
     * extra is absent, as with start.
     */
    var needCache = true

    companion object{
        fun start(id: String) {
            startActivityWithId(id, PDFActivity::class.java)
        }
        /**
         * Same as start, but marks the launch so any cached copy is deleted and the PDF is fetched
         * again.
         */
        fun startNotCache(id: String){
            val intent = Intent()
            intent.putExtra("cache", false)
            putKuangId(intent,id)
            startActivityWithIntent(intent,PDFActivity::class.java)
        }
    }
    override fun getLayoutId(): Int =
        R.layout.activity_pdf

    override fun getPresenter(): PdfPresenter =
        PdfPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("附件详情")
    }

    override fun setListener() {
        btn_download.setOnClickListener {
            // url is empty when the intent carried no id, so this check avoids launching a view
            // intent for an empty address.
            if (mPresenter.url.isNullOrEmpty()) {
                ToastUtil.showToast("连接为空")
            } else {
                startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(mPresenter.url)))
            }
        }
    }

    override fun init() {
        // All loading happens inside onGranted, so nothing is shown unless MANAGE_EXTERNAL_STORAGE
        // is granted.
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    val path = FileUtil.getDirPath("pdf")
                    val id = getKuangId(intent)
                    needCache = intent.getBooleanExtra("cache", true)
                    LogUtil.d("linlian pdf $id")
                    mPresenter.url = id ?: ""
                    // The file name is the text after the last slash, e.g. ".../docs/report.pdf"
                    // gives "report.pdf"; a null id skips everything below.
                    val split = id?.split("/")
                    split?.get(split.size - 1)?.let {
                        // Only names ending in "pdf" are loaded; for any other address the view
                        // stays empty, though the download button still opens the address.
                        if (it.endsWith("pdf")) {
                            var finalFileName = it
                            val file = File("${path.absolutePath}/$it")
                            if (needCache) {
                                if (file.exists()) {
                                    pdfView.fromFile(file)
                                            .enableSwipe(true)
                                            .enableDoubletap(true) // 双击放大/缩小
                                            .swipeHorizontal(false) // 水平方向滑动
                                            .enableAntialiasing(true)
                                            .enableAnnotationRendering(true)
                                            .load()
                                } else {
                                    // On a cache miss the file is downloaded under its plain name,
                                    // so a later cached launch finds it at this same path.
                                    download(GlideUtils.checkUrl(id), path.absolutePath, it)
                                }
                            } else {
                                // Without caching, the old copy is removed and the new download
                                // gets a name prefixed with the current milliseconds, e.g.
                                // "123report.pdf", so it is written to a different path than the
                                // cached name.
                                if (file.exists()) {
                                    file.delete()
                                }
                                finalFileName = (System.currentTimeMillis().toString() + it)
                                download(GlideUtils.checkUrl(id), path.absolutePath, finalFileName)
                            }
                        }


                    }
                }
            })
    }

    /**
     * Fetches url into the directory path under the file name dd chosen by init, then renders the
     * result.
     */
    private fun download(url: String, path: String, dd: String) {

        DownloadUtil.get().download(url, path, dd, object : DownloadUtil.OnDownloadListener {


            override fun onDownloading(progress: Int) {
                Log.d("yeqinfu", "正在下载:$progress%")
                // Each progress value reported triggers its own toast.
                ToastUtil.showToast("正在下载:$progress%")
            }

            override fun onDownloadFailed(e: Exception?) {
                e?.printStackTrace()
                ToastUtil.showToast("下载失败")
            }

            override fun onDownloadSuccess(file:File) {
                // Unlike the cached path, this load starts at page 0, turns annotation rendering
                // off, and adds a scroll handle with 10 dp page spacing.
                pdfView.fromFile(file)
                        .defaultPage(0)
                        .enableAnnotationRendering(false)
                        .scrollHandle(DefaultScrollHandle(this@PDFActivity))
                        .spacing(10) // in dp
                        .load()

            }
        })
    }
}
