package com.dravetia.kuangyuanapp.ui.me.customer

// Placeholder (signatures only) until the part that owns ui/me/customer brings BudgetListActivity.
class BudgetListActivity : android.app.Activity()
