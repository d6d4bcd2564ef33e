// Stand-in for the Tencent xiaozhibo live demo module (not served by any registry): the audience (live player) screen. Live video
// shows nothing: an empty screen that the user leaves with Back.
package com.tencent.qcloud.xiaozhibo.audience;

import android.app.Activity;

public class TCAudienceActivity extends Activity {
}
