/*
 * A SmartRecycleView that notifies an optional listener each time a touch event reaches its
 * intercept check. Event handling itself is left unchanged.
 */
package com.dravetia.kuangyuanapp.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gersion.smartrecycleviewlibrary.SmartRecycleView;

public class NoscrollListView extends SmartRecycleView {
    public NoscrollListView(Context context) {
        super(context);
    }

    public NoscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Null means no one is notified. The field is public and is set directly.
     */
    public CallBack callBack;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The callback fires for every intercepted event, whatever its action, and before the
        // default handling runs.
        if(callBack!=null){
            callBack.moveEvent();
        }
        return super.onInterceptTouchEvent(e);
    }

    public interface CallBack{
        void moveEvent();
    }
}
