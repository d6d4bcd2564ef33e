// Placeholder (signatures only) for the top-level functions of KTUtils.kt / KTUtils.2.kt, brought into the build by core.
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.dravetia.kuangyuanapp.base.BaseActivity
import com.dravetia.kuangyuanapp.http.request.knqRequest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun View.hide() {
}

fun View.show() {
}

fun TextView.setTextOrHideSplits(vararg strs: String) {
}

fun ImageView.loadHead(url: String) {
}

fun ImageView.loadImage(url: String? = "") {
}

fun ImageView.loadImageCorner(url: String? = "") {
}

fun ImageView.loadImageCornerRadius(url: String? = "", radius: Int) {
}

fun ImageView.loadImageCornerRadius(
    url: String? = "",
    radius: Int,
    leftTop: Boolean,
    rightTop: Boolean,
    leftBottom: Boolean,
    rightBottom: Boolean
) {
}

fun ImageView.loadImageCornerLeft(url: String? = "") {
}

fun ImageView.loadImageCornerRight(url: String? = "") {
}

fun Context.showWarning(
    content: String,
    needCancel: Boolean = true,
    f: () -> Unit
): Dialog {
    return Dialog(this)
}

fun Context.showWarning(
    content: String,
    f: () -> Unit
) {
}

fun checkCameraPermission(
    f: () -> Unit = {}
) {
}

fun checkCameraPermission(
    context: Activity,
    f: () -> Unit = {}
) {
}

fun TextView.loadFont(style: String) {
}

fun View.isShow(): Boolean {
    return false
}

fun ImageView.loadImageCornermyself(con: Context, url: String? = "") {
}

fun Int.fillZero(): String {
    return ""
}

fun View.insertImageKT(context: Activity, needClearTemp: Boolean = false, callback: (String) -> Unit = {}) {
}

fun String.startActivityWithId(clazz: Class<out BaseActivity>) {
}

fun Intent.putKuangId(id: String) {
}

fun Intent.getKuangId(): String? {
    return null
}

fun Bundle.getArgumentsKuangId(): String? {
    return null
}

fun Bundle.putArgumentsKuangId(id: String?) {
}

fun checkIsEmpty(vararg args: EditText): Boolean {
    return false
}

fun ImageView.loadImageNotShow(url: String? = "") {
}

fun Context.getQuanRef(kn: knqRequest, f: () -> Unit) {
}

fun EditText.setLimit(buy_limit: Int) {
}

fun EditText.setLimit(buy_limit: Int, f: (Int) -> Unit) {
}
