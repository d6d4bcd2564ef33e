/*
 * Holds one view record: whether the viewer counts as a new UV, plus the latest and first view
 * times as text, all three private and reached only through accessors.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetGoodRecordBody implements Serializable {
    private boolean is_new_uv;
    private String view_time;
    private String first_view_time;

    /**
     * The getter name isIs_new_uv follows from the field name, and callers must use that exact
     * name.
     */
    public boolean isIs_new_uv() {
        return is_new_uv;
    }

    public void setIs_new_uv(boolean is_new_uv) {
        this.is_new_uv = is_new_uv;
    }

    public String getView_time() {
        return view_time;
    }

    public void setView_time(String view_time) {
        this.view_time = view_time;
    }

    public String getFirst_view_time() {
        return first_view_time;
    }

    public void setFirst_view_time(String first_view_time) {
        this.first_view_time = first_view_time;
    }
}
