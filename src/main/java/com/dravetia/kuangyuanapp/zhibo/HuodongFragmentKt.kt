/*
 * Declares two file-private argument key constants.
 */
package com.dravetia.kuangyuanapp.zhibo

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
