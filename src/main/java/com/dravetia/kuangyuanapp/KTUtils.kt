/*
 * Top-level Kotlin helpers shared by the app's screens. They cover view visibility, coloured text
 * spans and " | " separated labels, Glide image loading, dialogs, wheel date pickers, image
 * picking behind permission checks, and numeric input limits. Many of them take their context from
 * ActivityManager's current activity instead of a parameter, so they must run while an activity is
 * in the foreground. The image-picking helpers always go through checkCameraPermission first and
 * only then open PictureSelector, turning the picked LocalMedia into real paths for the caller.
 * The closing block wraps the same helpers in receiver-first form under distinct @JvmName names.
 */
package com.dravetia.kuangyuanapp

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.base.BaseActivity
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.HttpBase
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.knqRequest
import com.dravetia.kuangyuanapp.http.response.GetShareImgResponse
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.dialog.SingleWheelDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

/**
 * Holds no members. Every helper in this file is declared at top level.
 */
object KTUtils {
}

/**
 * 扩展函数(清一色全局函数,不能定义在class里面)
 * */

fun String.getInt(): Int {
    // Empty text gives 0. runCatching also turns every non-integer into 0, such as "12.5", "abc"
    // or " 7", and so does a value beyond Int range such as "3000000000".
    return if (TextUtils.isEmpty(this))
        0
    else {
        kotlin.runCatching {
            this.toInt()
        }.getOrDefault(0)
    }
}

fun EditText.actionSearchClick(f: () -> Unit) {
    // f runs on the keyboard's search action or on IME_NULL, which is what a hardware Enter key
    // reports. It runs only when the field holds non-blank text, and blank text shows a toast
    // instead.
    this.setOnEditorActionListener { textView, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            val toString = this.text.toString()
            if (TextUtils.isEmpty(toString.trim()))
                ToastUtil.showToast("请输入关键字！")
            else {
                f()
            }
        }
        // Returning false leaves the event unconsumed, so the system's default handling of the
        // action still happens.
        false
    }
}

/**
 * Sets the target class with the foreground activity as context and starts it from there. Extras
 * the caller already put on the intent are kept.
 */
fun Intent.startActivityWithIntent(clazz: Class<out BaseActivity>) {
    val activityManager =
        ActivityManager.getActivityManager().currentActivity()
    setClass(activityManager, clazz)
    activityManager.startActivity(this)
}

/**
 * Puts the receiver string as the id inside the "data" bundle (see putKuangId) and starts clazz
 * from the foreground activity. The target can read the id back with getKuangId.
 */
fun String.startActivityWithId(clazz: Class<out BaseActivity>) {
    val activityManager =
        ActivityManager.getActivityManager().currentActivity()
    val intent = Intent()
    intent.putKuangId(this)
    intent.setClass(activityManager, clazz)
    activityManager.startActivity(intent)
}

/**
 * The id travels as key "id" inside a nested Bundle stored under the extra "data", not as a
 * top-level extra. getKuangId, getKuangBundle and the argument helpers all rely on this layout.
 */
fun Intent.putKuangId(id: String) {
    val bundle = Bundle()
    bundle.putArgumentsKuangId(id)
    this.putKuangBundle(bundle)
}

fun Intent.putKuangBundle(b: Bundle) {
    this.putExtra("data", b)
}

/**
 * Throws through !! when the intent carries no "data" bundle, so it may only be called on intents
 * built with putKuangBundle or putKuangId.
 */
fun Intent.getKuangBundle(): Bundle {
    return this.getBundleExtra("data")!!
}

/**
 * Null-safe counterpart of getKuangBundle. It returns null when either the "data" bundle or its
 * "id" entry is missing.
 */
fun Intent.getKuangId(): String? {
    return this.getBundleExtra("data")?.getString("id")
}

fun Bundle.getArgumentsKuangId(): String? {
    return this.getString("id")
}

fun Bundle.putArgumentsKuangId(id: String?) {
    this.putString("id", id)
}

/**
 * Returns true for an empty field so that callers can return early. It toasts the given text, or
 * the field's hint when no text is passed. Whitespace counts as content here.
 */
fun EditText.checkEmpty(toast: String = ""): Boolean {
    return if (TextUtils.isEmpty((this.text.toString()))) {
        if (toast.isEmpty()) {
            ToastUtil.showToast(this.hint.toString())
        } else
            ToastUtil.showToast(toast)
        true
    } else
        false
}

/**
 * Runs f only when the list has at least one element. The list itself is not handed to f.
 */
fun <T> List<T>.notEmpty(f: () -> Unit) {
    if (this.isNotEmpty())
        f()
}

/**
 * Adapts the adapter's selection listener to a no-argument callback. The selected item and its
 * position are dropped.
 */
fun ImageSmall74Adapter.onImageClick(f: () -> Unit) {
    this.setOnSelectedListener { item, pos ->
        f()
    }
}

/**
 * The parts are laid out exactly as getSplitStr builds them, so spans start at index 1 after the
 * leading space. Each part takes color[index] while such an entry exists and otherwise keeps the
 * last colour. color must hold at least one color resource id, because color[0] is read first.
 */
fun TextView.setSpanSplitStr(color: Array<Int>, vararg str: String) {
    val span = SpannableString(getSplitStr(*str))
    var selectedColor = color[0]
    var position = 1
    str.forEachIndexed { index, s ->
        if (!TextUtils.isEmpty(s)) {
            if (index < color.size) {
                selectedColor = color[index]
            }
            span.setSpan(
                ForegroundColorSpan(App.app.resources.getColor(selectedColor)),
                position,
                position + s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Skips the part itself plus " | " to reach the next part. For ("A", "BC") the text is
            // " A | BC ", which colours A at [1,2), moves position to 5, and colours BC at [5,7).
            position += s.length + 3
        }
    }
    this.text = span
}


/**
 * Only the character count matters: 1 to 4 characters give 32sp, 5 give 26sp, and everything else,
 * including empty text, gives 20sp.
 */
fun TextView.setAutoSize(initSize: Float) {
    val newSize = when (this.text.length) {
        1, 2, 3, 4 -> 32f
        5 -> 26f
        else -> 20f
    }
    this.textSize = newSize
}


/**
 * Like setSpanSplitStr, but the parts are joined with no separator, so each span starts right
 * where the previous one ended. ("12", "元") colours [0,2) and then [2,3). Empty parts add no
 * length and no span.
 */
fun TextView.setSpanStr(color: Array<Int>, vararg str: String) {
    val span = SpannableString(str.toList().joinToString(""))
    var selectedColor = color[0]
    var position = 0
    str.forEachIndexed { index, s ->
        if (!TextUtils.isEmpty(s)) {
            if (index < color.size) {
                selectedColor = color[index]
            }
            span.setSpan(
                ForegroundColorSpan(App.app.resources.getColor(selectedColor)),
                position,
                position + s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            position += s.length
        }
    }
    this.text = span
}

/**
 * color is a color resource id resolved through the application's resources, not an ARGB value.
 */
fun TextView.setTextColorInt(color: Int) {
    this.setTextColor(App.app.resources.getColor(color))
}

//字体
fun TextView.loadFont() {
    // Builds a new Typeface from assets on every call, from the foreground activity's asset
    // manager. The asset must exist, or createFromAsset throws.
    Typeface.createFromAsset(
        ActivityManager.getActivityManager().currentActivity().assets,
        "fonts/D-DIN-Bold.otf"
    ).also {
        this.typeface = it
    }
}

fun TextView.loadMont() {
    Typeface.createFromAsset(
        ActivityManager.getActivityManager().currentActivity().assets,
        "fonts/DINPro-Medium.otf"
    ).also {
        this.typeface = it
    }
}

/**
 * style is the font file name without its extension, looked up as fonts/<style>.otf.
 */
fun TextView.loadFont(style: String) {
    Typeface.createFromAsset(
        ActivityManager.getActivityManager().currentActivity().assets,
        "fonts/$style.otf"
    ).also {
        this.typeface = it
    }
}


/**
 * Fetches the share image for goods_id. On success it shows a centred CustomPopUpDialog driven by
 * ShareImageCallback on the foreground activity. On failure only f runs, so f is the error hook
 * and not a completion hook.
 */
fun shareImage(goods_id: String, f: () -> Unit) {
    Http.getService().getShareImage(goods_id)
        .compose(HttpBase.applySchedulers())
        .flatMap(HttpBase.ReadDataFunc())
        .subscribe(object : SuccessOrFailObserver<GetShareImgResponse>() {
            override fun onSuccess(shareImgResponse: GetShareImgResponse) {
                ShareImageCallback(shareImgResponse).let {
                    CustomPopUpDialog(
                        ActivityManager.getActivityManager().currentActivity(),
                        R.layout.layout_share_img,
                        Gravity.CENTER,
                        it
                    ).show()
                }
            }

            override fun error() {
                f()
            }

        })
}

/**
 * A touch counts as a tap when DOWN and UP lie within 5 px of each other on both axes. DOWN
 * (100,200) with UP (103,198) fires f, while UP (110,200) does not. A view whose id is 0 never
 * fires.
 */
fun RecyclerView.onEmptyClick(f: () -> Unit) {
    var x = 0f
    var y = 0f
    this.setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            x = event.x
            y = event.y
        }
        if (event.action == MotionEvent.ACTION_UP) {
            //                    如果不是滑动
            if (v.id != 0 && Math.abs(x - event.x) <= 5 && Math.abs(y - event.y) <= 5) {
                f()
                // Resetting the stored point after a tap means a later UP with no DOWN of its own
                // is measured from (0,0).
                x = 0f
                y = 0f
            }
        }
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls and its
        // items still get their clicks.
        false
    }
}

