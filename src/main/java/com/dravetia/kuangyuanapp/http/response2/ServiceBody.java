/*
 * Holds one service record as public fields: audit state and reason, category ids, text, a contact
 * phone, photo and tag lists, and timestamps. All values are kept as Strings or String lists.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

/**
 * 管家服务详情
 */

public class ServiceBody implements Serializable {
    public String audit;
    public String audit_reason;
    public String audit_time;
    public String cat_id;
    public String content;
    public String created_at;
    public String deleted_at;
    public String id;
    public String phone;
    /**
     * photo and tags are null when absent, so callers should check them before iterating.
     */
    public List<String> photo;
    public String put_on;
    public String second_id;
    public String sort;
    public String sub_url;
    public List<String> tags;
    public String thumb;
    public String title;
    public String top_id;
    public String updated_at;
}
