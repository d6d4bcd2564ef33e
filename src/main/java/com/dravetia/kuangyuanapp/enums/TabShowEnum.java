/*
 * Numbers five tabs from 1 to 5 and ties each to a Fragment subclass; the constructor's bounded
 * type enforces that at compile time.
 */
package com.dravetia.kuangyuanapp.enums;

import androidx.fragment.app.Fragment;

import com.dravetia.kuangyuanapp.fragments.CommunityFragment;
import com.dravetia.kuangyuanapp.fragments.CompanyFragment;
import com.dravetia.kuangyuanapp.fragments.HomeFragment;
import com.dravetia.kuangyuanapp.fragments.MeFragment;
import com.dravetia.kuangyuanapp.fragments.ShopFragment;

public enum TabShowEnum {
    HOME(1,HomeFragment.class),
    COMPANY(2, CompanyFragment.class),COMMUNITY(3, CommunityFragment.class),
    SHOP(4, ShopFragment.class),ME(5, MeFragment.class);

    TabShowEnum(int id,Class<? extends Fragment> target){
        this.id = id;
        this.target = target;
    }

    /**
     * id and target have no accessors, so only code in this package can read them.
     */
    int id;

    Class<? extends Fragment> target;
}
