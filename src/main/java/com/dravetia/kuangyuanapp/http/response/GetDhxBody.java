/*
 * Nests a list of orders, each holding a list of formats. The fields are public with no accessors,
 * so callers read them directly.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetDhxBody implements Serializable {
  public List<Order> order_list;

  public static class Order {
    public String order_id;
    public String order_code_num;
    public List<Format> formats;
  }

  public static class Format {
    /**
     * Primitive int, so a missing value reads as 0 rather than null.
     */
    public int usable_count;
    public String photo;
    public String title;
    public String format_title;
  }
}
