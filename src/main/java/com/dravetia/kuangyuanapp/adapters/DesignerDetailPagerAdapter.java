/*
 * Supplies the designer detail tabs from a list of fragments, titled home, case and comment from
 * string resources in that order.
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

public class DesignerDetailPagerAdapter extends FragmentStatePagerAdapter {
    List<BaseFragment> list;
    List<String> titles;

    /**
     * This constructor leaves list and titles unset, while getItem, getCount and getPageTitle read
     * them, so those methods need the two-argument constructor.
     */
    public DesignerDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public DesignerDetailPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
        titles = new ArrayList<>();
        // titles always holds three entries. getPageTitle therefore works only for positions 0 to
        // 2, while getCount follows the fragment list's size.
        titles.add(App.app.getString(R.string.str_designer_home));
        titles.add(App.app.getString(R.string.str_designer_case));
        titles.add(App.app.getString(R.string.str_designer_comment));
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
