/*
 * Serves as the common list adapter's CallBack, passing each RecommendAdv item and its view to
 * AdapterUtils.dealRec.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.utils.AdapterUtils

class RecommendAdvCallBack : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv>{
    override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
        AdapterUtils.dealRec(body,v)
    }
}
