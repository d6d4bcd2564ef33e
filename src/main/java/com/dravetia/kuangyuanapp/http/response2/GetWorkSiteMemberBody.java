/*
 * Lists the members of a work site, each with contact, face and mobile strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetWorkSiteMemberBody implements Serializable {
    public List<PersonBean> person;

    public static class PersonBean implements Serializable {
        public String contact;
        public String face;
        public String mobile;
    }
}
