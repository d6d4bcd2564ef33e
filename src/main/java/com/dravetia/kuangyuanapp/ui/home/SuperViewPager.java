package com.dravetia.kuangyuanapp.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that takes its height from the child whose id equals the current item
 * and reports touch actions to a listener.
 */
public class SuperViewPager extends ViewPager {
    public static final int STATE_DOWN = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_MOVE = 2;
    int state = STATE_UP;
    OnTouchListener mOnTouchListener;

    public interface OnTouchListener {
        void onTouch(int state);
    }

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != mOnTouchListener) {
            // The masked action is passed through. DOWN, UP and MOVE equal STATE_DOWN, STATE_UP and
            // STATE_MOVE; CANCEL ends the gesture and extra pointers mid-gesture count as moves.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_CANCEL) {
                action = MotionEvent.ACTION_UP;
            } else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
                action = MotionEvent.ACTION_MOVE;
            }
            mOnTouchListener.onTouch(action);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setMyListener(OnTouchListener onTouchListener) {
        this.mOnTouchListener = onTouchListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        // Finds the page only if a view's id equals the current index. With no match, the pager
        // gets height 0.
        View child = findViewById(getCurrentItem());
        if (child != null) {
            // An UNSPECIFIED height lets the page report its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }

        // Forces the pager to exactly the current page's height before the pages themselves are
        // measured.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
