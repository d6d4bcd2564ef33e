/*
 * Groups selectable workers under titled items; each SubBean holds the admin fields, a face and an
 * int is_selected.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetWorkerChooseBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public List<SubBean> sub;
        public String title;
    }

    /**
     * SubBean sits beside ItemsBean rather than inside it, so it is named
     * GetWorkerChooseBody.SubBean.
     */
    public static class SubBean implements Serializable {
        public String admin_id;
        public String admin_name;
        public String face;
        public int is_selected;
        public String role_name;
    }
}
