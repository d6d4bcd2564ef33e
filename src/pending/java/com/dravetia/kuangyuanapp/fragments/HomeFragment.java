// Placeholder (signatures only) for fragments/HomeFragment.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.fragments;

import com.dravetia.kuangyuanapp.base.BaseFragment;

public class HomeFragment extends BaseFragment {
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void init() {
    }
}