/**
 * Walks the fields in order and stops at the first empty one, then returns true. It toasts that
 * field's hint, or sets the field's error text when it has no hint. It returns false only when
 * every field has text, including when no field is passed at all.
 */
fun checkIsEmpty(vararg args: EditText): Boolean {
    args.forEach {
        if (it.text.isNullOrEmpty()) {
            val hint = it.hint
            return if (hint == null) {
                it.error = "请输入"
                true
            } else {
                ToastUtil.showToast(hint.toString())
                true
            }
        }
    }
    return false
}

// The same check on an array of fields: arrayOf(et_a, et_b).checkIsEmpty()
@JvmName("checkIsEmptyOf")
fun Array<out EditText>.checkIsEmpty(): Boolean = checkIsEmpty(*this)

/**
 * Flips the selected state first and then picks the image from the new state. A view that was
 * unselected becomes selected and shows selected.
 */
fun ImageView.switchSelectedImage(selected: Int, unSelected: Int) {
    switchSelectedStatus()
    if (this.isSelected)
        setImageResource(selected)
    else
        setImageResource(unSelected)
}

fun View.switchSelectedStatus() {
    isSelected = !isSelected
}

/**
 * Only VISIBLE counts as shown, so both INVISIBLE and GONE switch to VISIBLE.
 */
fun View.switchShowHide() {
    if (isShow())
        hide()
    else
        show()
}

fun View.hideINVISIBLE() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.isShow(): Boolean {
    return visibility == View.VISIBLE
}

fun TextView.showHtml(str: String) {
    this.text = Html.fromHtml(str)
}


fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Removes every child and destroys the web views among them, so that a page that is replaced or
 * left releases its renderer.
 */
fun ViewGroup.removeWebViews() {
    // The web views are collected before removeAllViews, because afterwards the children can no
    // longer be reached by index. Only direct children are checked, so web views nested deeper are
    // removed but not destroyed.
    val webViews = (0 until childCount).mapNotNull { getChildAt(it) as? com.tencent.smtt.sdk.WebView }
    removeAllViews()
    webViews.forEach { it.destroy() }
}


/**
 * Each non-empty part becomes " part |", and the final "|" is cut off. ("A", null, "B") gives " A
 * | B ", keeping its leading and trailing space. When no part is left the result is "".
 */
fun getSplitStr(vararg strs: String?): String {
    val sb = StringBuffer()
    for (str in strs) {
        if (!str.isNullOrEmpty()) {
            sb.append(" $str |")
        }
    }
    return if (sb.isNotEmpty())
        sb.substring(0, sb.length - 1)
    else
        sb.toString()
}

fun TextView.setTextOrHideSplits(vararg strs: String) {
    this.setTextOrHide(getSplitStr(*strs))
}


fun TextView.setTextOrHideBigSplits(vararg strs: String) {
    this.setTextOrHide(getSplitStr(*strs))
}

/**
 * Null or empty text hides the view (GONE). Otherwise the view is shown before the text is set, so
 * a previously hidden row is switched back on.
 */
fun TextView.setTextOrHide(str: String?) {
    if (TextUtils.isEmpty(str))
        hide()
    else {
        show()
        this.text = str
    }
}

/**
 * Joins the non-empty parts with a plain comma and no spaces. ("a", "", null, "b") gives "a,b",
 * and no remaining part gives "". The List overload below follows the same rule.
 */
fun addListSplit(vararg strs: String?): String {
    val sb = StringBuffer()
    for (str in strs) {
        if (!str.isNullOrEmpty()) {
            sb.append("$str,")
        }
    }
    return if (sb.isNotEmpty())
        sb.substring(0, sb.length - 1)
    else
        ""
}

fun addListSplit(strs: List<String?>): String {
    val sb = StringBuffer()
    for (str in strs) {
        if (!str.isNullOrEmpty()) {
            sb.append("$str,")
        }
    }
    return if (sb.isNotEmpty())
        sb.substring(0, sb.length - 1)
    else
        ""
}


/**
 * Every load helper here except loadImageNotShow makes the view VISIBLE before starting the Glide
 * request. The image therefore shows even while loading, or when loading fails.
 */
fun ImageView.loadHead(url: String) {
    show()
    GlideUtils.loadImageHeadRound(this.context, url, this)
}

fun ImageView.loadHeadCustom(url: String) {
    show()
    GlideUtils.loadImageHeadRoundCustom(this.context, url, this)
}

fun ImageView.loadImage(url: String? = "") {
    show()
    GlideUtils.loadImage(this.context, url, this)
}

/**
 * Leaves visibility untouched, for views whose visibility the caller manages itself.
 */
fun ImageView.loadImageNotShow(url: String? = "") {
    GlideUtils.loadImage(this.context, url, this)
}

fun ImageView.loadFormatImage(url: String? = "") {
    show()
    GlideUtils.loadImage(this.context, url, this)
}

fun ImageView.loadImageCorner(url: String? = "") {
    show()
    GlideUtils.loadImageCorner(this.context, url, this)
}

fun ImageView.loadImageCornerCustom(url: String? = "") {
    show()
    GlideUtils.loadImageCornerCustom(this.context, url, this)
}


fun ImageView.loadImageCornerRadius(url: String? = "", radius: Int) {
    show()
    GlideUtils.loadImageCorner(this.context, url, this, radius)
}

fun ImageView.loadImageCornerRadius(
    url: String? = "",
    radius: Int,
    leftTop: Boolean,
    rightTop: Boolean,
    leftBottom: Boolean,
    rightBottom: Boolean
) {
    show()
    GlideUtils.loadImageCorner(
        this.context,
        url,
        this,
        radius,
        leftTop,
        rightTop,
        leftBottom,
        rightBottom
    )
}

