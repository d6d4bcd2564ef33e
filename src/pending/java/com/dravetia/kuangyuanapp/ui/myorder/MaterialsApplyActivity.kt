package com.dravetia.kuangyuanapp.ui.myorder

import com.dravetia.kuangyuanapp.http.request2.TopicBean

// Placeholder (signatures only) until the part that owns ui/myorder brings MaterialsApplyActivity.
class MaterialsApplyActivity : android.app.Activity() {
    fun productquery(topicBean: TopicBean?) {
    }
}
