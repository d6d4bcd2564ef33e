package com.dravetia.kuangyuanapp.ui.ask

// Placeholder (signatures only) until the part that owns ui/ask brings QAIndexActivity.
class QAIndexActivity : android.app.Activity()
