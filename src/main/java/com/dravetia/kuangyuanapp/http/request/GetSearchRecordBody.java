/*
 * Request body that keeps record_time, first_record_time, record_id and an is_new_record flag in
 * private fields, reachable only through their getters and setters.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetSearchRecordBody extends BaseRequestBean {

    private String record_time;
    private String first_record_time;
    private String record_id;
    /**
     * A primitive, so it reads false until setIs_new_record is called.
     */
    private boolean is_new_record;

    /**
     * Named isIs_new_record because the JavaBeans convention puts "is" before boolean getters; the
     * resulting bean property is still is_new_record.
     */
    public boolean isIs_new_record() {
        return is_new_record;
    }

    public void setIs_new_record(boolean is_new_record) {
        this.is_new_record = is_new_record;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public String getFirst_record_time() {
        return first_record_time;
    }

    public void setFirst_record_time(String first_record_time) {
        this.first_record_time = first_record_time;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
}