fun ImageView.loadImageCornermyself(con: Context, url: String? = "") {
    show()
    GlideUtils.loadImageCornermyself(con, url, this)
}

fun ImageView.loadImageCornerTop(url: String? = "") {
    show()
    GlideUtils.loadImageCornerTop(this.context, url, this)
}


fun ImageView.loadImageCornerLeft(url: String? = "") {
    show()
    GlideUtils.loadImageCornerLeft(this.context, url, this)
}

fun ImageView.loadImageCornerRight(url: String? = "") {
    show()
    GlideUtils.loadImageCornerRight(this.context, url, this)
}

fun View.insertImageListKT(
    context: Activity,
    maxSelected: Int = -1,
    callback: (List<String>) -> Unit = {}
) {
    // Only -1 maps to 9. Any other value, 0 included, is passed to the picker as it is.
    val mMaxSelected = if (maxSelected == -1)
        9
    else
        maxSelected
    // Fast repeated clicks are dropped before the permission check, so the picker cannot open
    // twice.
    this.setOnClickListener {
        if (Utils.isFastDoubleClick())
            return@setOnClickListener
        // The picker opens from the callback of the default checkCameraPermission, which calls it
        // without looking at whether all permissions were granted.
        checkCameraPermission {
            PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(mMaxSelected) // 最大图片选择数量
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {

                    // Unlike insertImageKT, this path keeps no preselection and calls the callback
                    // even with an empty list. A null result or null items are simply skipped.
                    override fun onResult(result: List<LocalMedia?>?) {
                        val picList = arrayListOf<String>()
                        result?.forEach {
                            it?.run {
                                picList.add(this.realPath)
                            }
                        }
                        callback(picList)
                    }

                    override fun onCancel() {

                    }
                })
        }
    }
}

/**
 * Returns the last "/" segment, so "a/b/c.jpg" gives "c.jpg" and "a/" gives "". A string without
 * "/" comes back whole, and an empty string gives "".
 */
fun String.getPicName(): String {
    return if (TextUtils.isEmpty(this))
        ""
    else {
        split("/").let {
            if (it.size > 1)
                it[it.size - 1]
            else
                this
        }
    }
}


fun View.insertImageKT(
    context: Activity,
    needClearTemp: Boolean = false,
    callback: (String) -> Unit = {}
) {
    // temp lives as long as the click listener and is passed as selectionData. Each reopening
    // therefore shows the last pick preselected, unless needClearTemp empties it after a
    // successful pick.
    val temp = ArrayList<LocalMedia?>()

    this.setOnClickListener {
        checkCameraPermission {
        PictureSelector.create(context)
            .openGallery(PictureMimeType.ofImage())
            .minSelectNum(1)// 最小选择数量
            .maxSelectNum(1) // 最大图片选择数量
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionData(temp)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    // The holder is replaced before the paths are checked, so even a result with
                    // no usable path becomes the next preselection.
                    temp.clear()
                    temp.addAll(result)
                    val picList = arrayListOf<String>()
                    result.forEach {
                        it?.run {
                            picList.add(this.realPath)
                        }
                    }
                    if (picList.isEmpty()) {
                        ToastUtil.showToast("没选择图片！")
                    } else {
                        if (needClearTemp)
                            temp.clear()
                        // Only the first path reaches the callback, matching the limit of one
                        // image set above.
                        callback(picList[0])
                    }
                }

                override fun onCancel() {

                }
            })
        }
    }
}

//选多张
fun View.insertMultipyImageKT(
    context: Activity,
    needClearTemp: Boolean = false,
    callback: (List<String>) -> Unit = {}
) {
    // Same preselection rule as insertImageKT, but up to 9 images and all of their paths reach the
    // callback.
    val temp = ArrayList<LocalMedia?>()

    this.setOnClickListener {
        checkCameraPermission {
            PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(9) // 最大图片选择数量
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionData(temp)
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: List<LocalMedia?>?) {
                        // A null result clears the holder and then ends in the "no image selected"
                        // toast.
                        temp.clear()
                        if (result != null) {
                            temp.addAll(result)
                        }
                        val picList = arrayListOf<String>()
                        result?.forEach {
                            it?.run {
                                picList.add(this.realPath)
                            }
                        }
                        if (picList.isEmpty()) {
                            ToastUtil.showToast("没选择图片！")
                        } else {
                            if (needClearTemp)
                                temp.clear()
                            callback(picList)
                        }
                    }

                    override fun onCancel() {

                    }
                })
        }
    }
}

//选择图片
fun ImageView.enableSelectedImage(context: Activity, callback: (String) -> Unit = {}) {
    // Also keeps the last pick as preselection. Here it is never cleared.
    val temp = ArrayList<LocalMedia?>()

    this.setOnClickListener {
        checkCameraPermission {
        PictureSelector.create(context)
            .openGallery(PictureMimeType.ofImage())
            .minSelectNum(1)// 最小选择数量
            .maxSelectNum(1) // 最大图片选择数量
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionData(temp)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    temp.clear()
                    temp.addAll(result)
                    val picList = arrayListOf<String>()
                    result.forEach {
                        it?.run {
                            picList.add(this.realPath)
                        }
                    }
                    if (picList.isEmpty()) {
                        ToastUtil.showToast("没选择图片！")
                    } else {
                        // The picked file is shown in this same ImageView before the callback
                        // runs.
                        this@enableSelectedImage.loadImage(picList[0])
                        callback(picList[0])
                    }
                }

                override fun onCancel() {

                }
            })
        }
    }
}



/**
 * Copies the items into a new ArrayList typed by the interface, for callers that need an
 * ArrayList<IPickInfo> rather than a List<T>.
 */
fun <T : IPickInfo> List<T>.toIPickInfoList(): ArrayList<IPickInfo> {
    val list = arrayListOf<IPickInfo>()
    list.addAll(this)
    return list
}


/**
 * Maps every item to its kuangValue, keeping order and duplicates.
 */
fun <T : IPickInfo> List<T>.toStringsList(): List<String> {
    return this.map {
        it.kuangValue
    }
}


fun Context.showWarning(
    content: String,
    needCancel: Boolean = true,
    f: () -> Unit
): Dialog {
    // Platform AlertDialog titled "提示". Its confirm button runs f first and then dismisses.
    val builder = AlertDialog.Builder(this).apply {
        setTitle("提示")
        setMessage(content)
        setPositiveButton("确定") { dialog, _ ->
            f()
            dialog.dismiss()
        }
        // Without needCancel there is no cancel button and setCancelable(false) blocks back and
        // outside touches, so only confirm closes it.
        if (needCancel)
            setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        else
            setCancelable(false)
    }
    // Returns the dialog already shown, so the caller can dismiss it itself.
    return builder.create().apply {
        show()
    }
}


fun Context.showWarning(
    content: String,
    f: () -> Unit
) {

    // Custom-layout variant. The close icon and cancel only dismiss, while ok dismisses first and
    // then runs f, the reverse order of the AlertDialog variant. load and onItemClick stay empty
    // because this dialog shows no list.
    val beginInfo = CustomPopUpDialog(
        this,
        R.layout.heat_warn_app_dialog,
        Gravity.CENTER,
        object : CustomPopUpDialog.Call<String> {
            override fun init(view: Dialog) {
                view.findViewById<ImageView>(R.id.close).setOnClickListener {
                    view.dismiss()
                }
                view.findViewById<TextView>(R.id.content).setText(content)
                view.findViewById<TextView>(R.id.ok).also {
                    it.setOnClickListener {
                        view.dismiss()
                        f()
                    }
                }
                view.findViewById<TextView>(R.id.cancel).also {
                    it.setOnClickListener {
                        view.dismiss()
                    }
                }
            }

            override fun load(page: Int) {

            }

            override fun onItemClick(p0: String, p1: View, p2: Dialog) {

            }

        })
    beginInfo.show()
}


