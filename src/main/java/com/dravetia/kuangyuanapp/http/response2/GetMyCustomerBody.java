/*
 * Carries customer items, two StatusBean lists named status and status_flag, and an int
 * add_btn_show. Each item holds its status_title and status_flag_title as text alongside addr,
 * contact, dateline, follow and tenders_id. StatusBean implements IPickInfo by returning its id
 * from getKuangId and its title from getKuangValue.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.io.Serializable;
import java.util.List;

public class GetMyCustomerBody implements Serializable {
    public int add_btn_show;
    public List<ItemsBean> items;
    public List<StatusBean> status;
    public List<StatusBean> status_flag;

    public static class ItemsBean implements Serializable {
        public String addr;
        public String contact;
        public String dateline;
        public String follow;
        public String status_flag_title;
        public String status_title;
        public String tenders_id;
    }

    public static class StatusBean implements IPickInfo, Serializable {
        public String id;
        public String title;

        @Override
        public String getKuangId() {
            return id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }
    }

}
