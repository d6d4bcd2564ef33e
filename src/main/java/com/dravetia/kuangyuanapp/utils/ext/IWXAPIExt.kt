/*
 * Guards a WeChat action: it logs whether WeChat is installed, runs the given block only when it
 * is, and otherwise shows a not-installed toast.
 */
package com.dravetia.kuangyuanapp.utils.ext

import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * @Name  IWXAPI方法整合
 * @Desc  IWXAPI的扩展方法：已安装微信时执行操作，否则提示未安装
 */
inline fun IWXAPI.checkWX(doSomething: () -> Unit) {
    LogUtil.d("linlian checkWX isWXAppInstalled=" + isWXAppInstalled)
    if (this.isWXAppInstalled==false) {
        ToastUtil.showToast("抱歉，您尚未安装微信")
    } else {
        doSomething.invoke()
    }
}