fun Context.showWarning(
    content: String,left: String,right: String,
    f: () -> Unit ,exit:()->Unit
) {

    // right labels the ok button and left labels cancel. Cancel runs exit after dismissing, but
    // the close icon dismisses without calling exit.
    val beginInfo = CustomPopUpDialog(
        this,
        R.layout.heat_warn_app_dialog,
        Gravity.CENTER,
        object : CustomPopUpDialog.Call<String> {
            override fun init(view: Dialog) {
                view.findViewById<ImageView>(R.id.close).setOnClickListener {
                    view.dismiss()
                }
                view.findViewById<TextView>(R.id.content).setText(content)
                view.findViewById<TextView>(R.id.ok).also {
                    it.setText(right)
                    it.setOnClickListener {
                        view.dismiss()
                        f()
                    }
                }
                view.findViewById<TextView>(R.id.cancel).also {
                    it.setText(left)
                    it.setOnClickListener {
                        view.dismiss()
                        exit()
                    }
                }
            }

            override fun load(page: Int) {

            }

            override fun onItemClick(p0: String, p1: View, p2: Dialog) {

            }

        })
    beginInfo.show()
}

fun Context.showKnScore(
    content: String,
    f: () -> Unit ,exit:()->Unit
) {

    // Same two-callback shape without a close icon or custom labels. ok runs f and cancel runs
    // exit, each after the dismiss.
    val beginInfo = CustomPopUpDialog(
        this,
        R.layout.kn_score_dialog,
        Gravity.CENTER,
        object : CustomPopUpDialog.Call<String> {
            override fun init(view: Dialog) {

                view.findViewById<TextView>(R.id.content).setText(content)
                view.findViewById<TextView>(R.id.ok).also {
                    it.setOnClickListener {
                        view.dismiss()
                        f()
                    }
                }
                view.findViewById<TextView>(R.id.cancel).also {
                    it.setOnClickListener {
                        view.dismiss()
                        exit()
                    }
                }
            }

            override fun load(page: Int) {

            }

            override fun onItemClick(p0: String, p1: View, p2: Dialog) {

            }

        })
    beginInfo.show()
}

fun Context.getQuanRef(kn :knqRequest,
                       f: () -> Unit ) {

    // Cancel and back only dismiss. The confirm view writes the entered text into kn and uploads
    // it.
    val beginInfo = CustomPopUpDialog(
        this,
        R.layout.kn_getquan_dialog,
        Gravity.CENTER,
        object : CustomPopUpDialog.Call<String> {
            override fun init(view: Dialog) {

                view.findViewById<TextView>(R.id.cancel).also {
                    it.setOnClickListener {
                        view.dismiss()
                    }
                }
                view.findViewById<ImageView>(R.id.back).also {
                    it.setOnClickListener {
                        view.dismiss()
                    }
                }
                view.findViewById<TextView>(2131362340).also {
                    it.setOnClickListener {
                        var knq = view.findViewById<EditText>(R.id.ed).text.toString()
                        // This mutates the caller's request object, so kn.remark keeps the text
                        // even when the upload fails. Empty text is sent as it is.
                        kn.remark = knq
                        Http.upkn(
                            kn
                        ).subscribe(object : SuccessOrFailObserver<Any?>() {
                            // The toast, the dismiss and f happen only on success. On failure the
                            // dialog stays open with nothing shown.
                            override fun onSuccess(data: Any?) {

                                ToastUtil.showToast("确认成功！")
                                view.dismiss()
                                f()
                            }

                            override fun error() {

                            }

                        })
                    }
                }
            }

            override fun load(page: Int) {

            }

            override fun onItemClick(p0: String, p1: View, p2: Dialog) {

            }

        })
    beginInfo.show()
}


fun Context.allQuanRef(
    remark: String,
    kn :knqRequest,
    f: (String) -> Unit) {

    // Local counterpart of getQuanRef. The field starts with remark, and confirming stores the
    // edited text in kn.remark and passes it to f without any network call.
    val beginInfo = CustomPopUpDialog(
        this,
        R.layout.kn_all_getquan_dialog,
        Gravity.CENTER,
        object : CustomPopUpDialog.Call<String> {
            override fun init(view: Dialog) {

                view.findViewById<EditText>(R.id.ed).setText(remark)
                view.findViewById<TextView>(R.id.cancel).also {
                    it.setOnClickListener {
                        view.dismiss()
                    }
                }
                view.findViewById<ImageView>(R.id.back).also {
                            it.setOnClickListener {
                                view.dismiss()
                            }
                        }
                view.findViewById<TextView>(2131362340).also {
                    it.setOnClickListener {
                        var knq = view.findViewById<EditText>(R.id.ed).text.toString()
                        kn.remark = knq
                                f(kn.remark)
                                view.dismiss()
                                ToastUtil.showToast("确认成功")


                    }
                }
            }

            override fun load(page: Int) {

            }

            override fun onItemClick(p0: String, p1: View, p2: Dialog) {

            }

        })
    beginInfo.show()
}
/**
 * Plain Dialog with two views that only dismiss it. Confirm refuses empty text with a toast and
 * stays open. Otherwise it passes the text unchanged, so spaces alone are accepted, and then
 * dismisses.
 */
fun Context.showFillText(hint: String, f: (String) -> Unit) {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_fill_text)
    dialog.findViewById<View>(2131363064).setOnClickListener {
        dialog.dismiss()
    }
    dialog.findViewById<View>(2131364804).setOnClickListener {
        dialog.dismiss()
    }
    val editText = dialog.findViewById<EditText>(R.id.editText)
    editText.hint = hint
    dialog.findViewById<TextView>(2131364848).setOnClickListener {
        if (TextUtils.isEmpty(editText.text.toString())) {
            ToastUtil.showToast("请输入内容！")
            return@setOnClickListener
        }
        f(editText.text.toString())
        dialog.dismiss()
    }
    dialog.show()
}


fun Context.showWheelDialog(
    selected: IPickInfo? = null,
    title: String = "",
    list: List<IPickInfo>, f: (IPickInfo) -> Unit
) {
    // indexOf compares with equals. A null selected item, or one not in the list, starts the wheel
    // at index 0.
    var index = list.indexOf(selected)
    if (index < 0)
        index = 0
    // The picked index is dropped, and only the picked item reaches f.
    SingleWheelDialog(
        index,
        this, title, list
    ) { data, index ->
        f(data)
    }.show()
}

fun Context.showWheelDialog(
    title: String = "",
    list: List<IPickInfo>, f: (IPickInfo) -> Unit
) {
    // No start index is passed, so SingleWheelDialog's own default applies.
    SingleWheelDialog(
        this, title, list
    ) { data, index ->
        f(data)
    }.show()
}

/**
 * Every call adds one more decoration rather than replacing an existing one.
 */
fun RecyclerView.addLineDevice() {
    this.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
}

fun View.setListPopWindow(
    anchor: View? = null,
    list: List<String>, show: () -> Unit,
    dismiss: () -> Unit,
    f: (Int) -> Unit
) {
    // The popup is built once when this runs and is reused for every click. It is placed on the
    // top side of anchor, or of this view when anchor is null.
    var pop = QuickPopupBuilder.with(this.context).contentView(R.layout.pop_list).config(
        QuickPopupConfig().backgroundColor(
            Color.TRANSPARENT
        )
    ).build()
    pop.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE)
    pop.setPopupGravity(Gravity.TOP)
    var rv_list = pop.findViewById<RecyclerView>(R.id.rv_list)
    rv_list.addLineDevice()

    // show and dismiss let the caller react when the popup opens or closes. dismiss also fires
    // after an item click, because the click dismisses the popup.
    pop.setOnPopupWindowShowListener {
        show()
    }
    pop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
            dismiss()
        }

    })
    // An item click reports its position to f before the popup is dismissed.
    rv_list.adapter = object : BaseRVAdapter<String>(this.context, list) {
        override fun onItemClick(t: String, pos: Int) {
            f(pos)
            pop.dismiss()
        }

        override fun bindView(
            holder: BaseRVAdapter.BaseRVAdapterHolder,
            position: Int,
            t: String
        ) {
            holder.findView<TextView>(R.id.text1).text = t
        }

        override fun getLayoutId(): Int {
            return R.layout.pop_item
        }

    }
    this.setOnClickListener {
        pop.showPopupWindow(anchor ?: this)
    }
}


