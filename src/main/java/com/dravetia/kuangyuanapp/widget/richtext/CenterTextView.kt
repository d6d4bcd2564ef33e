/*
 * Draws the text view normally unless its gravity is exactly centre. When it is, it moves the
 * compound drawables in from the view edges so they sit beside the centred text. It measures the
 * text with the view's paint into a reused Rect and sets each drawable's bounds before TextView
 * draws.
 */
package com.dravetia.kuangyuanapp.widget.richtext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class CenterTextView : AppCompatTextView {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	/**
	 * Created once and reused on every draw, so onDraw does not allocate a Rect each frame.
	 */
	private val rect: Rect by lazy {
		Rect()
	}

	override fun onDraw(canvas: Canvas) {
		// This is an exact equality test, so CENTER combined with any other gravity flag falls
		// through to plain drawing.
		if (gravity != Gravity.CENTER) {
			super.onDraw(canvas)
			return
		}
		// The whole string is measured as a single run, so for multi-line text the width is that
		// of all lines joined.
		paint.getTextBounds(text.toString(), 0, text.toString().length, rect)
		val textWidth = rect.width()
		val textHeight = rect.height()
		val leftDrawable = compoundDrawables[0]
		val topDrawable = compoundDrawables[1]
		val rightDrawable = compoundDrawables[2]
		val bottomDrawable = compoundDrawables[3]
		val leftDrawableWidth: Int = leftDrawable?.intrinsicWidth ?: 0
		val rightDrawableWidth: Int = rightDrawable?.intrinsicWidth ?: 0
		val topDrawableHeight: Int = topDrawable?.intrinsicHeight ?: 0
		val bottomDrawableHeight: Int = bottomDrawable?.intrinsicHeight ?: 0
		// Offsets that move the compound drawables next to the centred text
		val horizontalPadding: Int = (width - leftDrawableWidth - rightDrawableWidth - paddingLeft - paddingRight - textWidth) / 2 - compoundDrawablePadding
		// Example: height 100, top drawable 20, no bottom drawable, no padding, text 30 high,
		// drawable padding 5 gives (100-20-30)/2-5 = 20.
		val verticalPadding: Int = (height - topDrawableHeight - bottomDrawableHeight - paddingTop - paddingBottom - textHeight) / 2 - compoundDrawablePadding
		// Example: width 200, left drawable 24, no right drawable, no padding, text 80 wide,
		// drawable padding 8 gives (200-24-80)/2-8 = 40, so the left drawable is drawn 40px
		// further right. The right drawable moves left by the same amount.
		leftDrawable?.setBounds(horizontalPadding, 0, horizontalPadding + leftDrawableWidth, leftDrawable.intrinsicHeight)
		rightDrawable?.setBounds(-horizontalPadding, 0, -horizontalPadding + rightDrawableWidth, rightDrawable.intrinsicHeight)
		topDrawable?.setBounds(0, verticalPadding, topDrawable.intrinsicWidth, verticalPadding + topDrawable.intrinsicHeight)
		bottomDrawable?.setBounds(0, -verticalPadding, bottomDrawable.intrinsicWidth, -verticalPadding + bottomDrawable.intrinsicHeight)
		// The bounds are set again on every draw, just before super draws the drawables at those
		// positions.
		super.onDraw(canvas)
	}
}
