package com.dravetia.kuangyuanapp

// Placeholder (signatures only) until the part that owns these root screens brings EvaluateSubmitActivity.
class EvaluateSubmitActivity : android.app.Activity()
