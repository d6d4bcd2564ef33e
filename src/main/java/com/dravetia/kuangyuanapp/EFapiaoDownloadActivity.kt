/*
 * Shows a document whose location comes from the intent string. If that string ends with ".pdf",
 * the screen uses the PDF viewer: after a storage permission request it opens a local copy or
 * downloads the file into the "pdf" directory. Any other string is loaded into the image view. The
 * download button's job changes with the branch: PDFs get their link copied to the clipboard, and
 * images get the view's rendered bitmap saved to the media store. needCache is read from the
 * "cache" extra and decides whether an existing local file is reused or deleted and fetched again
 * under a timestamp-prefixed name.
 */
package com.dravetia.kuangyuanapp

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.PView.designer.IEFapiaoDownloadView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.presenter.designer.EFapiaoDownloadPresenter
import com.dravetia.kuangyuanapp.utils.DownloadUtil
import com.dravetia.kuangyuanapp.utils.FileUtil
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.zhpan.idea.utils.ToastUtils

import java.io.File

class EFapiaoDownloadActivity :BaseFuncActivity<EFapiaoDownloadPresenter>(), IEFapiaoDownloadView {


    /**
     * get() overwrites this from the "cache" extra, which defaults to true, and only once
     * permission is granted. True reuses an existing local file; false forces a new download.
     */
    var needCache = true


    override fun init() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // A null id takes the else branch, so GlideUtils.checkUrl receives null there.
        val id = intent.getKuangId()
        // Only the lowercase ".pdf" suffix selects the PDF viewer, so a name ending in ".PDF" is
        // treated as an image.
        if (id != null && id.endsWith(".pdf")){
            findViewById<NetimageView>(R.id.img).hide()
            findViewById<PDFView>(R.id.pdfView).show()
            get()
            findViewById<TextView>(R.id.download).setOnClickListener {
                // The first lambda copies the raw id, not a checkUrl-resolved url, to the
                // clipboard as plain text. The second lambda does nothing.
                this.showWarning("您需要复制pdf链接，在浏览器打开并下载文件","取消","复制链接",{
                    val systemService = getSystemService(CLIPBOARD_SERVICE)
                    val cmb = systemService as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText("发票", id))
                    ToastUtils.show("复制成功")
                },{})
            }
        }else{
            // The save handler below reads the view's drawing cache, so it saves whatever this
            // image view shows when the button is tapped.
            findViewById<NetimageView>(R.id.img).setImageURL(GlideUtils.checkUrl(id))
            findViewById<NetimageView>(R.id.img).show()
            findViewById<PDFView>(R.id.pdfView).hide()
            findViewById<TextView>(R.id.download).setOnClickListener {
                try {
                    // The callback body never checks permissions or all, so the save is attempted
                    // whenever the callback runs.
                    XXPermissions.with(this).permission(
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    ).request { permissions, all ->
                        try {
                            var imageView = findViewById<NetimageView>(R.id.img)
                            // Building the drawing cache renders the view's current content into
                            // the bitmap that getDrawingCache returns.
                            imageView.isDrawingCacheEnabled = true
                            imageView.buildDrawingCache()
                            var bitmap = imageView.getDrawingCache();
                            if (bitmap != null) bitmap = Bitmap.createBitmap(bitmap);
                            if (bitmap != null) {
                                // insertImage uses the current milliseconds as the title and
                                // returns the new item's URI string, or null if the insert fails.
                                // An empty or null result is reported as failure.
                                val path = MediaStore.Images.Media.insertImage(
                                    this@EFapiaoDownloadActivity.contentResolver,
                                    bitmap,
                                    System.currentTimeMillis().toString() + "",
                                    "发票"
                                )
                                if (!TextUtils.isEmpty(path)) {
                                    ToastUtil.showToast("保存成功")
                                } else {
                                    ToastUtil.showToast("保存失败")
                                }
                            } else {
                                ToastUtil.showToast("保存失败")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showToast("保存失败")
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    ToastUtil.showToast("保存失败")
                }
            }
        }



    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_efapiao_download
    }

    /**
     * All work happens in onGranted. The local name is the last '/' segment of the id, so
     * "a/b/x.pdf" is stored at <pdf dir>/x.pdf.
     */
    fun get(){
        XXPermissions.with(this).permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
            .request(object : OnPermissionCallback{
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    val dirPath = FileUtil.getDirPath("pdf")
                    val id = intent.getKuangId()
                    needCache = intent.getBooleanExtra("cache",true)
                    val split = id?.split("/")
                    // split always returns at least one element, so size-1 is a valid index. An id
                    // ending in '/' gives an empty name, which fails the check below and loads
                    // nothing.
                    val name = split?.get(split.size-1)
                    // This checks "pdf" without the dot, so it is looser than the suffix test in
                    // init.
                    if (name!=null && name.endsWith("pdf")) {
                        val dirPathS = dirPath.absolutePath + "/" + name
                        val f = File(dirPathS)
                        // When caching, an existing file is shown straight away without a scroll
                        // handle, and a missing one is downloaded.
                        if (needCache) {
                            if (f.exists()) {
                                findViewById<PDFView>(R.id.pdfView).fromFile(f)
                                    .enableSwipe(true) // allows to block changing pages using swipe
                                    .enableDoubletap(true)
                                    .swipeHorizontal(false)
                                    .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                                    .enableAnnotationRendering(true)
                                    .load()
                            } else {
                                var url = GlideUtils.checkUrl(id)

                                download(url, dirPath.absolutePath, name)
                            }
                        } else {
                            //无缓存
                            if (f.exists()) {
                                f.delete()
                            }
                            // The timestamp prefix makes every uncached download unique. For
                            // example, millis 123 and x.pdf give 123x.pdf. The delete above only
                            // targets the unprefixed <dir>/x.pdf.
                            val name=System.currentTimeMillis().toString()+name
                            var url = GlideUtils.checkUrl(id)

                            download(url, dirPath.absolutePath, name)
                        }
                    }
                }
            })

    }



    /**
     * Created on the first download and reused after that. Only downloaded files get this scroll
     * handle.
     */
    var handler: ScrollHandle? = null
    private fun download(url:String?,target:String?,d:String?){
        if (handler == null)
            handler =  DefaultScrollHandle(this@EFapiaoDownloadActivity)
        showLoading()
        // On success the loading dialog closes and the file renders from page 0 with 10 spacing.
        // On failure the dialog closes and the trace is printed, with no message to the user.
        // Progress is ignored.
        DownloadUtil.get().download(url,target,d, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                closeLoadingDialog()
                findViewById<PDFView>(R.id.pdfView).fromFile(file)
                    .defaultPage(0)
                    .enableAnnotationRendering(false)
                    .scrollHandle(handler)
                    .spacing(10)
                    .load()
            }

            override fun onDownloading(progress: Int) {
            }

            override fun onDownloadFailed(e: Exception?) {
                closeLoadingDialog()
               e?.printStackTrace()
            }
        })

    }

    companion object {
        /**
         * Stores id in the intent with putKuangId, which init and get read back. The screen is
         * launched from whichever activity ActivityManager reports as current.
         */
        fun start(id:String) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(currentActivity, EFapiaoDownloadActivity::class.java)
            currentActivity.startActivity(intent)
        }
    }

}
