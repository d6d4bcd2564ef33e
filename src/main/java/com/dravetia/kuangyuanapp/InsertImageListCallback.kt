/*
 * Picker result listener that turns the picked LocalMedia into their real file paths, skipping
 * null items, and passes the list to the callback. When no path is left it only shows a "no image
 * selected" toast and skips the callback. Cancelling does nothing.
 */
package com.dravetia.kuangyuanapp

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class InsertImageListCallback(val callback: (MutableList<String>) -> Unit) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>) {
        val list = mutableListOf<String>()
        result.forEach {
            if(it !=null) {
                list.add(it.realPath)
            }
        }
        if (list.isEmpty()) {
            ToastUtil.showToast("没选择图片！")
            return
        }
        callback(list)
    }

    override fun onCancel() {
    }
}
