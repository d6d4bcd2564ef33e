/*
 * Fetches a PDF named by the launching intent into a local pdf directory once storage and location
 * permissions are granted. The grant callback takes the last path segment of the URL as the file
 * name and, depending on the cache extra, either skips the download when that file already exists
 * or deletes it and downloads a fresh copy under a time-prefixed name. download hands the work to
 * DownloadUtil and reports progress and failure as toasts.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.utils.DownloadUtil
import com.dravetia.kuangyuanapp.utils.FileUtil
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import java.io.File

class PdfBoxActivity :BaseActivity(){

    var pageImage: Bitmap? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_pdf_box
    }
    /**
     * Read from the cache extra in the grant callback, defaulting to true when the extra is
     * absent.
     */
    var needCache:Boolean =true
    companion object{
        fun start(id:String){
            startActivityWithId(id,PdfBoxActivity::class.java)
        }
    }
    override fun init() {
        XXPermissions.with(this)
            .permission(
                arrayOf(
                    "android.permission.MANAGE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            )
            .request(object : OnPermissionCallback {
                // The all flag is not checked, so this body runs on any grant callback; if
                // getKuangId yields null, nothing is downloaded.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    var file = FileUtil.getDirPath("pdf")
                    var url = getKuangId(intent)
                    needCache = intent.getBooleanExtra("cache",true)
                    var fileUrl = url?.split("/")
                    fileUrl?.let { fileUrl->
                        var fileName = fileUrl[fileUrl.size-1]
                        // Case-sensitive suffix test on the last segment: for .../docs/report.pdf
                        // the name is report.pdf and passes, while a URL ending in a slash yields
                        // an empty name and is skipped.
                        if(fileName.endsWith("pdf"))
                        {
                            var fileNameAllPath = file.absolutePath+"/"+fileName
                            var filepdf = File(fileNameAllPath)
                            if(needCache)
                            {
                                if(!filepdf.exists())
                                {
                                    download(GlideUtils.checkUrl(url),file.absolutePath,fileName)
                                }
                            }else
                            {
                                if(filepdf.exists())
                                    filepdf.delete()
                                // Downloads under the current milliseconds followed by the name,
                                // e.g. 123report.pdf, so the fresh copy does not land on the
                                // deleted cached path.
                                download(GlideUtils.checkUrl(url),file.absolutePath,System.currentTimeMillis().toString()+fileName)
                            }

                        }
                    }


                }

            })

    }

    private fun displayRenderedImage() {
        object : Thread() {
            override fun run() {
                runOnUiThread {
                    val image = findViewById<View>(R.id.renderedImageView) as ImageView
                    image.setImageBitmap(pageImage)
                }
            }
        }.start()
    }

    private fun download(url:String ,path:String,dd:String)
    {
        DownloadUtil.get().download(url, path, dd, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
            }
            override fun onDownloading(progress: Int) {
                Log.d("devuser","正在下载:"+progress+"%")
                // A toast is shown for every progress update the download reports.
                ToastUtil.showToast("正在下载:"+progress+"%")
            }

            override fun onDownloadFailed(e: Exception?) {
                e?.printStackTrace()
                ToastUtil.showToast("下载失败")
            }
        })
    }
}
