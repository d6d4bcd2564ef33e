package com.dravetia.kuangyuanapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The work site detail's stage pages: one diary fragment and one tab title per stage.
 */
public class WorkSiteDetailPagerAdapter extends FragmentPagerAdapter {

    public WorkSiteDetailPagerAdapter(FragmentManager fm, List<? extends Fragment> list, List<String> titles) {
        super(fm, list, titles);
    }
}
