// Stand-in for kelin's BannerView library (not served by any registry): a ViewPager showing one page
// per BannerEntry, optionally with the neighbouring pages peeking in at the sides.
package com.kelin.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kelin.banner.BannerEntry;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageSelected(BannerEntry entry, int index);

        void onPageScrolled(int index, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private final ViewPager mPager;
    private final List<BannerEntry> mEntries = new ArrayList<>();
    private OnPageChangeListener mListener;
    private int mSinglePageMode;
    private boolean mLoop;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mEntries.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mEntries.get(position).onCreateView(container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (mListener != null && position < mEntries.size()) {
                    mListener.onPageSelected(mEntries.get(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) mListener.onPageScrollStateChanged(state);
            }
        });
    }

    /** Shows the entries; a list that is the same as the shown one (BannerEntry.same) keeps its pages. */
    public void setEntries(List<? extends BannerEntry> entries, boolean loop) {
        mLoop = loop;
        List<BannerEntry> list = entries == null ? new ArrayList<BannerEntry>() : new ArrayList<BannerEntry>(entries);
        if (sameAsShown(list)) return;
        mEntries.clear();
        mEntries.addAll(list);
        mPager.getAdapter().notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private boolean sameAsShown(List<BannerEntry> list) {
        if (list.size() != mEntries.size() || list.isEmpty()) return false;
        for (int i = 0; i < list.size(); i++) {
            if (!mEntries.get(i).same(list.get(i))) return false;
        }
        return true;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mPager.setCurrentItem(item, smoothScroll);
    }

    public void setOnPageChangedListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setSinglePageMode(int singlePageMode) {
        mSinglePageMode = singlePageMode;
    }

    public void setShowLeftAndRightPage() {
        setShowLeftAndRightPage(30, false, null);
    }

    /** Lets sidePageDp of the neighbouring pages show at both sides, drawn through the transformer. */
    public void setShowLeftAndRightPage(int sidePageDp, boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        int side = (int) (sidePageDp * getResources().getDisplayMetrics().density);
        setClipChildren(false);
        mPager.setClipChildren(false);
        mPager.setClipToPadding(false);
        mPager.setPadding(side, 0, side, 0);
        if (transformer != null) mPager.setPageTransformer(reverseDrawingOrder, transformer);
    }
}
