package com.dravetia.kuangyuanapp.ui.company

// Placeholder (signatures only) until ui/company/CompanyDetailActivity.kt is brought into the build by its own part.
class CompanyDetailActivity : android.app.Activity() {
    companion object {
        fun startActivity(companyId: String) {
        }
    }
}
