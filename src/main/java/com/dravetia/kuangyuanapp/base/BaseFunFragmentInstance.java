package com.dravetia.kuangyuanapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseFuncFragment for fragments kept as one shared instance (their newInstance() hands out the
 * same object): when such a fragment is shown again, its view is taken out of the container it
 * was in before, so it can be added to the new one.
 */
public abstract class BaseFunFragmentInstance<T extends BasePresenter> extends BaseFuncFragment<T> {

    // Whether the user sees this fragment now, as the pager that holds it reports.
    public boolean canUserSee;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        canUserSee = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
