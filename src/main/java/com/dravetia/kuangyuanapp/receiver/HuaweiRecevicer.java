/*
 * Push message service built on the HMS push library's HmsMessageService. After the superclass
 * runs, it prints each received RemoteMessage to standard output. doMsgReceived only defers to the
 * superclass.
 */
package com.dravetia.kuangyuanapp.receiver;

import android.content.Intent;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiRecevicer extends HmsMessageService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        System.out.println("==================================================================="+"华为"+"===="+message);
    }

    @Override
    public void doMsgReceived(Intent intent) {
        super.doMsgReceived(intent);
    }
}
