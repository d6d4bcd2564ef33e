/*
 * Holds store order and payment counts as public fields with no logic.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetStoreDetailResponse implements Serializable {

    /**
     * yesterday_order_count : 0
     * today_order_count : 59
     * yesterday_pay_amount : 0
     * today_pay_amount : 39823.71
     */

    public String yesterday_order_count;
    public String today_order_count;
    public String yesterday_pay_amount;
    /**
     * wei_fahuo_count and wei_hexiao_count are ints while the other counts are Strings, so callers
     * parse those before arithmetic.
     */
    public int wei_fahuo_count;
    public String today_pay_amount;
    public String tui_num;
    public String wei_zhifu_count;
    public int wei_hexiao_count;

}
