/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentStatePagerAdapter and
 * builds the tab titles once in the constructor. getItem and getCount read the fragment list, and
 * getPageTitle reads the title list by the same position.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityPagerAdapter extends FragmentStatePagerAdapter {
    List<BaseFragment> list;
    List<String> titles;




    /**
     * Titles come from each fragment's subtitle in order until one is empty; then the two default
     * strings are appended and the loop stops. For subtitles "A" and "", titles become A plus both
     * defaults, giving three titles for two pages.
     */
    public CommunityPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
        titles = new ArrayList<>();
        for (BaseFragment fragment : list) {
            if (TextUtils.isEmpty(fragment.subtitle)) {
                // without subtitles the two default titles are used
                titles.add(App.app.getString(R.string.str_hot_communty));
                titles.add(App.app.getString(R.string.str_hot_dynamic));
                break;
            } else {
                titles.add(fragment.subtitle);
            }
        }
    }
    public CommunityPagerAdapter(@NonNull FragmentManager fm) {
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The position is used directly as an index into titles, so titles must have at least as
        // many entries as there are pages.
        return titles.get(position);
    }

}
