// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): the standard controller used for
// full-width list videos.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;

public class FullStandardVideoController extends StandardVideoController {
    public FullStandardVideoController(Context context) {
        this(context, null);
    }

    public FullStandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
