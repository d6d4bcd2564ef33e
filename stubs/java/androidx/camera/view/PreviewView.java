// Stand-in for CameraX's PreviewView (androidx.camera is not served by the registry): the camera
// preview area of the scan screen; here it stays empty (the camera gives no picture).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
