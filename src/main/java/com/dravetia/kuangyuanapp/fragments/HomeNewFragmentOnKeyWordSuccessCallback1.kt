/*
 * Handles a tap on a text banner item. Only when TimeUtils.isFastClick returns true does it open
 * search for goods, with the tapped text as the keyword; otherwise the tap is dropped.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.superluo.textbannerlibrary.ITextBannerItemClickListener

class HomeNewFragmentOnKeyWordSuccessCallback1: ITextBannerItemClickListener {
    override fun onItemClick(data: String, position: Int) {
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good, data)
        }
    }

}
