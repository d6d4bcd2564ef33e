/*
 * Groups dated entries by month. month_data holds MonthDataBean items, each with a month string
 * and its list of DataBean entries for single days. domain is a public field with no getter.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetTodayHotBody implements Serializable {
    public String domain;
    public List<GetTodayHotBody.MonthDataBean> month_data;

    public static class MonthDataBean implements Serializable {
        public List<MonthDataBean.DataBean> data;
        public String month;

        public List<MonthDataBean.DataBean> getData() {
            return data;
        }

        public String getMonth() {
            return month;
        }

        /**
         * One day's entry. join_type is the only int field, while day, mode_id, thumb and title
         * are strings.
         */
        public static class DataBean implements Serializable {
            public String day;
            public int join_type;
            public String mode_id;
            public String thumb;
            public String title;

            public String getDay() {
                return day;
            }

            public int getJoin_type() {
                return join_type;
            }

            public String getMode_id() {
                return mode_id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