/**
 * An empty str is skipped, so the map never gets "" for key, and an existing entry for key stays
 * as it was.
 */
fun HashMap<String, String>.putIfNotEmpty(key: String, str: String) {
    if (!TextUtils.isEmpty(str))
        this.put(key, str)
}

fun Date.toYMD(): String {
    return TimeUtils.date2String(this, TimeUtils.DEFAULT_YMD)
}

fun TextView.setTimePopSecond(
    activity: Activity,
    noSecond: Boolean = false,
    f: (String) -> Unit
) {
    // Builds one DatimePicker when called. The range is 1900-01-01 to 100 years ahead. The start
    // value comes from the view's current text and is recomputed on every click below.
    DatimePicker(activity).also {
        it.wheelLayout?.apply {
            setDateMode(0)
            setTimeMode(if (!noSecond) 1 else 0)
            setDateLabel("年", "月", "日")
            setTimeLabel("时", "分", "秒")
            var min = DatimeEntity().apply {
                setDate(DateEntity.target(1900, 1, 1))
            }
            var max = DatimeEntity().apply {
                setDate(DateEntity.yearOnFuture(100))
            }
            if (TextUtils.isEmpty(this@setTimePopSecond.text))
                setRange(
                    min, max, DatimeEntity.now()
                )
            else {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val date =
                        sdf.parse(this@setTimePopSecond.text.toString())
                    val initDate = Calendar.getInstance().apply {
                        time = date
                    }
                    var def = DatimeEntity().apply {
                        val date = DateEntity().apply {
                            val year = initDate.get(Calendar.YEAR)
                            // Calendar months run from 0, while the picker's run from 1, hence the
                            // +1.
                            val month = initDate.get(Calendar.MONTH) + 1
                            setDay(initDate.get(Calendar.DAY_OF_MONTH))
                            setMonth(month)
                            setYear(year)
                        }
                        val time = TimeEntity().apply {
                            val hour = initDate.get(Calendar.HOUR_OF_DAY)
                            val minute = initDate.get(Calendar.MINUTE)
                            val second = initDate.get(Calendar.SECOND)
                            setHour(hour)
                            setMinute(minute)
                            setSecond(second)

                        }
                        setDate(date)
                        setTime(time)
                    }
                    setRange(min, max, def)
                } catch (e: Exception) {
                    setRange(min, max, DatimeEntity.now())
                }


            }
        }
        // Writes the pick back unpadded for year, month and day but zero-padded for time. Month 3,
        // day 5 and 9:07:00 give "-3-5 09:07:00". SimpleDateFormat still parses the single-digit
        // month and day when the picker reopens.
        it.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            text =
                "${year}-${month}-${day} ${hour.fillZero()}:${minute.fillZero()}:${second.fillZero()}"
            f(text.toString())
        }
    }.let {
        // The setup is repeated on each click because the text may have changed since the picker
        // was built, for example after an earlier pick.
        setOnClickListener { it_ ->
            it.wheelLayout?.apply {
                setDateMode(0)
                setTimeMode(if (!noSecond) 1 else 0)
                setDateLabel("年", "月", "日")
                setTimeLabel("时", "分", "秒")
                var min = DatimeEntity().apply {
                    setDate(DateEntity.target(1900, 1, 1))
                }
                var max = DatimeEntity().apply {
                    setDate(DateEntity.yearOnFuture(100))
                }
                // Empty text opens the picker at the current time. Otherwise the text is parsed
                // with "yyyy-MM-dd HH:mm:ss", and any parse failure also falls back to the current
                // time.
                if (TextUtils.isEmpty(this@setTimePopSecond.text))
                    setRange(
                        min, max, DatimeEntity.now()
                    )
                else {
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date =
                            sdf.parse(this@setTimePopSecond.text.toString())
                        val initDate = Calendar.getInstance().apply {
                            time = date
                        }
                        var def = DatimeEntity().apply {
                            val date = DateEntity().apply {
                                val year = initDate.get(Calendar.YEAR)
                                val month = initDate.get(Calendar.MONTH) + 1
                                setDay(initDate.get(Calendar.DAY_OF_MONTH))
                                setMonth(month)
                                setYear(year)
                            }
                            val time = TimeEntity().apply {
                                val hour = initDate.get(Calendar.HOUR_OF_DAY)
                                val minute = initDate.get(Calendar.MINUTE)
                                val second = initDate.get(Calendar.SECOND)
                                setHour(hour)
                                setMinute(minute)
                                setSecond(second)
                            }
                            setDate(date)
                            setTime(time)
                        }
                        setRange(min, max, def)
                    } catch (e: Exception) {
                        setRange(min, max, DatimeEntity.now())
                    }


                }
            }
            // The rounded background, orange OK text and 0.64 dim apply only from API 23, where
            // Context.getColor exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.setBackground(
                    context.getDrawable(
                        R.drawable.dialog_background_corner_12
                    )
                )
                it.okView.setTextColor(context.getColor(R.color.primary_orange))
                it.setDimAmount(0.64f)
            }
            it.show()
        }
    }

}


