/*
 * Handles taps on banner keywords: when TimeUtils.isFastClick() returns true it opens
 * SearchIndexActivity as a goods search for the tapped text, and it ignores the position.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.superluo.textbannerlibrary.ITextBannerItemClickListener

class CompactKeyWordClickListener internal constructor() : ITextBannerItemClickListener {
    override fun onItemClick(data: String, position: Int) {
        if (TimeUtils.isFastClick()) SearchIndexActivity.launch(
            SearchTypeEnum.good,
            data
        )
    }
}
