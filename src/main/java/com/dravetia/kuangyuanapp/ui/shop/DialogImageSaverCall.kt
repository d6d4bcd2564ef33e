/*
 * Confirms a finished ImageSaver save with a success toast; a failed save shows nothing.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.utils.ImageSaver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class DialogImageSaverCall : ImageSaver.ImageSaverCall {
    override fun success() {
        ToastUtil.showToast("保存成功")
    }

    override fun fail() {
    }
}
