/*
 * Holds a private list of ItemsBean entries, each with ids, a company name, a total, a house_mj
 * value, a title and adoption fields. The list and every entry field are private, each behind a
 * plain getter and setter pair, and nothing converts or checks the values.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetBaojiaDetailBody implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        /**
         * adopt : 0
         * company_name : 施工队55
         * total : 9000
         * cost_id : 9
         * adopt_show: 1,//是否显示被采用
         adopt_title: "已采用",//已采用或已关闭
         * title : 斐尔克房展城
         * house_mj : 34
         */

        private Integer adopt;
        private String company_name;
        /**
         * total arrives as text, such as 9000 in the sample; parse it, for example with new
         * BigDecimal, before any arithmetic, and expect NumberFormatException on non-numeric text.
         * house_mj is text in the same way.
         */
        private String total;
        private String cost_id;
        /**
         * baojia_id and cost_id are distinct string ids; the sample carries cost_id 9 but no
         * baojia_id, which then stays null.
         */
        private String baojia_id;
        private String title;
        private String house_mj;
        private String adopt_title;
        private Integer adopt_show;

        public String getBaojia_id() {
            return baojia_id;
        }

        public void setBaojia_id(String baojia_id) {
            this.baojia_id = baojia_id;
        }

        public Integer getAdopt() {
            return adopt;
        }

        public void setAdopt(Integer adopt) {
            this.adopt = adopt;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getCost_id() {
            return cost_id;
        }

        public void setCost_id(String cost_id) {
            this.cost_id = cost_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public void setHouse_mj(String house_mj) {
            this.house_mj = house_mj;
        }

        public String getAdopt_title() {
            return adopt_title;
        }

        public void setAdopt_title(String adopt_title) {
            this.adopt_title = adopt_title;
        }

        public Integer getAdopt_show() {
            return adopt_show;
        }

        public void setAdopt_show(Integer adopt_show) {
            this.adopt_show = adopt_show;
        }
    }
}
