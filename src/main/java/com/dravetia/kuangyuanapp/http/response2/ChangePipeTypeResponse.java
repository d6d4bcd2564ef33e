/*
 * Same shape as BaoxiuTypeResponse: inner Item records of name and id, with ids like 3#2#1113 left
 * unsplit.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class ChangePipeTypeResponse implements Serializable {
    /**
     * name : 天花
     * id : 3#2#1113
     */

    public List<Item> list;
    public class Item implements Serializable{
        public String name;
        public String id;
    }
}
