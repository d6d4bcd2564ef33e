package com.dravetia.kuangyuanapp.ui.video

// Placeholder (signatures only) until the part that owns ui/video brings VideoListActivity.
class VideoListActivity : android.app.Activity()
