/*
 * Declares the image picking and inserting feature a screen offers.
 */
package com.dravetia.kuangyuanapp.base

interface IFunctionSet {
    /**
     * 选择图片的提交功能
     */
    fun insertImage(min: Int = 1, max: Int = 1)
}
