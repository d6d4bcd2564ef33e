/*
 * Binds an IOriginHomeFragment view and its activity to BasePresenter and adds no requests or
 * state of its own.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IOriginHomeFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;

public class OriginHomeFragmentPresenter extends BasePresenter<IOriginHomeFragment> {
    public OriginHomeFragmentPresenter(IOriginHomeFragment mView, Activity mActivity) {
        super(mView, mActivity);
    }
}
