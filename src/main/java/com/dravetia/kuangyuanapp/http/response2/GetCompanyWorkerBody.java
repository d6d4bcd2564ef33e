/*
 * Groups people into titled sections. Each PersonsBean has a title, a count kept as a string, and
 * a sub list of SubBean entries; each entry carries contact, face, id, mobile and uid.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCompanyWorkerBody implements Serializable {
    public List<PersonsBean> persons;

    public static class PersonsBean implements Serializable {
        public String count;
        public List<PersonsBean.SubBean> sub;
        public String title;

        public static class SubBean implements Serializable {
            public String contact;
            public String face;
            public String id;
            public String mobile;
            public String uid;
        }
    }
}
