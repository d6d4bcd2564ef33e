package com.dravetia.kuangyuanapp.ui.me.msg

// Placeholder (signatures only) until the part that owns ui/me/msg brings MsgIndexActivity.
class MsgIndexActivity : android.app.Activity()
