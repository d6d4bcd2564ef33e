/*
 * Lists pay channels, each a desc with an int value, plus time_end held as a long.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class PayChannelListBody implements Serializable {
    public List<ChannelBean> list;
    public long time_end;

    public static class ChannelBean implements Serializable {
        public String desc;
        public int value;
    }
}
