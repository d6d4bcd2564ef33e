/*
 * Save callback for the path that shows the explanation first: toasts on success and ignores
 * failure.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.utils.ImageSaver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class ShoStoreDetailFragmentShareImageSaverCallback2:ImageSaver.ImageSaverCall {
    override fun success() {
        ToastUtil.showToast("保存成功")
    }

    override fun fail() {
    }
}
