/*
 * Has the same simple name as the androidx class it extends, so the superclass is written fully
 * qualified. It serves the list's fragments and takes each tab title from titles at the same
 * index.
 */
package com.dravetia.kuangyuanapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager over the fragments and tab titles its screen builds, one title per fragment.
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    List<? extends Fragment> list;
    List<String> titles;

    public FragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> list, List<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the fragment list throws IndexOutOfBoundsException here.
        return titles.get(position);
    }
}
