package com.dravetia.kuangyuanapp.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravetia.kuangyuanapp.base.BaseFragment;
import com.dravetia.kuangyuanapp.fragments.HomeFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {
    List<? extends BaseFragment> list;
    List<String> titles;
    private FragmentManager manager;

    /**
     * Leaves list and titles unset, while getItem, getCount and getPageTitle all read them; pages
     * need the four-argument constructor.
     */
    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public HomePagerAdapter(FragmentManager fm, List<? extends BaseFragment> list, List<String> titles, FragmentManager manager) {
        super(fm);
        this.titles = titles;
        this.list = list;
        this.manager = manager;
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate HomeFragment on notifyDataSetChanged;
     * other pages keep their positions.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof HomeFragment) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * A page is found again by its own fragment, not by its position: the tabs are built anew when a
     * store account signs in or out, and the same position then holds another page.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(list.get(position));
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
        // titles must have at least as many entries as list.
        return titles.get(position);
    }
}
