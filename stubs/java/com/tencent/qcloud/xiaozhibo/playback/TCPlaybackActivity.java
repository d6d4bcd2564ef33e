// Stand-in for the Tencent xiaozhibo live demo module (not served by any registry): the playback screen. Live video
// shows nothing: an empty screen that the user leaves with Back.
package com.tencent.qcloud.xiaozhibo.playback;

import android.app.Activity;

public class TCPlaybackActivity extends Activity {
}
