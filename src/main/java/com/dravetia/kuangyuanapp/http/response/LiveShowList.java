/*
 * Wraps a list of LiveShowListItem that can be read either as a public field or through its getter
 * and setter.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 继续直播间数据
 */
public class LiveShowList implements Serializable {

    public List<LiveShowListItem> live_list;



    public List<LiveShowListItem> getLive_list() {
        return live_list;
    }

    public void setLive_list(List<LiveShowListItem> live_list) {
        this.live_list = live_list;
    }

}
