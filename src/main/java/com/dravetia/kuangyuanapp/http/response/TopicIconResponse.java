/*
 * Holds a list named main of Icon entries; Icon is a static nested class of five strings, so it
 * can be created without an outer instance.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class TopicIconResponse implements Serializable {

    public List<Icon> main;

    public static class  Icon implements Serializable{

        public String type;
        public String name;
        public String url;
        public String icon;
        public String count;

    }
}
