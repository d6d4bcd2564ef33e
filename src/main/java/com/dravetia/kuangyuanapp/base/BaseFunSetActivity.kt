/*
 * Lets a title-bar activity pick gallery images, upload them and insert the returned addresses
 * into its rich text editor. insertImage opens the picker and stores the pick in temp, so the next
 * picker opens with it preselected. On a non-empty pick it builds a permission tool whose granted
 * callback starts the upload. onRequestPermissionsResult passes the system result to that same
 * tool. The layout must contain a RichEditor with id re_main_editor.
 */
package com.dravetia.kuangyuanapp.base

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.permission.PermissionUtil
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.richtext.RichEditor

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class BaseFunSetActivity<T : BasePresenter<*>?> : BaseTitleBarActivity<T>(),
    IFunctionSet {
    private var permissionTool: PermissionUtil.PermissionTool? = null
    /**
     * Last selection, handed back to the picker as selection data; init resets it to an empty
     * list.
     */
    private var temp: List<LocalMedia?>? = null
    override fun init() {
        temp = ArrayList<LocalMedia>()
    }

    /**
     * 添加图片到富文本编辑器
     */
    override fun insertImage(min: Int, max: Int) {
        // min and max bound how many images can be picked; with the interface defaults both are 1.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .minSelectNum(min)
            .maxSelectNum(max)
            .selectionData(temp)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    // Stored before the paths are checked, so even an empty pick replaces the
                    // previous selection.
                    temp = result
                    val urls: MutableList<String> = java.util.ArrayList<String>()
                    // Null entries are skipped; three picked items with one null give two paths.
                    for (localMedia in result) {
                        if (localMedia != null) {
                            urls.add(localMedia.realPath)
                        }
                    }
                    if (urls.isEmpty()) {
                        ToastUtil.showToast("没选择图片！")
                        return
                    }
                    // Each non-empty pick replaces the previous tool, so a permission result
                    // reaches only the latest request.
                    permissionTool = PermissionUtil.PermissionTool(object : PermissionUtil.PermissionListener {
                        override fun allGranted() {
                            PostImageUtils.postImages(urls, PostImageBean.PostImageType.article)
                                .subscribe(object : SingleObserver<List<String>> {
                                    override fun onSubscribe(d: Disposable) {
                                        showLoadingDialog("正在插入图片~", true)
                                    }

                                    override fun onSuccess(strings: List<String>) {
                                        // Focus is requested before each insert, and the addresses
                                        // are inserted in the order returned. GlideUtils.checkUrl
                                        // gives the display URL, and the raw string is passed as
                                        // the second argument.
                                        for (s in strings) {
                                            findViewById<RichEditor>(R.id.re_main_editor).requestFocus()
                                            LogUtil.d("===服务器图片：" + GlideUtils.checkUrl(s))
                                            findViewById<RichEditor>(R.id.re_main_editor)
                                                .insertImageMaxWidth(GlideUtils.checkUrl(s), s)
                                        }
                                        hideLoading()
                                    }

                                    // The loading dialog is hidden on failure too, so it never
                                    // stays open.
                                    override fun onError(e: Throwable) {
                                        ToastUtil.showToast("插入图片错误！")
                                        hideLoading()
                                    }
                                })
                        }
                    })
                    // The upload starts only from allGranted, possibly after the system dialog
                    // answers through onRequestPermissionsResult.
                    permissionTool?.let {
                        it.checkAndRequestPermission(
                            this@BaseFunSetActivity,
                            *permissionTool?.requestPermissions!!
                        )
                    }
                }

                override fun onCancel() {}
            })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The tool is null until a non-empty pick has happened, so results before that are ignored
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionTool?.let {
            it.onRequestPermissionResult(
                this@BaseFunSetActivity,
                requestCode,
                permissions,
                grantResults
            )
        }
    }
}
