/*
 * Carries a top photo, a notification text and a list of GetGoodDetailBody.GoodsBean items as
 * public fields.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetNewManGoodResponse implements Serializable {

    public String top_photo;
    public String notification_context;
    public List<GetGoodDetailBody.GoodsBean> goods;
}
