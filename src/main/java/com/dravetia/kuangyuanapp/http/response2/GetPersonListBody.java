package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetPersonListBody implements Serializable {
    public String persons;

    public static class PersonsBean implements Serializable {
        public String face;
        public String mobile;
        public String name;
        public String role_name;
    }
}
