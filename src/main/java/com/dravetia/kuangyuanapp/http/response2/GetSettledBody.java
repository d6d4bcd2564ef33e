/*
 * Holds a settled record (id, name, phone, state_title) and the int btn_show that comes with it.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetSettledBody implements Serializable {
    public int btn_show;
    public SettledBean settled;

    public static class SettledBean implements Serializable {
        public String id;
        public String name;
        public String phone;
        public String state_title;
    }
}
