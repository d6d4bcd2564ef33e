// Placeholder (signatures only) for the plain-call forms of KTUtils functions (receiver as first
// argument) that adapters L-Z call, until the core brings KTUtils into the build. They stand in a
// file of their own: next to the extension forms they would have the same JVM signatures.
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.widget.EditText
import com.dravetia.kuangyuanapp.base.BaseActivity
import com.dravetia.kuangyuanapp.http.request.knqRequest
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun hide(view: View?) {
}

fun show(view: View?) {
}

fun loadImage(imageView: ImageView, url: String?) {
}

fun loadImageCornerRadius(imageView: ImageView, url: String?, radius: Int) {
}

fun loadImageCornerRadius(imageView: ImageView, url: String?, radius: Int, topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
}

fun loadFont(textView: TextView, style: String) {
}

fun fillZero(i: Int): String {
    return ""
}

fun showWarning(context: Context, content: String, f: () -> Unit) {
}

fun startActivityWithId(id: String, clazz: Class<out BaseActivity>) {
}

fun putKuangId(intent: Intent, id: String) {
}

fun getKuangId(intent: Intent): String? {
    return null
}

fun getQuanRef(context: Context, kn: knqRequest, f: () -> Unit) {
}

fun setLimit(editText: EditText, buy_limit: Int) {
}
