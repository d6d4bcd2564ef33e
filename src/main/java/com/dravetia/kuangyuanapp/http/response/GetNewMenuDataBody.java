/*
 * Wraps one public list of GetIndexBody.MenuDataBean entries in the menu_data field.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetNewMenuDataBody implements Serializable {

    public List<GetIndexBody.MenuDataBean> menu_data;
}
