/*
 * Holds one tourist's name, ID document, mobile and selection flag. It also maps the numeric
 * document type to a readable name through a table that all instances share.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;

import java.util.ArrayList;
import java.util.List;

public class TouristRequest extends BaseRequestBean {


    /**
     * id : 1
     * type : 1
     */
    public String id;
    public String tourist_name;
    public int type;
    public String tourist_id_number;
    public String tourist_mobile;
    /**
     * Starts false for each new tourist.
     */
    public boolean isSelect = false;

    /**
     * Static, so every instance reads the same list, filled once in order by the static block
     * below.
     */
    public static List<PostShopTenderBody.PayTypeBean> enumlist = new ArrayList<>();

    static {
        enumlist.add(new PostShopTenderBody.PayTypeBean("1", "身份证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("2", "护照"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("3", "军官证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("4", "回乡证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("5", "台胞证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("6", "外国人永久居留证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("7", "港澳通行证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("8", "台湾通行证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("9", "港澳居民居住证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("10", "台湾居民居住证"));
        enumlist.add(new PostShopTenderBody.PayTypeBean("99", "其他"));
    }

    /**
     * Turns the int type into text with String.valueOf and compares it with each entry's id, then
     * returns that entry's title. For example, type 3 gives "3" and returns "军官证". If no entry
     * matches, as with type 0, the result stays "身份证". The loop checks every entry, so if ids
     * repeat, the last match is returned.
     */
    public String getTypeName() {
        String result = "身份证";
        for (PostShopTenderBody.PayTypeBean payTypeBean : enumlist) {
            if (payTypeBean.getId().equals(String.valueOf(type))) {
                result = payTypeBean.getTitle();
            }
        }

        return result;
    }
}
