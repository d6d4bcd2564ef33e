// Placeholder (signatures only) for fragments/HomeFragment.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.fragments;

import com.dravetia.kuangyuanapp.base.BaseFragment;

public abstract class HomeFragment extends BaseFragment {
}
