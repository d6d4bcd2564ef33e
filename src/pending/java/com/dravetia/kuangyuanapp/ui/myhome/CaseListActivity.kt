package com.dravetia.kuangyuanapp.ui.myhome

import com.dravetia.kuangyuanapp.http.response.GetMyHomeBody
import com.dravetia.kuangyuanapp.http.response.GetSearchHouseStyleBody

// Placeholder (signatures only) until ui/myhome/CaseListActivity.kt is brought into the build.
class CaseListActivity : android.app.Activity() {
    companion object {
        fun start(obj: GetSearchHouseStyleBody.HouseDataBean) {
        }
        fun start(newHouseBean: GetMyHomeBody.NewHouseBean) {
        }
    }
}
