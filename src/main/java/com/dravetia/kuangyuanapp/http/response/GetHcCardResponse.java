/*
 * Holds share image and text, a shop name, a privacy_url and a list of HotelCard entries.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetHcCardResponse implements Serializable {

    public String share_img;
    public String share_text;
    public String shop_name;
    public String privacy_url;

    public List<HotelCard> list;

    /**
     * Static nested, so a HotelCard can be built without an outer response.
     */
    public static class HotelCard {
        public String domain_img;
        public String id;
        public String img;
        public String name;
        public String qy_remark;
        public String cz_remark;
        public String use_remark;
    }
}
