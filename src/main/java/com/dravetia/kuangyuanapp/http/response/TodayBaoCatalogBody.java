/*
 * Pairs cate_name with a selection flag; unlike most classes here, it is not Serializable.
 */
package com.dravetia.kuangyuanapp.http.response;

/**
 * 今日必报数据
 */
public class TodayBaoCatalogBody {
    /**
     * cate_name : 999封面
     */

    public String cate_name;
    public boolean isSelect = false;

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The flag is public too, so direct writes to isSelect bypass this setter; both paths change
     * the same field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
