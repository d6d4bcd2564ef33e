package com.dravetia.kuangyuanapp.ui.me.msg

// Placeholder (signatures only) until the part that owns ui/me/msg brings MsgIndexActivity.
// Placeholder (signatures only) until its part writes this missing screen.
class MsgIndexActivity : android.app.Activity()
