package com.dravetia.kuangyuanapp.fragments

// Placeholder (signatures only) until the part that owns fragments brings CommunityActivity.
class CommunityActivity : android.app.Activity()
