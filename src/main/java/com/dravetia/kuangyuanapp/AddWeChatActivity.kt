/*
 * Saves a screenshot of this screen to the device gallery when the save button is tapped. The tap
 * builds a storage permission request through XXPermissions, choosing the permissions by SDK
 * level. Its callback draws the window's decor view through the drawing cache, copies that into a
 * bitmap, inserts it into MediaStore and reports the outcome with a toast. The designer-view
 * callbacks and the title bar hook are empty.
 */
package com.dravetia.kuangyuanapp

import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.PView.designer.IDesignerView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNameStyleDesigner
import com.dravetia.kuangyuanapp.presenter.designer.DesignerPresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class AddWeChatActivity : BaseTitleBarActivity<DesignerPresenter>(), IDesignerView {
    override fun loadSuccess(body: GetDesignerIndexBody?) {
    }

    override fun onGetHeadSuccess(
        list: MutableList<GetNameStyleDesigner>?,
        body: GetDesignerIndexBody?
    ) {
    }

    override fun init() {
        findViewById<TextView>(R.id.save).setOnClickListener {
            try {
                val request = XXPermissions.with(this)
                // API 30 and above (SDK_INT over 29) asks for all-files access, while API 29 and
                // below asks for the separate write and read storage permissions.
                if (Build.VERSION.SDK_INT > 29) {
                    request.permission(arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE"))
                } else {
                    request.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                }
                request.request { permissions: MutableList<String?>?, all: Boolean ->
                    val screenView: View = getWindow().getDecorView()
                    // The drawing cache is enabled and built before drawingCache is read,
                    // otherwise drawingCache may not hold the current frame for the copy below.
                    screenView.setDrawingCacheEnabled(true)
                    screenView.buildDrawingCache()
                    //获取屏幕整张图片
                    val bitmap: Bitmap? = Bitmap.createBitmap(screenView.drawingCache)
                    if (bitmap != null) {
                        // insertImage returns the new image's content URI as a string, or null
                        // when the insert fails, and isEmpty treats null and empty alike. The
                        // image title is the current time in milliseconds.
                        if (!TextUtils.isEmpty(
                                MediaStore.Images.Media.insertImage(
                                    contentResolver,
                                    bitmap, System.currentTimeMillis().toString() + "", "微信群截图"
                                )
                            )
                        ) {
                            ToastUtil.showToast("保存成功")
                        } else {
                            ToastUtil.showToast("保存失败")
                        }
                    } else {
                        ToastUtil.showToast("保存失败")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showToast("保存失败")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_we_chat
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
    }
}
