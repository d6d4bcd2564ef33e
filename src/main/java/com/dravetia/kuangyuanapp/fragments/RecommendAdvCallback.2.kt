package com.dravetia.kuangyuanapp.fragments

import android.view.View
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.utils.AdapterUtils

class RecommendAdvCallback : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv>{
    override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
        // Binding each recommended ad row is left entirely to AdapterUtils.dealRec.
        AdapterUtils.dealRec(body, v)
    }
}
