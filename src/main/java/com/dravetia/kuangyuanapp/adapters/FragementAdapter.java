/*
 * Pages over a list of fragments through FragmentPagerAdapter, which keeps each created fragment
 * in the manager and reuses it. A tab's title is read from the fragment's subtitle field when the
 * fragment is a BaseFragment.
 */
package com.dravetia.kuangyuanapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravetia.kuangyuanapp.base.BaseFragment;

import java.util.List;

/**
 * Pager over the given fragments; a page's title is the subtitle of its fragment.
 */
public class FragementAdapter extends FragmentPagerAdapter {
    List<? extends Fragment> list;

    public FragementAdapter(FragmentManager fm, List<? extends Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The list element is returned as is, so the list owns the only instance of each page.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = list.get(position);
        // A fragment of any other type gets a null title.
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).subtitle : null;
    }
}
