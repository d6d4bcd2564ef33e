// Stand-in for the Tencent xiaozhibo live demo module (not served by any registry): the anchor (live pusher) screen. Live video
// shows nothing: an empty screen that the user leaves with Back.
package com.tencent.qcloud.xiaozhibo.anchor;

import android.app.Activity;

public class TCCameraAnchorActivity extends Activity {
}
