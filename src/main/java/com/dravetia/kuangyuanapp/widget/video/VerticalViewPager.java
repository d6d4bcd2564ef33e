/*
 * Turns ViewPager's horizontal paging vertical: the transformer cancels the sideways slide and
 * moves each page by its height, and touch events are mirrored so vertical drags drive the
 * horizontal paging logic.
 */
package com.dravetia.kuangyuanapp.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages up and down: the pages are moved into place vertically and the touch
 * coordinates are swapped, so a vertical swipe turns the page.
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position -1 is one page to the left, so shifting by one width puts the page back
                // in place.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position < -1 || position > 1 ? 0 : page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Coordinates are swapped and rescaled to stay inside the view: on a 1080x1920 view, a
        // touch at (0, 1920) becomes (1080, 0).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event is changed in place; swapping again restores it for the children when it is
        // not intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