fun TextView.setTimePopNoSecond(
    activity: Activity,
    noSecond: Boolean = false,
    f: (String) -> Unit
) {
    // Same picker as setTimePopSecond with the time wheel layout hidden. Only text in the full
    // "yyyy-MM-dd HH:mm:ss" form sets the start value, and anything else opens at the current
    // time.
    DatimePicker(activity).also {
        it.wheelLayout?.apply {
            timeWheelLayout.visibility = View.GONE
            setDateMode(0)
            setTimeMode(if (!noSecond) 1 else 0)
            setDateLabel("年", "月", "日")
            setTimeLabel("时", "分", "秒")
            var min = DatimeEntity().apply {
                setDate(DateEntity.target(1900, 1, 1))
            }
            var max = DatimeEntity().apply {
                setDate(DateEntity.yearOnFuture(100))
            }
            if (TextUtils.isEmpty(this@setTimePopNoSecond.text))
                setRange(
                    min, max, DatimeEntity.now()
                )
            else {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val date =
                        sdf.parse(this@setTimePopNoSecond.text.toString())
                    val initDate = Calendar.getInstance().apply {
                        time = date
                    }
                    var def = DatimeEntity().apply {
                        val date = DateEntity().apply {
                            val year = initDate.get(Calendar.YEAR)
                            val month = initDate.get(Calendar.MONTH) + 1
                            setDay(initDate.get(Calendar.DAY_OF_MONTH))
                            setMonth(month)
                            setYear(year)
                        }
                        val time = TimeEntity().apply {
                            val hour = initDate.get(Calendar.HOUR_OF_DAY)
                            val minute = initDate.get(Calendar.MINUTE)
                            val second = initDate.get(Calendar.SECOND)
                            setHour(hour)
                            setMinute(minute)
                            setSecond(second)

                        }
                        setDate(date)
                        setTime(time)
                    }
                    setRange(min, max, def)
                } catch (e: Exception) {
                    setRange(min, max, DatimeEntity.now())
                }


            }
        }
        // Only year-month-day is written, unpadded, so f gets a value such as "-3-5" after the
        // year.
        it.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            text =
                "${year}-${month}-${day}"
            f(text.toString())
        }
    }.let {
        setOnClickListener { it_ ->
            it.wheelLayout?.apply {
                timeWheelLayout.visibility = View.GONE
                setDateMode(0)
                setTimeMode(if (!noSecond) 1 else 0)
                setDateLabel("年", "月", "日")
                setTimeLabel("时", "分", "秒")
                var min = DatimeEntity().apply {
                    setDate(DateEntity.target(1900, 1, 1))
                }
                var max = DatimeEntity().apply {
                    setDate(DateEntity.yearOnFuture(100))
                }
                if (TextUtils.isEmpty(this@setTimePopNoSecond.text))
                    setRange(
                        min, max, DatimeEntity.now()
                    )
                else {
                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date =
                            sdf.parse(this@setTimePopNoSecond.text.toString())
                        val initDate = Calendar.getInstance().apply {
                            time = date
                        }
                        var def = DatimeEntity().apply {
                            val date = DateEntity().apply {
                                val year = initDate.get(Calendar.YEAR)
                                val month = initDate.get(Calendar.MONTH) + 1
                                setDay(initDate.get(Calendar.DAY_OF_MONTH))
                                setMonth(month)
                                setYear(year)
                            }
                            val time = TimeEntity().apply {
                                val hour = initDate.get(Calendar.HOUR_OF_DAY)
                                val minute = initDate.get(Calendar.MINUTE)
                                val second = initDate.get(Calendar.SECOND)
                                setHour(hour)
                                setMinute(minute)
                                setSecond(second)
                            }
                            setDate(date)
                            setTime(time)
                        }
                        setRange(min, max, def)
                    } catch (e: Exception) {
                        setRange(min, max, DatimeEntity.now())
                    }


                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.setBackground(
                    context.getDrawable(
                        R.drawable.dialog_background_corner_12
                    )
                )
                it.okView.setTextColor(context.getColor(R.color.primary_orange))
                it.setDimAmount(0.64f)
            }
            it.show()
        }
    }

}

fun TextView.setTimePopSecondHM(
    activity: Activity,
    f: (String) -> Unit
) {
    // Configured once and always started at the current time. The text is never parsed.
    DatimePicker(activity).also {
        it.wheelLayout?.apply {
            setDateMode(-1)
            setTimeMode(0)
            setTimeLabel("时", "分", "秒")
            var min = DatimeEntity().apply {
                setDate(DateEntity.target(1900, 1, 1))
            }
            var max = DatimeEntity().apply {
                setDate(DateEntity.yearOnFuture(100))
            }
            setRange(
                min, max, DatimeEntity.now()
            )
        }
        // Writes "M 月 d 日 HH:mm" with spaces around the labels. Month 3, day 5 and 14:08 give "3 月
        // 5 日 14:08", with no year and no seconds.
        it.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            text =
                "$month 月 $day 日 ${hour.fillZero()}:${minute.fillZero()}"
            f(text.toString())
        }
    }.let {
        setOnClickListener { it_ ->
            it.show()

        }
    }

}

fun TextView.setTimePopSecond2(
    activity: Activity,
    f: (String) -> Unit
) {
    // Same output format as setTimePopSecondHM, but with the date wheels shown. The view's text is
    // never read back.
    DatimePicker(activity).also {
        it.wheelLayout?.apply {
            setDateMode(0)
            setTimeMode(0)
            setDateLabel("年", "月", "日")
            setTimeLabel("时", "分", "秒")
            var min = DatimeEntity().apply {
                setDate(DateEntity.target(1900, 1, 1))
            }
            var max = DatimeEntity().apply {
                setDate(DateEntity.yearOnFuture(100))
            }
            setRange(
                min, max, DatimeEntity.now()
            )
        }
        it.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            text =
                "$month 月 $day 日 ${hour.fillZero()}:${minute.fillZero()}"
            f(text.toString())
        }
    }.let {
        setOnClickListener { it_ ->

            it.show()
        }
    }

}

fun TextView.setTimePopSecond3(
    activity: Activity,
    f: (Int, Int, Int, Int, Int, Int) -> Unit
) {
    // Shows the year in the text as well. f receives the six raw ints, with month as the picker
    // reports it and seconds included even though the text leaves them out.
    DatimePicker(activity).also {
        it.wheelLayout?.apply {
            setDateMode(0)
            setTimeMode(0)
            setDateLabel("年", "月", "日")
            setTimeLabel("时", "分", "秒")
            var min = DatimeEntity().apply {
                setDate(DateEntity.target(1900, 1, 1))
            }
            var max = DatimeEntity().apply {
                setDate(DateEntity.yearOnFuture(100))
            }
            setRange(
                min, max, DatimeEntity.now()
            )
        }
        it.setOnDatimePickedListener { year, month, day, hour, minute, second ->
            text =
                "$year 年 $month 月 $day 日 ${hour.fillZero()}:${minute.fillZero()}"
            f(year, month, day, hour, minute, second)
        }
    }.let {
        setOnClickListener { it_ ->
            it.show()
        }
    }

}

/**
 * Pads only values below 10: 7 gives "07" and 12 gives "12". Negatives are below 10 too, so -3
 * gives "0-3".
 */
fun Int.fillZero(): String {
    return this.let {
        if (it < 10)
            "0$it"
        else "$it"
    }
}


fun TextView.setTimePop(
    activity: Activity,
    f: (String) -> Unit
) {
    // The default and the start are both today. f and the view get the same unpadded
    // "year-month-day" string.
    DatePicker(activity).also {
        it.wheelLayout?.apply {
            setDateMode(0)
            setDateLabel("年", "月", "日")
            setDefaultValue(DateEntity.today())
            setRange(
                DateEntity.target(1900, 1, 1),
                DateEntity.yearOnFuture(100),
                DateEntity.today()
            )
        }
        it.setOnDatePickedListener { year, month, day ->
            f("$year-$month-$day")
            text = "$year-$month-$day"
        }
    }.let {
        setOnClickListener { it_ ->
            it.show()
        }
    }
}

fun TextView.setYearMonthPop(
    activity: Activity,
    f: (String) -> Unit
) {
    // Date mode 1 with the same range and default as setTimePop.
    DatePicker(activity).also {
        it.wheelLayout?.apply {
            setDateMode(1)
            setDateLabel("年", "月", "日")
            setDefaultValue(DateEntity.today())
            setRange(
                DateEntity.target(1900, 1, 1),
                DateEntity.yearOnFuture(100),
                DateEntity.today()
            )
        }
        // f receives the day the picker reports as well, but the view only shows "year-month".
        // Reading the text back therefore differs from the callback value.
        it.setOnDatePickedListener { year, month, day ->
            f("$year-$month-$day")
            text = "$year-$month"
        }
    }.let {
        // Unlike the other pickers, the styling is applied once here instead of on every click.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            it.setBackground(
                context.getDrawable(
                    R.drawable.dialog_background_corner_12
                )
            )
            it.setDimAmount(0.64f)
        }
        setOnClickListener { it_ ->
            it.show()
        }
    }
}

/**
 * 检查摄像头/存储权限
 * */
