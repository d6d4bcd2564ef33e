/*
 * Carries a list of Team members, each with join time and order counts, sales and earnings kept as
 * text.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetMyTeamBody implements Serializable {

    public List<Team> list;

    public static class Team implements Serializable{
        public String uname;
        public String face;
        public String relation_time;
        public String order_count;
        public String order_sale;
        public String order_shouyi;
    }
}
