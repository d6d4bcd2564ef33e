package com.dravetia.kuangyuanapp

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

// Placeholder (signatures only) for the KTUtils.kt / KTUtils.2.kt functions that adapters L-Z call,
// until the core brings KTUtils into the build. The plain-call forms (receiver as first argument)
// are the forms their callers use.
fun View.hide() {
}

fun View.show() {
}

fun hide(view: View) {
}

fun show(view: View) {
}

fun View.isShow(): Boolean {
    return false
}

fun ImageView.loadImage(url: String? = "") {
}

fun loadImage(imageView: ImageView, url: String?) {
}

fun ImageView.loadImageCorner(url: String? = "") {
}

fun loadImageCornerRadius(imageView: ImageView, url: String?, radius: Int) {
}

fun loadImageCornerRadius(imageView: ImageView, url: String?, radius: Int, topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
}

fun ImageView.loadImageCornermyself(con: Context, url: String? = "") {
}

fun TextView.loadFont(style: String) {
}

fun loadFont(textView: TextView, style: String) {
}

fun Int.fillZero(): String {
    return ""
}

fun fillZero(i: Int): String {
    return ""
}

fun View.insertImageKT(context: Activity, needClearTemp: Boolean = false, callback: (String) -> Unit = {}) {
}

fun Context.showWarning(content: String, f: () -> Unit) {
}

fun showWarning(context: Context, content: String, f: () -> Unit) {
}

fun checkCameraPermission(f: () -> Unit = {}) {
}