fun checkCameraPermission(
    f: () -> Unit = {}
) {
    // While the "store_show_1" flag is unset or false, an explanation dialog comes first and
    // permissions are requested from its OK button. Otherwise the request goes out at once. In
    // both paths f is called from the request callback without checking all, unlike the other
    // variants, which wait for all grants.
    val store_show = SPHelp.getAppParam("store_show_1", false) as Boolean
    if (!store_show) {
        val window = AlertDialog.Builder(
            ActivityManager.getActivityManager().currentActivity()
        )
            .setTitle("存储空间/照片权限说明")
            .setMessage(
                "用于选取本机上的图片或者直接拍照选取图片和从网络上下载图片存储在本地（主要用于分享）,另外扫一扫也需要选择本地相片和通过相机获取具体图片来实现相应的功能"
            )
            .setPositiveButton(R.string.btn_ok) { dialog, _ ->
                XXPermissions
                    .with(ActivityManager.getActivityManager().currentActivity())
                    .permission(
                        arrayOf(
                            Permission.MANAGE_EXTERNAL_STORAGE,
                            Permission.CAMERA
                        )
                    )
                    .request { permissions, all ->
                        f()
                    }
            }.show().apply {
                this.window?.also {
                    val layoutParams = it.attributes
                    // The dialog is 90% of the foreground activity's screen width, so 1080 px
                    // gives 972 px. Its height wraps its content.
                    layoutParams.width =
                        (ActivityManager.getActivityManager().currentActivity().resources.displayMetrics.widthPixels * 0.9).toInt()
                    layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.attributes = layoutParams
                }
            }
    } else {
        XXPermissions
            .with(ActivityManager.getActivityManager().currentActivity())
            .permission(
                arrayOf(
                    Permission.MANAGE_EXTERNAL_STORAGE,
                    Permission.CAMERA
                )
            )
            .request { permissions, all ->
                f()
            }
    }
}

fun checkCameraPermissionOnce(
    f: () -> Unit = {}
) {
    val permission = SPHelp.getAppParam("audio_permission", false) as Boolean
    // The "audio_permission" flag is set the moment OK is pressed, before the result is known.
    // Later calls skip the explanation and ask only for storage and camera, without RECORD_AUDIO.
    // f runs only when every requested permission is granted.
    if (!permission) {
        val window = AlertDialog.Builder(
            ActivityManager.getActivityManager().currentActivity()
        )
            .setTitle("存储空间/照片/录音权限说明")
            .setMessage(
                "用于获取用户录音和客服对话和选取本机上的图片或者直接拍照选取图片、还有从网络上下载图片存储在本地（主要用于分享）,另外扫一扫也需要选择本地相片和通过相机获取具体图片来实现相应的功能"
            ).setPositiveButton(R.string.btn_ok) { dialog, _ ->
                SPHelp.setAppParam("audio_permission", true)
                XXPermissions
                    .with(ActivityManager.getActivityManager().currentActivity())
                    .permission(
                        arrayOf(
                            Permission.RECORD_AUDIO,
                            Permission.MANAGE_EXTERNAL_STORAGE,
                            Permission.CAMERA
                        )
                    )
                    .request { permissions, all ->
                        if (all) {
                            f()
                        }
                    }
            }
            .show().apply {
                this.window?.also {
                    val layoutParams = it.attributes
                    layoutParams.width =
                        (ActivityManager.getActivityManager().currentActivity().resources.displayMetrics.widthPixels * 0.9).toInt()
                    layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.attributes = layoutParams
                }
            }
    } else {
        XXPermissions
            .with(ActivityManager.getActivityManager().currentActivity())
            .permission(
                arrayOf(
                    Permission.MANAGE_EXTERNAL_STORAGE,
                    Permission.CAMERA
                )
            )
            .request { permissions, all ->
                if (all) {
                    f()
                }
            }
    }
}

fun checkCameraPermission(
    title: String,
    content: String,
    f: () -> Unit = {}
) {
    // Requests nothing itself. It shows the given explanation while "store_show_1" is false and
    // runs f from OK, or runs f immediately otherwise. Closing the dialog another way never calls
    // f.
    val store_show = SPHelp.getAppParam("store_show_1", false) as Boolean
    if (!store_show) {
        AlertDialog.Builder(
            ActivityManager.getActivityManager().currentActivity()
        )
            .setTitle(title)
            .setMessage(
                content
            )
            .setPositiveButton(R.string.btn_ok) { dialog, _ ->
                f()
            }.show()
    } else {
        f()
    }
}

fun checkCameraPermission(
    context: Activity,
    f: () -> Unit = {}
) {
    // No explanation dialog. It requests directly for the given activity and runs f only when all
    // permissions are granted.
    XXPermissions
        .with(context)
        .permission(
            arrayOf(
                Permission.MANAGE_EXTERNAL_STORAGE,
                Permission.CAMERA
            )
        )
        .request { permissions, all ->
            if (all) {
                f()
            }
        }
}

fun EditText.setHintImageSpan(hintTips: String?, drawable: Int) {
    // The leading space is a placeholder that the ImageSpan replaces at index 0, so the hint text
    // starts after the drawable at its intrinsic size. A null hintTips appears as the text "null".
    val ssb = SpannableString(" $hintTips")
    val drawable = resources.getDrawable(drawable)
    drawable.setBounds(
        0,
        0,
        drawable.intrinsicWidth,
        drawable.intrinsicHeight
    )
    val imageSpan =
        ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
    ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    this.hint = ssb
}


fun TextView.setImageSpan(hintTips: String?, drawable: Int) {
    // Same construction for the text itself, with the icon centred vertically instead of on the
    // baseline.
    val ssb = SpannableString(" $hintTips")
    val drawable = resources.getDrawable(drawable)
    drawable.setBounds(
        0,
        0,
        drawable.intrinsicWidth,
        drawable.intrinsicHeight
    )
    val imageSpan =
        ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
    ssb.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = ssb
}

fun TextView.setBold() {
    // Asks for the system family by name with NORMAL style, so the weight comes from the family
    // name.
    this?.typeface = Typeface.create("sans-serif-bold", Typeface.NORMAL);
}


