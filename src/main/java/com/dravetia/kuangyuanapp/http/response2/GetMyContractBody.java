/*
 * Holds a list of contract items. Each has an id, title, type and type_title, plus amount,
 * pay_time and file strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.util.List;

import java.io.Serializable;

public class GetMyContractBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String amount;
        public String file;
        public String id;
        public String pay_time;
        public String title;
        public String type;
        public String type_title;
    }
}
