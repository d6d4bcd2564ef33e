/*
 * Request holder keyed by id and order_id, with format ids, count, reasons, money amounts,
 * discount and images.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.response2.GetOriginalBody;

import java.util.List;

public class PostTuiBean extends BaseRequestBean{
    public String id;
    public String format_ids;
    public String count;
    /**
     * Numeric fields are of mixed types: count, money and discount are Strings, while type,
     * reason_id, goods_status and num are boxed Integers that stay null when unset.
     */
    public Integer type;
    public String reason;
    public String desc;
    public String money_zhifu;
    public String money_yue;
    public String money;
    public Integer reason_id;
    /**
     * There are two image fields: desc_img holds plain strings, while photos reuses the
     * GetOriginalBody photo type.
     */
    public List<String> desc_img;
    public Integer goods_status;
    public String discount;
    public String order_id;
    public List<GetOriginalBody.PhotosBean> photos;
    public Integer num;

}
