package com.dravetia.kuangyuanapp.ui.me.mycase

// Placeholder (signatures only) until this missing screen is written.
abstract class AddCasePicActivity : com.dravetia.kuangyuanapp.base.BaseActivity()
