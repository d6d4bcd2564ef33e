package com.dravetia.kuangyuanapp.utils.ext

/**
 * 校验字符串是否是小数
 * @receiver String
 * @return Boolean true-小数 false-整数
 */
fun String.isDecimal(): Boolean {
    return contains(".")
}

/**
 * 拆分字符串
 * @receiver String 外部调用字符串
 * @return Pair<String, String>? 如果校验不为小数，则返回null,否则返回拆分后的键值对
 */
fun String.splitDecimal(): Pair<String, String>? {
    // "12.50" gives ("12", "50"), ".5" gives ("", "5"), and "1.2.3" gives null because it splits
    // into three parts.
    return if (isDecimal() ){
        val strs = split(".")
        if (strs.size == 2){
            Pair(strs.first(), strs[1])
        } else null
    } else null
}
