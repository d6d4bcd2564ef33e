package com.dravetia.kuangyuanapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pager over prebuilt fragments; a page's title is the subtitle of its fragment (FragementAdapter under the
 * name the home part's screens call it by).
 */
public class BaseFunFragementAdapter extends FragementAdapter {

    public BaseFunFragementAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
