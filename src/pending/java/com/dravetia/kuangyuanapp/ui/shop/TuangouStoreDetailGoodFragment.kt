package com.dravetia.kuangyuanapp.ui.shop

// Placeholder (signatures only) until the shop part brings TuangouStoreDetailGoodFragment into the build.
class TuangouStoreDetailGoodFragment : androidx.fragment.app.Fragment()
