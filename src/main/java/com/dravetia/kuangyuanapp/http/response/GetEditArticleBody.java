/*
 * Holds the five text fields of an article under edit, each kept as a plain string.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditArticleBody implements Serializable {
    public String cat_id;
    public String cat_title;
    public String content;
    public String title;
    public String topic_name;
}
