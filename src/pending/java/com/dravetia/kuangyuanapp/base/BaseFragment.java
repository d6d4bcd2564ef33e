// Placeholder (signatures only) for base/BaseFragment.java, brought into the build by core.
package com.dravetia.kuangyuanapp.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public String subtitle;
}
