/*
 * Picker result listener that copies every picked item, nulls included, into the temp list, which
 * the caller shares by reference. It then collects the real paths for the callback, or shows a
 * toast and stops when there are none. Cancelling leaves temp untouched.
 */
package com.dravetia.kuangyuanapp

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlin.jvm.internal.Ref

/**
 *
 * 多图回调
 */

class InsertMultipyImageCallback(
    val temp: Ref.ObjectRef<ArrayList<LocalMedia>>,
    val needClearTemp: Boolean,
    val callback: (MutableList<String>) -> Unit):OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>) {
        temp.element.clear()
        temp.element.addAll(result)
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
        // temp is emptied only on this success path, so an empty result leaves its copied items in
        // place.
        if (needClearTemp) {
            temp.element.clear()
        }
        callback(list)
    }

    override fun onCancel() {

    }
}
