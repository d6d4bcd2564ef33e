/*
 * Wraps measurement details in MeasureBean, which is reachable two ways: through the public
 * tenders field and through the private measure field with its getter and setter. The two are
 * independent references, so setting one leaves the other unchanged. MeasureBean mixes two public
 * fields with private fields behind accessors. It is static and Serializable, so it can be built
 * on its own and is written out along with the outer object.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

/**
 * 量房缓存设计详情
 */

public class GetMeasureEditBody implements Serializable {

  /**
   * Public with no accessor, so callers read and write it directly; it has no link to measure.
   */
  public MeasureBean tenders;
    private MeasureBean measure;

    public MeasureBean getMeasure() {
        return measure;
    }

    public void setMeasure(MeasureBean measure) {
        this.measure = measure;
    }

    public static class MeasureBean implements Serializable{

        /**
         * Unlike the rest of the bean, these two limits are public without accessors. Like the
         * budget limits, they are Strings, so a range must be parsed before comparing: compared as
         * strings, "10" sorts before "9".
         */
        public String plan_case_low_limit;
        public String plan_case_upper_limit;

        private String id;
        private String tenders_id;
        private String admin_id;
        private String content;
        /**
         * getPhoto returns this same list, so a caller's edits change the bean; it is null when
         * absent.
         */
        private List<String> photo;
        private String dateline;
        /**
         * Integer rather than int, so null marks a missing value, and unboxing null into an int
         * throws NullPointerException.
         */
        private Integer closed;
        private String zx_time;
        private String house_mj;
        private String contact;
        private String style;
        /**
         * Both budget limits are Strings, and nothing here checks that the lower limit stays below
         * the upper one.
         */
        private String budget_low_limit;
        private String budget_upper_limit;
        private String design_fee;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTenders_id() {
            return tenders_id;
        }

        public void setTenders_id(String tenders_id) {
            this.tenders_id = tenders_id;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public void setPhoto(List<String> photo) {
            this.photo = photo;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public Integer getClosed() {
            return closed;
        }

        public void setClosed(Integer closed) {
            this.closed = closed;
        }

        public String getZx_time() {
            return zx_time;
        }

        public void setZx_time(String zx_time) {
            this.zx_time = zx_time;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public void setHouse_mj(String house_mj) {
            this.house_mj = house_mj;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getBudget_low_limit() {
            return budget_low_limit;
        }

        public void setBudget_low_limit(String budget_low_limit) {
            this.budget_low_limit = budget_low_limit;
        }

        public String getBudget_upper_limit() {
            return budget_upper_limit;
        }

        public void setBudget_upper_limit(String budget_upper_limit) {
            this.budget_upper_limit = budget_upper_limit;
        }

        public String getDesign_fee() {
            return design_fee;
        }

        public void setDesign_fee(String design_fee) {
            this.design_fee = design_fee;
        }


    }
}
