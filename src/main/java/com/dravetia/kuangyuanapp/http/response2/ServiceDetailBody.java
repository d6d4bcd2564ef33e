/*
 * Holds one service's detail: the title, content and phone, the photo and tags lists, and its ids,
 * all as public fields.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class ServiceDetailBody implements Serializable {
    public String content;
    public String id;
    public String phone;
    public List<String> photo;
    public String second_id;
    public List<String> tags;
    public String title;

}
