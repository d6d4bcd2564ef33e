/*
 * Holds a list of persons, each with face, mobile, name and role_name strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetPersonListBody implements Serializable {
    public List<PersonsBean> persons;

    public static class PersonsBean implements Serializable {
        public String face;
        public String mobile;
        public String name;
        public String role_name;
    }
}
