// Stand-in for the OPPO (HeyTap) push SDK (not served by any registry): a pass-through data message.
package com.heytap.msp.push.mode;

public class DataMessage {
}