fun EditText.setLimit(buy_limit: Int) {
    this?.addTextChangedListener(object : TextWatcher {
        var old_value = ""
        // old_value remembers the last text before an edit that was neither empty nor "0". With
        // limit 10, typing 5 after "9" makes "95" and restores "9".
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (!TextUtils.isEmpty(s.toString()) && "0" != s.toString())
                old_value = this@setLimit.text.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            try {
                // In effect only non-empty text that parses and exceeds buy_limit is rolled back.
                // Empty text, "0" and values within the limit stay. Non-numeric or over-long input
                // throws in toInt and is only printed.
                if (((TextUtils.isEmpty(s.toString()) || "0" == s.toString() || TextUtils.isEmpty(
                        s.toString().replace(
                            "0",
                            ""
                        )
                    ) || buy_limit < s.toString().toInt()))
                    && !TextUtils.isEmpty(s.toString()) && buy_limit < s.toString().toInt()
                ) {
                    // The watcher is detached around setText so that the rollback does not run
                    // this check again.
                    this@setLimit.removeTextChangedListener(this)
                    this@setLimit.setText(old_value)
                    this@setLimit.addTextChangedListener(this)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


        }
    })
}

fun EditText.setLimit(buy_limit: Int, f: (Int) -> Unit) {
    // Reports accepted values: a value within the limit goes to f, empty text gives f(0), and a
    // value over the limit is rolled back.
    this?.addTextChangedListener(object : TextWatcher {
        var old_value = ""
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            if (!TextUtils.isEmpty(s.toString()) && "0" != s.toString())
                old_value = this@setLimit.text.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            try {
                if (!TextUtils.isEmpty(s.toString()) && buy_limit >= s.toString().toInt()) {
                    f(s.toString().toInt())
                } else {
                    if (!TextUtils.isEmpty(s.toString()) && buy_limit < s.toString().toInt()) {
                        // Because the watcher is detached during this setText, f is not told about
                        // the restored value.
                        this@setLimit.removeTextChangedListener(this)
                        this@setLimit.setText(old_value)
                        this@setLimit.addTextChangedListener(this)

                    }
                    if (TextUtils.isEmpty(s.toString()))
                        f(0)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


        }
    })
}

/**
 * The same helpers in plain form, receiver first, the way many screens call them. The JVM names
 * keep them apart from the extension forms, which compile to the same signatures.
 */
@JvmName("hideView")
fun hide(view: View?) {
    view?.hide()
}

@JvmName("showView")
fun show(view: View?) {
    view?.show()
}

@JvmName("loadImageInto")
fun loadImage(imageView: ImageView?, url: String?) {
    imageView?.loadImage(url)
}

@JvmName("loadImageCornerRadiusInto")
fun loadImageCornerRadius(imageView: ImageView, url: String?, radius: Int) {
    imageView.loadImageCornerRadius(url, radius)
}

@JvmName("loadImageCornerRadiusInto")
fun loadImageCornerRadius(
    imageView: ImageView,
    url: String?,
    radius: Int,
    topLeft: Boolean,
    topRight: Boolean,
    bottomLeft: Boolean,
    bottomRight: Boolean
) {
    imageView.loadImageCornerRadius(url, radius, topLeft, topRight, bottomLeft, bottomRight)
}

@JvmName("loadFontOf")
fun loadFont(textView: TextView) {
    textView.loadFont()
}

@JvmName("loadFontOf")
fun loadFont(textView: TextView, style: String) {
    textView.loadFont(style)
}

@JvmName("setAutoSizeOf")
fun setAutoSize(textView: TextView, initSize: Float) {
    textView.setAutoSize(initSize)
}

@JvmName("setLimitOf")
fun setLimit(editText: EditText, buyLimit: Int) {
    editText.setLimit(buyLimit)
}

@JvmName("fillZeroOf")
fun fillZero(i: Int): String = i.fillZero()

@JvmName("showWarningIn")
fun showWarning(context: Context, content: String, f: () -> Unit) {
    context.showWarning(content, f)
}

@JvmName("showWarningCancelIn")
fun showWarning(context: Context, content: String, needCancel: Boolean, f: () -> Unit) {
    context.showWarning(content, needCancel, f)
}

@JvmName("allQuanRefIn")
fun allQuanRef(context: Context, remark: String, kn: knqRequest, f: (String) -> Unit) {
    context.allQuanRef(remark, kn, f)
}

@JvmName("setYearMonthPopOn")
fun setYearMonthPop(textView: TextView, activity: Activity, f: (String) -> Unit) {
    textView.setYearMonthPop(activity, f)
}

@JvmName("setTimePopSecondOn")
fun setTimePopSecond(textView: TextView, activity: Activity, noSecond: Boolean, f: (String) -> Unit) {
    textView.setTimePopSecond(activity, noSecond, f)
}

@JvmName("insertMultipyImageKTOn")
fun insertMultipyImageKT(view: View, context: Activity, needClearTemp: Boolean, callback: (List<String>) -> Unit) {
    view.insertMultipyImageKT(context, needClearTemp, callback)
}

@JvmName("putKuangIdIn")
fun putKuangId(intent: Intent, id: String) {
    intent.putKuangId(id)
}

@JvmName("loadHeadInto")
fun loadHead(imageView: ImageView, url: String?) {
    // A null url becomes "" because loadHead takes a non-null String.
    imageView.loadHead(url ?: "")
}

@JvmName("loadImageNotShowInto")
fun loadImageNotShow(imageView: ImageView, url: String?) {
    imageView.loadImageNotShow(url)
}

@JvmName("getKuangIdOf")
fun getKuangId(intent: Intent): String? = intent.getKuangId()

@JvmName("startActivityWithIdOf")
fun startActivityWithId(id: String, clazz: Class<out BaseActivity>) {
    id.startActivityWithId(clazz)
}

@JvmName("startActivityWithIntentOf")
fun startActivityWithIntent(intent: Intent, clazz: Class<out BaseActivity>) {
    intent.startActivityWithIntent(clazz)
}

@JvmName("getIntOf")
fun getInt(s: String): Int = s.getInt()

@JvmName("getKuangBundleOf")
fun getKuangBundle(intent: Intent): Bundle = intent.getKuangBundle()

/**
 * Reads the same "id" key as getArgumentsKuangId, directly from the bundle.
 */
@JvmName("getArgumentsKuangIdOf")
fun getArgumentsKuangId(bundle: Bundle) = bundle.getString("id")

@JvmName("putArgumentsKuangIdOf")
fun putArgumentsKuangId(bundle: Bundle, id: String?) {
    bundle.putArgumentsKuangId(id)
}

@JvmName("putKuangBundleOf")
fun putKuangBundle(intent: Intent, b: Bundle) {
    intent.putKuangBundle(b)
}

@JvmName("getPicNameOf")
fun getPicName(path: String): String = path.getPicName()

@JvmName("setHintImageSpanOf")
fun setHintImageSpan(editText: EditText, hintTips: String?, drawable: Int) {
    editText.setHintImageSpan(hintTips, drawable)
}

@JvmName("checkEmptyOf")
fun checkEmpty(editText: EditText, toast: String = ""): Boolean = editText.checkEmpty(toast)

@JvmName("setTextOrHideSplitsOf")
fun setTextOrHideSplits(textView: TextView, vararg strs: String) {
    textView.setTextOrHideSplits(*strs)
}

@JvmName("setTimePopOf")
fun setTimePop(textView: TextView, activity: Activity, f: (String) -> Unit) {
    textView.setTimePop(activity, f)
}

@JvmName("insertImageKTOf")
fun insertImageKT(view: View, context: Activity, needClearTemp: Boolean = false, callback: (String) -> Unit = {}) {
    view.insertImageKT(context, needClearTemp, callback)
}

@JvmName("showWheelDialogIn")
fun showWheelDialog(context: Context, title: String, list: List<IPickInfo>, f: (IPickInfo) -> Unit) {
    context.showWheelDialog(title, list, f)
}

@JvmName("showWarningOf")
fun showWarning(context: Context, content: String, left: String, right: String, f: () -> Unit, exit: () -> Unit) {
    context.showWarning(content, left, right, f, exit)
}

/**
 * Property form of getKuangId, with the same null cases.
 */
val Intent.kuangId: String?
    @JvmName("kuangIdOf")
    get() = getKuangId()

/**
 * Single-field form that returns true and toasts or sets the error when this field is empty.
 */
fun EditText.checkIsEmpty(): Boolean = checkIsEmpty(this)

@JvmName("loadImageCornerInto")
fun loadImageCorner(imageView: ImageView, url: String?) {
    imageView.loadImageCorner(url)
}

@JvmName("setTimePopSecond3Of")
fun setTimePopSecond3(textView: TextView, activity: Activity, f: (Int, Int, Int, Int, Int, Int) -> Unit) {
    textView.setTimePopSecond3(activity, f)
}

@JvmName("loadImageCornerCustomOf")
fun loadImageCornerCustom(imageView: ImageView, url: String?) {
    imageView.loadImageCornerCustom(url)
}

@JvmName("loadImageCornermyselfOf")
fun loadImageCornermyself(imageView: ImageView, con: Context, url: String?) {
    imageView.loadImageCornermyself(con, url)
}

@JvmName("getQuanRefIn")
fun getQuanRef(context: Context, kn: knqRequest, f: () -> Unit) {
    context.getQuanRef(kn, f)
}

@JvmName("setImageSpanOf")
fun setImageSpan(textView: TextView, hintTips: String?, drawable: Int) {
    textView.setImageSpan(hintTips, drawable)
}

/** The amount as plain text without trailing zeros (12.50 -> 12.5), as Utils.dealENubmer gives it. */
fun java.math.BigDecimal.toStringPlus(): String = Utils.dealENubmer(this)

@JvmName("isShowView")
fun isShow(view: View): Boolean {
    return view.isShow()
}

/** Shows the view when visible is true, else takes it out of the layout. */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
