/*
 * Places children left to right and wraps them onto new lines, keeping at most two lines.
 * onMeasure and onLayout walk the children in the same order with the same wrap test, which is the
 * available width minus right padding. Both skip GONE children and put verticalSpacing between the
 * two lines. Measuring stops at the first child that would start a third line; layout sets that
 * child, and every later one, to GONE.
 */
package com.dravetia.kuangyuanapp.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    /**
     * Runs after the super constructor, so getContext() is ready; on a density of 3.0 this gives 4
     * * 3.0 + 0.5 = 12.5, truncated to 12 px.
     */
    private int verticalSpacing = dp2px(4);

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = paddingLeft + paddingRight;
        int height = paddingTop + paddingBottom;

        int cCount = getChildCount();
        int cWidth;
        int cHeight;
        // Line width starts at the left padding, so the wrap test compares against the full width
        // minus right padding.
        int lineWidth = paddingLeft;
        int lineHeight = 0;
        int lineCount = 1;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            cWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            cHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: 300 px wide, no padding, children 120 px wide. Children one and two fill
            // 240; the third would reach 360, so it opens line two. The fifth would reach 360
            // again and ends measuring with height line1 + spacing + line2.
            if (lineWidth + cWidth > sizeWidth - paddingRight) {
                // A wrap from the second line adds that line's height and stops; lineCount becomes
                // 3, which skips the step after the loop.
                if (lineCount >= 2) {
                    height += lineHeight;
                    width = Math.max(width, lineWidth + paddingRight);
                    lineCount++;
                    break;
                } else {
                    height += lineHeight + verticalSpacing;
                    width = Math.max(width, lineWidth + paddingRight);
                    lineCount++;
                    lineWidth = paddingLeft;
                    lineWidth += cWidth;
                    lineHeight = cHeight;
                }
            } else {
                lineHeight = Math.max(lineHeight, cHeight);
                lineWidth += cWidth;
            }
        }
        // The line holding the last child is never closed by a wrap, so its height is added
        // after the loop.
        if (lineCount <= 2) {
            width = Math.max(width, lineWidth + paddingRight);
            height += lineHeight;
        }
        // EXACTLY specs win; otherwise the computed content size, padding included, is reported.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childLeft = paddingLeft;
        int childTop = paddingTop;
        int cCount = getChildCount();
        int lineHeight = 0;
        int lineCount = 1;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            int cWidth = childWidth + lp.leftMargin + lp.rightMargin;
            int cHeight = childHeight + lp.topMargin + lp.bottomMargin;

            // Setting GONE here persists, so hidden children are also skipped by later measure and
            // layout passes until they are made visible again.
            if (lineCount > 2) {
                childView.setVisibility(GONE);
                continue;
            }
            // r - l is this view's laid-out width.
            if (childLeft + cWidth > r - l - getPaddingRight()) {
                childTop += lineHeight + verticalSpacing;
                lineCount++;
                if (lineCount > 2) {
                    childView.setVisibility(GONE);
                    childLeft = paddingLeft;
                    lineHeight = 0;
                    continue;
                }
                childLeft = paddingLeft;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot; cWidth, margins included, advances the
            // cursor.
            childView.layout(childLeft + lp.leftMargin, childTop + lp.topMargin, childLeft + lp.leftMargin + childWidth, childTop + lp.topMargin + childHeight);
            childLeft += cWidth;
            lineHeight = Math.max(lineHeight, cHeight);
        }
    }

    private int dp2px(int dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams, so inflated children
     * get them here; children added from code need them too.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
