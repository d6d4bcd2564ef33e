/*
 * An image span that draws a tag drawable in place of the first character. span yields "[ " plus
 * the text, with the "[" covered by this span.
 */
package com.dravetia.kuangyuanapp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan

class VipTagSpan(context:Context,drawable:Int,charSequence: CharSequence):ImageSpan(context, drawable, ALIGN_BOTTOM){

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        // This centres the drawable vertically in the line and shifts it 2 px down. With top 0,
        // bottom 40 and bounds.bottom 30, the offset is 0 + 10/2 + 2 = 7.
        canvas.translate(x,(top+(bottom-top-drawable.bounds.bottom)/2+2).toFloat())
        //绘制Drawable
        drawable.draw(canvas)
        canvas.restore()
    }
    private val spannableString = SpannableString("[ $charSequence").apply{
        this.setSpan(this@VipTagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    val span: SpannableString
        get() = spannableString

}
