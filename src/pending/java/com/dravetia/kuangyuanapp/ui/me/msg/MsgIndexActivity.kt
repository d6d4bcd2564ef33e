package com.dravetia.kuangyuanapp.ui.me.msg

// Placeholder (signatures only) until its part writes this missing screen.
class MsgIndexActivity : android.app.Activity()
