package com.dravetia.kuangyuanapp.ui.kyenergy

// Placeholder (signatures only) until the part that owns ui/kyenergy brings AlreadyFapiaoActivity.
class AlreadyFapiaoActivity : android.app.Activity()
