/*
 * Reports a successful ImageSaver save with a toast; the failure callback gives no feedback.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.utils.ImageSaver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class ShareImageSaverCall : ImageSaver.ImageSaverCall {
    override fun success() {
        ToastUtil.showToast("保存成功")
    }

    override fun fail() {
    }
}
