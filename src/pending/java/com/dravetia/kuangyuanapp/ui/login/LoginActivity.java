package com.dravetia.kuangyuanapp.ui.login;

// Placeholder (signatures only) until the login part brings LoginActivity.
public class LoginActivity extends android.app.Activity {
}
