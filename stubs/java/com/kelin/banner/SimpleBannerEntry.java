// Stand-in for kelin's BannerView library (not served by any registry): a BannerEntry holding one value.
package com.kelin.banner;

public abstract class SimpleBannerEntry<T> implements BannerEntry<T> {
    private final T mValue;

    public SimpleBannerEntry(T value) {
        mValue = value;
    }

    @Override
    public T getValue() {
        return mValue;
    }
}
