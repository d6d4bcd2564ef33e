/*
 * Bundles an address, a formats list, one goods entry, pay_code, pay_type and pick_up lists, and
 * an int wallet. GoodsBean is the one nested type with a setter, selectedCount, so a chosen
 * quantity can be stored on the goods object in place. Its other fields are read through getters.
 * PayCodeBean, PayTypeBean and PickUpBean each carry an id and a title, plus their own int flags
 * or total strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetScoreConfirmOrderBody implements Serializable {
    public AddrBean addr;
    public List<FormatsBean> formats;
    public GoodsBean goods;
    public List<PayCodeBean> pay_code;
    public List<PayTypeBean> pay_type;
    public List<PickUpBean> pick_up;
    public int wallet;

    public static class AddrBean implements Serializable {
        public String addr;
        public String addr_id;
        public String area_name;
        public String city_name;
        public String contact;
        public String mobile;
        public String province_name;
    }

    public static class FormatsBean implements Serializable {
        public String count;
        public String format_id;
        public String title;
    }

    public static class GoodsBean implements Serializable {
        public String format;
        public String freight_info;
        /**
         * Kept as a string, so any total built from it and selectedCount must parse it first.
         */
        public String goods_price;
        /**
         * Not part of the address, format or pay data; reads 0 until setSelectedCount writes it.
         */
        public int selectedCount;
        public String thumb;
        public String title;

        public String getFormat() {
            return format;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        /**
         * Stores the value as given with no bounds check, so a 0 or negative count is kept.
         */
        public void setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class PayCodeBean implements Serializable {
        public String goods_price;
        public String id;
        /**
         * Both is_selected and pay_type_show are ints that read 0 until set.
         */
        public int is_selected;
        public int pay_type_show;
        public String title;
        public String total;
    }

    public static class PayTypeBean implements Serializable {
        public String id;
        public String title;
        public String total;
    }

    public static class PickUpBean implements Serializable {
        /**
         * An int that reads 0 until set, beside the option's id and title.
         */
        public int addr_show;
        public String id;
        public String title;
    }
}
