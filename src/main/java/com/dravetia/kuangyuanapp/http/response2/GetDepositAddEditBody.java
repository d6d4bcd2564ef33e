/*
 * Wraps one deposit item holding amount, pay_time and a list of PhotoBean entries, each a single
 * photo string; all of these are read through getters.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetDepositAddEditBody implements Serializable {
    public ItemBean item;

    /**
     * Returns null until item is assigned, so callers chaining getAmount need a check.
     */
    public ItemBean getItem() {
        return item;
    }

    public static class ItemBean implements Serializable {
        public String amount;
        public String pay_time;
        public List<PhotoBean> photos;

        public String getAmount() {
            return amount;
        }

        public String getPay_time() {
            return pay_time;
        }

        public List<PhotoBean> getPhotos() {
            return photos;
        }
    }

    public static class PhotoBean implements Serializable {
        public String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
