/*
 * Holds six counters, all as Strings, so each must be parsed before any arithmetic or comparison.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class ConcernDataResponse implements Serializable {
    public String concern_count;
    public String fensi_count;
    public String concern_topic_count;
    public String like_count;
    public String favorite_count;
    public String fabu_count;

}
