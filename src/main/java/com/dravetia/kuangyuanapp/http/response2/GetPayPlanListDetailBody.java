/*
 * Holds a list of items, each with a tenders_id, title and remark string and an int type.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetPayPlanListDetailBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String remark;
        public String tenders_id;
        public String title;
        public int type;
    }
}
