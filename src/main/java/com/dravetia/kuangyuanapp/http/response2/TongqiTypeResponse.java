/*
 * Declares a Tongqi type item as an id and a name; the outer class itself has no fields.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class TongqiTypeResponse implements Serializable {

    public static class Item implements Serializable {
        public String id;
        public String name;
    }
}
