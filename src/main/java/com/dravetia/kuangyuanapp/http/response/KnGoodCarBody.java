/*
 * Holds cart lines grouped under titled entries. Each ItemsBean carries a selected flag and a list
 * of SubBean lines, and each line has its own selected flag, count and price. Selection, count and
 * the sub list are the only values with setters; everything else changes only through public
 * fields.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class KnGoodCarBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public boolean selected;
        public List<ItemsBean.SubBean> sub;
        public String title;

        public boolean isSelected() {
            return selected;
        }

        /**
         * Sets only this item's flag. The selected flags of its sub lines are left as they were,
         * so keeping them in step is up to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<ItemsBean.SubBean> getSub() {
            return sub;
        }

        public void setSub(List<ItemsBean.SubBean> sub) {
            this.sub = sub;
        }

        public String getTitle() {
            return title;
        }

        public static class SubBean implements Serializable {
            /**
             * count and format_count are ints, while price is a string, so a line total needs
             * price parsed before it is multiplied by count.
             */
            public int count;
            /**
             * disabled and shangjia are ints with no getters.
             */
            public int disabled;
            public String format;
            public int format_count;
            public String format_id;
            public String goods_id;
            public String goods_title;
            public String price;
            public boolean selected;
            public int shangjia;
            public String thumb;
            public String trolley_id;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getFormat() {
                return format;
            }

            public int getFormat_count() {
                return format_count;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getPrice() {
                return price;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTrolley_id() {
                return trolley_id;
            }
        }
    }
}
