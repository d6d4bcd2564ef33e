/*
 * Models a page of orders: two lists of the same ItemsBean type, each order holding its goods, and
 * each goods entry holding an optional nested order_goods record. Button and state flags are ints,
 * while amounts and ids are Strings, so callers compare flags numerically and parse amounts before
 * any arithmetic.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetMyOrderPageBody implements Serializable {
    public List<ItemsBean> items;
    /**
     * items and list hold the same ItemsBean type, so code reading the page has to pick the list
     * the response actually filled.
     */
    public List<ItemsBean> list;

    public static class ItemsBean implements Serializable {
        /**
         * bill_btn, send_btn and has_tui are int flags that default to 0 when absent.
         */
        public int bill_btn;
        public List<ItemsBean.GoodsBean> goods;
        public int has_tui;
        /**
         * hebing_pj_btn is the one boolean among the button flags; the rest are ints.
         */
        public boolean hebing_pj_btn;
        public String highlight_status_title;
        public int is_yuyue;
        public int is_yyt;
        public int level;
        public int operate_type;
        public String order_code_num;
        public String order_id;
        /**
         * pay_amount, total_amount, sq_amount and tui_amount are Strings, so totals are not
         * computed here.
         */
        public String pay_amount;
        public String pay_point;
        public int pj_status;
        public int send_btn;
        public String shop_name;
        public String shouyi_money1;
        public String shouyi_money2;
        public String sq_amount;
        /**
         * status is an int code, while status_title and highlight_status_title carry the text
         * shown for it.
         */
        public int status;
        public String status_title;
        public String total_amount;
        public String tuan_endtime;
        public String tui_amount;
        public String tui_code_num;
        public String tui_fail_content;
        public String tui_id;
        public int tui_istuangou;
        public int tui_num;
        public String type_title;

        public List<ItemsBean.GoodsBean> getGoods() {
            return goods;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTui_fail_content() {
            return tui_fail_content;
        }

        /**
         * A goods line in an order; pj_status repeats at this level and on the order, so each line
         * has its own state.
         */
        public static class GoodsBean implements Serializable {
            public int count;
            public String format;
            public String format_id;
            public String goods_id;
            /**
             * order_goods repeats count, format, price, thumb and title in a nested record, which
             * may be null when the response omits it.
             */
            public ItemsBean.GoodsBean.OrderGoodsBean order_goods;
            public int pj_status;
            public String price;
            public String tg_instructions;
            public String thumb;
            public String title;

            public String getGoods_id() {
                return goods_id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Nested goods record whose price and pay_amount are Strings, while count is an int.
             */
            public static class OrderGoodsBean implements Serializable {
                public int count;
                public String format;
                public String pay_amount;
                public String price;
                public String thumb;
                public String title;

                public int getCount() {
                    return count;
                }

                public String getFormat() {
                    return format;
                }

                public String getPrice() {
                    return price;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
