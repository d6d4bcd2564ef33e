/*
 * Supplies a fixed list of fragments to a pager and labels each page with one of four titles read
 * from app string resources. Titles are matched by index, so the fragment list must follow the
 * order str_huodong, str_case, str_work, str_comment.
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

public class CompanyDetailPagerAdapter extends FragmentStatePagerAdapter {

    List<BaseFragment> list;
    List<String> titles;

    public CompanyDetailPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
        //未处理数组越界
        titles = new ArrayList<>();
        titles.add(App.app.getString(R.string.str_huodong));
        titles.add(App.app.getString(R.string.str_case));
        titles.add(App.app.getString(R.string.str_work));
        titles.add(App.app.getString(R.string.str_comment));
    }

    /**
     * Leaves both list and titles unset, so they must be set another way before the pager calls
     * getItem, getCount or getPageTitle.
     */
    public CompanyDetailPagerAdapter(FragmentManager fm) {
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
