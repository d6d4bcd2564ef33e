/*
 * Lays out text tags as wrapped rows of rounded chips, with a bitmap arrow that switches between
 * collapsed mode (at most two rows, later tags cut off) and expanded mode (every tag). setTags or
 * a tap on the arrow requests layout, and onMeasure then rebuilds every chip rectangle and the
 * arrow rectangle for the current width. onDraw paints those stored rectangles and onTouchEvent
 * hit-tests them, so drawing and touch both use the layout from the last measure. The arrow
 * bitmaps are loaded at construction, recycled on detach and loaded again on reattach.
 */
package com.dravetia.kuangyuanapp.ui.search

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import com.dravetia.kuangyuanapp.R

/**
 * 一个自定义的View，用于显示一行可换行的标签。
 * 当标签不完整时，会显示一个可点击的箭头来切换展开/收起状态。
 */
class TagControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var tags: List<String> = emptyList()
    /**
     * Chip bounds in view pixels, one per laid-out tag in tag order; visibleTagsCount tracks its
     * size and is the limit for touch lookups.
     */
    private val tagRects: MutableList<Rect> = mutableListOf()
    private var arrowRect: Rect = Rect()
    private var visibleTagsCount: Int = 0
    /**
     * Selects which branch of calculateTagLayout runs; only toggleExpanded, after an arrow tap,
     * changes it.
     */
    private var isExpanded: Boolean = false

    private val tagPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#909399".toColorInt()
        textSize = spToPx(14).toFloat()
        textAlign = Paint.Align.LEFT
    }
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#FFFFFF".toColorInt()
    }

    private val horizontalSpacing: Int = dpToPx(8)
    private val verticalSpacing: Int = dpToPx(8)
    private val tagPadding: Int = dpToPx(10)
    private val arrowRightMargin: Int = dpToPx(20)
    private val arrowSize: Int = dpToPx(26)

    private var expandedArrowBitmap: Bitmap? = null
    private var unexpandedArrowBitmap: Bitmap? = null

    init {
        loadArrowBitmaps()
    }

    /**
     * Decoding errors are printed and swallowed, which leaves the bitmaps null so that onDraw
     * skips the arrow.
     */
    private fun loadArrowBitmaps() {
        try {
            expandedArrowBitmap = getBitmapFromDrawable(R.mipmap.icon_expanded)
            unexpandedArrowBitmap = getBitmapFromDrawable(R.mipmap.icon_unexpanded)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getBitmapFromDrawable(@DrawableRes drawableId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        // The drawable is rendered once at its intrinsic size, so onDraw only has to scale the
        // bitmap into arrowRect.
        val bitmap = createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun setTags(tags: List<String>) {
        // Copying the list means later changes to the caller's list do not change the laid-out
        // tags; requestLayout makes onMeasure rebuild the rectangles.
        this.tags = tags.toMutableList()
        requestLayout() // Re-calculate size and layout
        invalidate()    // Redraw
    }

    fun setOnTagClickListener(listener: (tag: String) -> Unit) {
        onTagClickListener = listener
    }

    private var onTagClickListener: ((String) -> Unit)? = null

    private fun toggleExpanded() {
        isExpanded = !isExpanded
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The layout width excludes horizontal padding, while rectangles start at paddingLeft, so
        // every rectangle is in view coordinates.
        calculateTagLayout(availableWidth - paddingLeft - paddingRight)

        // 计算总高度
        val totalHeight = if (arrowRect.isEmpty) {
            // 没有箭头，只计算标签高度
            tagRects.lastOrNull()?.bottom ?: paddingTop
        } else {
            // 有箭头，取标签高度和箭头高度的最大值
            maxOf(tagRects.lastOrNull()?.bottom ?: paddingTop, arrowRect.bottom)
        }

        // The height comes from the lower of the last chip and the arrow, plus bottom padding;
        // with no tags it is just the vertical padding. The width is the spec size whatever the
        // spec mode.
        setMeasuredDimension(availableWidth, totalHeight + paddingBottom)
    }

    /**
     * Rebuilds tagRects, visibleTagsCount and arrowRect from scratch; the right edge of the
     * content is paddingLeft + availableWidth.
     */
    private fun calculateTagLayout(availableWidth: Int) {
        tagRects.clear()
        visibleTagsCount = 0
        var currentX = paddingLeft
        var currentY = paddingTop

        if (isExpanded) {
            // Expanded layout: wrap all tags into multiple lines
            tags.forEach { tag ->
                val tagWidth = calculateTagWidth(tag)
                // A chip that would cross the right edge starts the next row, one 26dp row plus
                // spacing lower; at density 2 that is 52 + 16 = 68px.
                if (currentX + tagWidth > paddingLeft + availableWidth) {
                    currentX = paddingLeft
                    currentY += dpToPx(26) + verticalSpacing
                }
                val rect = Rect(currentX, currentY, currentX + tagWidth, currentY + dpToPx(26))
                tagRects.add(rect)
                visibleTagsCount++
                currentX += tagWidth + horizontalSpacing
            }
            // Position the collapse arrow at the right of the last row, or of a new row if the last tag reaches it
            if (visibleTagsCount > 0) {
                val lastRect = tagRects.last()
                // The arrow is pinned to the right edge minus its margin: at density 2 and 600px
                // of width it starts at paddingLeft + 600 - 52 - 40, that is paddingLeft + 508.
                val arrowLeft = paddingLeft + availableWidth - arrowSize - arrowRightMargin
                // If the last chip plus spacing reaches the arrow column, the arrow moves below
                // the last row; otherwise it shares that row.
                val arrowTop = if (lastRect.right + horizontalSpacing > arrowLeft) {
                    lastRect.bottom + verticalSpacing
                } else {
                    lastRect.top
                }
                arrowRect = Rect(
                    arrowLeft,
                    arrowTop,
                    arrowLeft + arrowSize,
                    arrowTop + lastRect.height()
                )
            } else {
                arrowRect = Rect() // No arrow if no tags
            }
        } else {
            // Collapsed layout: limit to 2 lines and show arrow if needed
            var line = 0
            // 第二行的标签数量
            var secondLineCount = 0
            // Tags are placed left to right, and the loop stops at the first tag that would need a
            // third row, so that tag and all later ones get no rectangle.
            for (tag in tags) {
                val tagWidth = calculateTagWidth(tag)
                if (currentX + tagWidth > paddingLeft + availableWidth && line < 2) {
                    // Start new line
                    currentX = paddingLeft
                    currentY += dpToPx(26) + verticalSpacing
                    line++

                    if (line >= 2) {
                        // Stop if we reached max lines
                        break
                    }
                }

                // Only second-row chips are counted, because they are the only ones that may be
                // removed to make room for the arrow.
                if (line == 1) {
                    secondLineCount++
                }

                val rect = Rect(currentX, currentY, currentX + tagWidth, currentY + dpToPx(26))
                tagRects.add(rect)
                visibleTagsCount++
                currentX += tagWidth + horizontalSpacing
            }

            // The arrow appears only when some tags were cut off, and it is placed right after the
            // last visible chip in that chip's row.
            if (visibleTagsCount < tags.size && line >= 1) {
                val lastTagRect = tagRects[visibleTagsCount - 1]
                // 箭头紧跟在最后一个标签后面，左对齐
                arrowRect = Rect(
                    lastTagRect.right + horizontalSpacing,
                    lastTagRect.top,
                    lastTagRect.right + horizontalSpacing + arrowSize,
                    lastTagRect.bottom
                )

                // 检查箭头是否会超出可用宽度，如果超出则删除第二行的标签
                while (arrowRect.right > paddingLeft + availableWidth && secondLineCount > 0) {
                    // 删除一个标签
                    tagRects.removeAt(visibleTagsCount - 1)
                    // Each pass drops the last second-row chip and retries, until the arrow fits
                    // in the content width or the second row is empty; visibleTagsCount stays
                    // equal to tagRects.size.
                    visibleTagsCount--
                    secondLineCount--

                    if (secondLineCount <= 0) {
                        // 如果第二行标签都被删除，箭头放到下一行左侧
                        val newY = lastTagRect.top
                        // Once every second-row tag is gone, the arrow takes the emptied second row,
                        // sized arrowSize square.
                        arrowRect = Rect(
                            paddingLeft,
                            newY,
                            paddingLeft + arrowSize,
                            newY + arrowSize
                        )
                        // Returning here skips the reset at the end of the method that would
                        // otherwise clear arrowRect.
                        return
                    }

                    // 重新计算箭头位置
                    val newLastTagRect = tagRects[tagRects.size - 1]
                    arrowRect = Rect(
                        newLastTagRect.right + horizontalSpacing,
                        newLastTagRect.top,
                        newLastTagRect.right + horizontalSpacing + arrowSize,
                        newLastTagRect.bottom
                    )
                }
                // The arrow keeps the position set above; only the case where every tag is visible
                // falls through to the empty arrowRect.
                return
            }

            // 所有标签都可见时，设置arrowRect为空
            arrowRect = Rect()
        }
    }

    /**
     * The width is the text width truncated to whole pixels plus tagPadding on both sides, e.g.
     * 56.7px of text at density 2 gives 56 + 40 = 96px.
     */
    private fun calculateTagWidth(tag: String): Int {
        return (tagPaint.measureText(tag).toInt() + tagPadding * 2)
    }

    override fun onDraw(canvas: Canvas) {
        // Draw tags
        tagRects.forEach { rect ->
            val rectF = RectF(
                rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat()
            )
            canvas.drawRoundRect(rectF, dpToPx(4).toFloat(), dpToPx(4).toFloat(), backgroundPaint)

            // Centers the text vertically: ascent is negative, so subtracting half of descent +
            // ascent moves the baseline below the chip's midline.
            val textY =
                rect.top + (rect.height() / 2) - ((tagPaint.descent() + tagPaint.ascent()) / 2)
            // Each rectangle's position in tagRects matches its tag index, because rectangles are
            // added in tag order starting at index 0.
            canvas.drawText(
                tags[tagRects.indexOf(rect)], rect.left + tagPadding.toFloat(), textY, tagPaint
            )
        }

        // Draw arrow
        if (!arrowRect.isEmpty) {
            // 防止空指针异常
            val currentArrowBitmap = if (expandedArrowBitmap == null && unexpandedArrowBitmap == null) {
                // 不绘制箭头
                return
            } else {
                // 根据展开状态选择箭头图标
                if (isExpanded) {
                    // The expanded state draws unexpandedArrowBitmap and the collapsed state draws
                    // expandedArrowBitmap; if only one bitmap loaded, the other state draws no
                    // arrow.
                    unexpandedArrowBitmap
                } else {
                    expandedArrowBitmap
                }
            }
            currentArrowBitmap?.let { drawBitmap ->
                canvas.drawBitmap(drawBitmap, null, arrowRect, null)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 检查是否点击了箭头
                if (arrowRect.contains(event.x.toInt(), event.y.toInt())) {
                    // Claiming ACTION_DOWN over the arrow or a visible chip is what makes this
                    // view receive the matching ACTION_UP; a down anywhere else returns false, and
                    // the rest of the gesture is not delivered here.
                    return true
                }

                // 检查是否点击了标签
                for (i in 0 until visibleTagsCount) {
                    if (tagRects[i].contains(event.x.toInt(), event.y.toInt())) {
                        return true
                    }
                }
                return false
            }

            MotionEvent.ACTION_UP -> {
                // 检查是否点击了箭头
                if (arrowRect.contains(event.x.toInt(), event.y.toInt())) {
                    // A tap is judged by where the finger lifts, so a down on one target and an up
                    // on another counts as a tap on the second.
                    toggleExpanded()
                    return true
                }

                // 检查是否点击了标签
                for (i in 0 until visibleTagsCount) {
                    if (tagRects[i].contains(event.x.toInt(), event.y.toInt())) {
                        onTagClickListener?.invoke(tags[i])
                        return true
                    }
                }
            }
        }

        // Other actions, and an up outside every target, go to View's default handling.
        return super.onTouchEvent(event)
    }

    // DP to PX conversion
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // The result is truncated, not rounded: 26dp at density 2.625 gives 68.25, so 68px.
        return (dp * density).toInt()
    }

    // SP to PX conversion
    private fun spToPx(sp: Int): Float {
        // scaledDensity includes the user's font scale, so the tag text follows the system font
        // size.
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return sp * scaledDensity
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Loading happens only when both bitmaps are null, as after onDetachedFromWindow, so a
        // reattached view can draw the arrow again.
        if (expandedArrowBitmap == null && unexpandedArrowBitmap == null) {
            loadArrowBitmaps()
        }
    }

    override fun onDetachedFromWindow() {
        // 回收Bitmap资源
        expandedArrowBitmap?.recycle()
        unexpandedArrowBitmap?.recycle()
        expandedArrowBitmap = null
        unexpandedArrowBitmap = null
        super.onDetachedFromWindow()
    }
}
