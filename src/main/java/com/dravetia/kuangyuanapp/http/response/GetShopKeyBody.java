/*
 * Holds the hot entries, each with only a title string. getHots returns the stored list, which
 * stays null until something assigns it.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetShopKeyBody implements Serializable {
    public List<HotsBean> hots;

    public List<HotsBean> getHots() {
        return hots;
    }

    public static class HotsBean implements Serializable {
        public String title;

        public String getTitle() {
            return title;
        }
    }
}
