/*
 * Builds its content in initFormatDatas: one text row per format, showing the title and price,
 * inside a vertical list that becomes the dialog's content. The indices and quantity passed there
 * are kept in fields; a tap records the row index as sizeIndex and sends an Item built from those
 * fields to the listener. initFormatDatas must run before onShow, or the dialog has no rows.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.widget.LinearLayout
import android.widget.TextView
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import java.math.BigDecimal

/**
 * Format sheet of a kn five-fold goods: lists the goods' formats with their prices; a tap hands the
 * chosen format (with the quantity set in initFormatDatas, at least 1) to the item-click listener.
 */
class FormatDialog(context: Context, private val body: GetGoodDetailBody?, private val amount: String) : Dialog(context) {

    /**
     * Bundles the chosen indices, the quantity and the price to order with; its three flags are
     * fixed at false.
     */
    class Item(
        val colorIndex: Int, val sizeIndex: Int, val chinaSizeIndex: Int, val materialIndex: Int, val quantity: Int,
        val formatId: String?, val huodongId: String?, val paidanPrice: BigDecimal?, val createOrderPrice: String?
    ) {
        val notTuiHuo = false
        val withoutTea = false
        val graphic = false
    }

    private var colorIndex = 0
    private var sizeIndex = -1
    private var chinaSizeIndex = -1
    private var materialIndex = 0
    private var kucunIndex = -1
    private var dialogType = DialogType.BUY_NOW
    private var clickPosition: Point? = null
    private var onItemClick: ((Item) -> Unit)? = null

    fun getColorIndex() = colorIndex
    fun getSizeIndex() = sizeIndex
    fun getChinaSizeIndex() = chinaSizeIndex
    fun getMaterialIndex() = materialIndex
    fun getKucunIndex() = kucunIndex

    fun setOnFormatDialogItemClick(listener: (Item) -> Unit) {
        onItemClick = listener
    }

    fun changeDialogType(type: DialogType) {
        dialogType = type
    }

    fun setClickPosition(point: Point) {
        clickPosition = point
    }

    fun initFormatDatas(
        goods: GetGoodDetailBody, color: Int, size: Int, chinaSize: Int, material: Int, quantity: Int,
        typeItem: TypeNameValueBody? = null
    ) {
        colorIndex = color
        sizeIndex = size
        chinaSizeIndex = chinaSize
        materialIndex = material
        kucunIndex = quantity
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        // A null formats list adds no rows, so the content is an empty list.
        goods.formats?.forEachIndexed { index, format ->
            list.addView(TextView(context).apply {
                text = "${format.title}  ￥${format.price}"
                setOnClickListener {
                    sizeIndex = index
                    // The quantity is raised to at least 1, so 0 or -1 is sent as 1. The price is
                    // amount unless amount is "0" or "null": "59" gives "59", while "0" gives the
                    // format's price. With no listener set, a tap only updates sizeIndex; either
                    // way the dialog stays open.
                    onItemClick?.invoke(
                        Item(colorIndex, index, chinaSizeIndex, materialIndex, maxOf(kucunIndex, 1),
                            format.format_id, null, null, if (amount != "0" && amount != "null") amount else format.price)
                    )
                }
            })
        }
        // Each call replaces the whole content, so calling initFormatDatas again rebuilds the rows
        // from scratch.
        setContentView(list)
    }

    fun onShow() {
        show()
    }
}
