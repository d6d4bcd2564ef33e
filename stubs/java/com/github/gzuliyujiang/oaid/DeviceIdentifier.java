// Stand-in for the Android_CN_OAID library (not served by any registry): no OAID is read; the
// pseudo id is a stable hash of the device's Build fields.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceIdentifier {
    private static String pseudoId;

    public static void register(Application application) {
    }

    public static synchronized String getPseudoID() {
        if (pseudoId == null) {
            String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                    + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.FINGERPRINT;
            pseudoId = UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }
        return pseudoId;
    }
}
