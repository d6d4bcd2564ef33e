/*
 * Feeds a `ViewPager` with a fixed list of fragments and pairs each position with a tab title. The
 * two-argument constructor loads six titles from string resources through the application
 * instance, in the order the pages are expected. `getItem` and `getPageTitle` both index by the
 * same position.
 */
package com.dravetia.kuangyuanapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page fragments, indexed directly by pager position.
     */
    List<BaseFragment> list;
    List<String> titles;
    public BottomPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list=list;

        // Built once here; `getPageTitle(position)` reads this list, so positions past the sixth
        // title have no title.
        titles=new ArrayList<>();

        titles.add(App.app.getString(R.string.tab_recommend));
        titles.add(App.app.getString(R.string.tab_live));
        titles.add(App.app.getString(R.string.tab_decorate_case));
        titles.add(App.app.getString(R.string.tab_today_hot));
        titles.add(App.app.getString(R.string.tab_decorate_community));
        titles.add(App.app.getString(R.string.tab_guide));
    }

    /**
     * Sets neither `list` nor `titles`, so `getCount` and `getItem` need those fields filled
     * before the pager uses the adapter.
     */
    public BottomPagerAdapter(FragmentManager fm) {
        super(fm);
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
        return titles.get(position);
    }
}
