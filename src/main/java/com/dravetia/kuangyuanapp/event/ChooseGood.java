/*
 * Serializable container for two lists of hot-shop goods, one selected and one unselected, plus an
 * item count and a checked flag. All state arrives through setters, and nothing is computed here.
 * The setters store the caller's list references, so later changes to those lists show through the
 * getters. Both lists start null until set.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;

import java.io.Serializable;
import java.util.List;

public class ChooseGood implements Serializable {

    private List<GetShopHotShopBody.HotsBean> selectedList; // 选中的商品集合
    private List<GetShopHotShopBody.HotsBean> unselectedList;
    /**
     * Kept separately from the lists and never derived from their lengths; it stays 0 until
     * setSize is called.
     */
    private int size; // item个数

    /**
     * Boxed Boolean that defaults to false. After setChecked(null), getChecked returns null, so a
     * caller that unboxes the result must guard against it.
     */
    private Boolean isChecked = false;

    public List<GetShopHotShopBody.HotsBean> getSelectedList() {
        return selectedList;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSelectedList(List<GetShopHotShopBody.HotsBean> selectedList) {
        this.selectedList = selectedList;
    }

    public List<GetShopHotShopBody.HotsBean> getUnselectedList() {
        return unselectedList;
    }

    public void setUnselectedList(List<GetShopHotShopBody.HotsBean> unselectedList) {
        this.unselectedList = unselectedList;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }
}
