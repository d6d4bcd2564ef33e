// Stand-in for the SwipeRevealLayout library (not served by any registry): remembers which rows (by id)
// are open, so a recycled SwipeRevealLayout shows the state of the row it is bound to, also across a
// saved instance state.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ViewBinderHelper {
    private static final String KEY_OPENED = "ViewBinderHelper.opened";

    private final Set<String> mOpened = new HashSet<>();

    public void bind(SwipeRevealLayout layout, final String id) {
        layout.mStateListener = null;
        if (mOpened.contains(id)) layout.open(false);
        else layout.close(false);
        layout.mStateListener = new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(boolean opened) {
                if (opened) mOpened.add(id);
                else mOpened.remove(id);
            }
        };
    }

    public void saveStates(Bundle outState) {
        if (outState != null) outState.putStringArrayList(KEY_OPENED, new ArrayList<>(mOpened));
    }

    public void restoreStates(Bundle inState) {
        ArrayList<String> opened = inState == null ? null : inState.getStringArrayList(KEY_OPENED);
        if (opened == null) return;
        mOpened.clear();
        mOpened.addAll(opened);
    }
}
