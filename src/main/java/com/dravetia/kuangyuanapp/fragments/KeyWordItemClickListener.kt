/*
 * Opens the goods search screen with the keyword text tapped in a scrolling text banner.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.superluo.textbannerlibrary.ITextBannerItemClickListener

/**
 * 点击搜索条目 点击监听回调
 */
class KeyWordItemClickListener : ITextBannerItemClickListener {

    override fun onItemClick(data: String, position: Int) {
        // The search starts only when TimeUtils.isFastClick() returns true.
        if (TimeUtils.isFastClick()){
            SearchIndexActivity.launch(SearchTypeEnum.good, data)
        }

    }
}
