package com.dravetia.kuangyuanapp

import android.content.Context
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse

// Placeholder (signatures only) until the kn part brings KnActivity into the build.
class KnActivity : android.app.Activity() {
    class KnAdapter(context: Context, list: List<TopicIconResponse.Icon>) : BaseRVAdapter<TopicIconResponse.Icon>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_kn_menu

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: TopicIconResponse.Icon) {
        }
    }
}
