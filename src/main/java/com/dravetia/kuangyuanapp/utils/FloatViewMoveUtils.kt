/*
 * Makes a view draggable with the finger and, on release, animates it to the nearer side edge of
 * the screen. A press that barely moves counts as a click. Touch positions live in the object's
 * own fields: the start is set on down and the previous point is updated on each move. Every view
 * passed to addTouchToMove shares these fields.
 */
package com.dravetia.kuangyuanapp.utils

import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

object FloatViewMoveUtils {

    private var initialX: Float = 0.toFloat()
    private var initialY: Float = 0.toFloat()

    private var preX: Float = 0.toFloat()
    private var preY: Float = 0.toFloat()

    fun addTouchToMove(dragView: View) {
        dragView.setOnTouchListener { view, event ->
            val rX = event.rawX
            val rY = event.rawY
            val duration: Long = 300
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //记住当按下时相对于整个屏幕的位置
                    initialX = rX
                    initialY = rY

                    preX = rX
                    preY = rY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Raw screen coordinates are used because the view's own coordinates shift as
                    // it moves. Adding each step's delta keeps the grab point under the finger.
                    val dX = rX - preX
                    val dY = rY - preY
                    //直接将增量添加到当前位置
                    dragView.translationX = dragView.translationX + (dX)
                    dragView.translationY = dragView.translationY + (dY)
                    preX = rX
                    preY = rY
                }
                MotionEvent.ACTION_UP -> {
                    // Movement under 10 px on both axes counts as a tap. For example, down at
                    // (100,200) and up at (105,206) triggers performClick.
                    if (Math.abs(rX - initialX) < 10 && Math.abs(rY - initialY) < 10) {
                        view.performClick()
                    } else {
                        val screenWidth = dragView.resources.displayMetrics.widthPixels
                        //如果view的宽小于半个屏宽,完全吸附于边上
                        if (dragView.width < screenWidth / 2) {
                            if (dragView.x + dragView.width / 2 < screenWidth / 2) {
                                //吸附左边
                                dragView.animate().translationXBy(-dragView.x).setInterpolator(DecelerateInterpolator()).setDuration(duration).start()
                            } else {
                                //吸附右边
                                dragView.animate().translationXBy(screenWidth - dragView.width - dragView.x).setInterpolator(DecelerateInterpolator()).setDuration(duration).start()
                            }
                        }
                    }
                }
            }
            // Returning true consumes the touch, so the listener keeps getting the move and up
            // events.
            true
        }
    }
}
