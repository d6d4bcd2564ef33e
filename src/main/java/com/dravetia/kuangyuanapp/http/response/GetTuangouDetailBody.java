/*
 * Holds two public GetIndexBody.GoodMenu lists and, unlike the other classes here, is not
 * Serializable.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.util.List;

public class GetTuangouDetailBody {

    public List<GetIndexBody.GoodMenu> good_data;
    public List<GetIndexBody.GoodMenu> menu_data;
}
