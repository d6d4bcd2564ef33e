// Stand-in for kelin's BannerView library (not served by any registry): one page of a BannerView.
package com.kelin.banner;

import android.view.View;
import android.view.ViewGroup;

public interface BannerEntry<T> {
    View onCreateView(ViewGroup parent);

    CharSequence getTitle();

    CharSequence getSubTitle();

    T getValue();

    /** Whether this entry shows the same thing as newEntry, so its page can stay. */
    boolean same(BannerEntry<?> newEntry);
}
