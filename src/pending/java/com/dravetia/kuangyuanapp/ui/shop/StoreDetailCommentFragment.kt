package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings StoreDetailCommentFragment into the build.
class StoreDetailCommentFragment : androidx.fragment.app.Fragment()
