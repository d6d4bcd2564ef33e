/*
 * Serves a fixed list of fragments as pager pages, with tab titles from a second list at the same
 * index. The page count comes from the fragment list alone, so titles needs an entry for every
 * fragment position.
 */
package com.dravetia.kuangyuanapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Like BottomPagerAdapter, but the screen gives the titles itself.
 */
public class BottomSelfPagerAdapter extends FragmentStatePagerAdapter {
    List<? extends Fragment> list;
    List<String> titles;

    public BottomSelfPagerAdapter(FragmentManager fm, List<? extends Fragment> list, List<String> titles) {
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
        // A titles list shorter than the fragment list throws IndexOutOfBoundsException for the
        // positions it lacks.
        return titles.get(position);
    }
}
