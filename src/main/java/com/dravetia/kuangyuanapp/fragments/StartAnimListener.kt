/*
 * After the side ad panel's entrance animation ends, the panel is made clickable. Then, after the
 * side ad's runTime in seconds, it slides out to the right and the fragment's timer runnable
 * starts again. State is shared through the fragment's sideadinfo, mHandler, order and mRunnable
 * fields.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.utils.Utils

/**
 * 侧边小广告出现时 监听回调处理
 */
class StartAnimListener(private val fragment: HomeOldFragment) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {


        if (fragment.view?.findViewById<LinearLayout>(R.id.home_side_bg) != null) {
            fragment.view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
            fragment.view?.findViewById<LinearLayout>(R.id.home_side_bg)?.isEnabled = true
            fragment.view?.findViewById<LinearLayout>(R.id.home_side_bg)?.isClickable = true
        }


        // Nothing is scheduled when sideadinfo, sideAdvInfo, runTime or mHandler is null; a
        // runTime of 5 posts the slide-out after 5000 ms.
        fragment.sideadinfo?.sideAdvInfo?.runTime?.toLong()?.let {
            fragment.mHandler?.postDelayed({
                // Checked again because the fragment's view may be gone by the time the delayed
                // block runs.
                if (fragment.view?.findViewById<LinearLayout>(R.id.home_side_bg) != null) {
                    val translate = TranslateAnimation(
                        0f, Utils.dip2px(
                            fragment.context,
                            fragment.view?.findViewById<LinearLayout>(R.id.home_side_bg)!!.width.toFloat()
                        )
                            .toFloat(), 0f, 0f
                    )
                    translate.duration = 300            //设置动画时间
                    translate.fillAfter = true      //设置一个动画效果执行完毕后，view对象保留在终止的位置。
                    fragment.view?.findViewById<LinearLayout>(R.id.home_side_bg)?.startAnimation(translate)  //给侧边广告布局添加动画效果

                    //恢复位置是不可见状态
                    fragment.mHandler?.removeCallbacksAndMessages(null)
                    // Once pending posts are dropped, nulling the handler makes later mHandler?.
                    // posts skip until the fragment sets a new one; order is advanced before
                    // mRunnable restarts.
                    fragment.mHandler = null
                    fragment.order += 1
                    fragment.mRunnable?.start()
                }
            }, it * 1000)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

}
