package com.dravetia.kuangyuanapp.fragments

import androidx.appcompat.app.AppCompatActivity

/**
 * The page that the home logo's work-notice dialog opens; the app gives it no content of its own.
 */
class ZhuanqianActivity : AppCompatActivity()
