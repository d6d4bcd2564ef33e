package com.dravetia.kuangyuanapp.ui.worksite

// Placeholder (signatures only) until the part that owns ui/worksite brings WorkSiteDetailCommentDetailActivity.
class WorkSiteDetailCommentDetailActivity : android.app.Activity()
