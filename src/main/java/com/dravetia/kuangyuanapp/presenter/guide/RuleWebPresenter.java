/*
 * Ties BasePresenter to the rule web view screen and adds no requests of its own.
 */
package com.dravetia.kuangyuanapp.presenter.guide;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.guide.IRuleWebView;
import com.dravetia.kuangyuanapp.base.BasePresenter;

public class RuleWebPresenter extends BasePresenter<IRuleWebView> {
    public RuleWebPresenter(Activity activity) {
        super(activity);
    }
}
