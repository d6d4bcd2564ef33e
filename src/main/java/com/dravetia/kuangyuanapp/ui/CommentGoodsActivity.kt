package com.dravetia.kuangyuanapp.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The goods-comment page that StoreHomeFragment's recommend ads open with the ad's key as "id";
 * the app gives it no content of its own.
 */
class CommentGoodsActivity : AppCompatActivity()
