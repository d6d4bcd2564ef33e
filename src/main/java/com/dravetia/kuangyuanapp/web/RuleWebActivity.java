/*
 * Screen that shows one web page in the rule_web WebView. The static load starts it from whatever
 * activity ActivityManager reports as current, and passes the address in the "url" extra that init
 * reads back.
 */
package com.dravetia.kuangyuanapp.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dravetia.kuangyuanapp.PView.guide.IRuleWebView;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.base.BaseFuncActivity;
import com.dravetia.kuangyuanapp.presenter.guide.RuleWebPresenter;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

/**
 * Shows a rules page: load(url) opens it with the page's address.
 */
public class RuleWebActivity extends BaseFuncActivity<RuleWebPresenter> implements IRuleWebView {

    public static void load(String url) {
        // The current activity serves as the Context for both the Intent and startActivity, so
        // load needs some activity in front.
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(activity, RuleWebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public RuleWebPresenter getPresenter() {
        return new RuleWebPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule_web;
    }

    @Override
    protected void init() {
        ((WebView) findViewById(R.id.rule_web)).loadUrl(getIntent().getStringExtra("url"));
    }
}
