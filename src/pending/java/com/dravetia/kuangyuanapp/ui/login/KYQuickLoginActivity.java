package com.dravetia.kuangyuanapp.ui.login;

// Placeholder (signatures only) until the login part brings KYQuickLoginActivity.
public class KYQuickLoginActivity extends android.app.Activity {
}
