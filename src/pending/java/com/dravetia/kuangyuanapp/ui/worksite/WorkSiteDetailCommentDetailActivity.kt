package com.dravetia.kuangyuanapp.ui.worksite

// Placeholder (signatures only) until its part writes this missing screen.
class WorkSiteDetailCommentDetailActivity : android.app.Activity() {
    companion object {
        fun start(id: String) {
        }
    }
}
