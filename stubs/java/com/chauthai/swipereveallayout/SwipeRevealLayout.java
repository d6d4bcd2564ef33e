// Stand-in for the SwipeRevealLayout library (not served by any registry): the last child (main view)
// slides left by a horizontal drag, or by open()/close(), to reveal the first child behind it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Slides the last child left over the first by a drag or by open() and close(). The library's own
 * XML attributes, such as dragEdge and mode, are not read here, so the drag direction and mode
 * stay fixed.
 */
public class SwipeRevealLayout extends FrameLayout {
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    interface StateListener {
        void onStateChanged(boolean opened);
    }

    private SwipeListener mSwipeListener;
    StateListener mStateListener;
    private boolean mOpened;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private final int mTouchSlop;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void open(boolean animation) {
        moveTo(-revealWidth(), animation);
        setOpened(true);
    }

    public void close(boolean animation) {
        moveTo(0, animation);
        setOpened(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
            mStartTranslation = mainView() == null ? 0 : mainView().getTranslationX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dx = ev.getX() - mDownX;
            mDragging = Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
            if (mDragging) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = mainView();
        if (main == null || revealWidth() == 0) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(-revealWidth(), Math.min(0, mStartTranslation + ev.getX() - mDownX));
                main.setTranslationX(x);
                if (mSwipeListener != null) mSwipeListener.onSlide(this, -x / revealWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // On release, this stub opens or closes only by whether the drag passed half the
                // revealed width; the library also opens or closes on a fast fling.
                if (main.getTranslationX() < -revealWidth() / 2f) open(true);
                else close(true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private void moveTo(float translationX, boolean animation) {
        View main = mainView();
        if (main == null) return;
        if (animation) main.animate().translationX(translationX).start();
        else main.setTranslationX(translationX);
    }

    private void setOpened(boolean opened) {
        mOpened = opened;
        if (mStateListener != null) mStateListener.onStateChanged(opened);
        if (mSwipeListener != null) {
            if (opened) mSwipeListener.onOpened(this);
            else mSwipeListener.onClosed(this);
        }
    }
}
