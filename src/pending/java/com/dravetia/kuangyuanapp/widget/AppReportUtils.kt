package com.dravetia.kuangyuanapp.widget

// Placeholder (signatures only) until widget/AppReportUtils.kt is brought into the build.
object AppReportUtils {
    fun reportByType(join_type: String?, id: String?) {
    }
}
