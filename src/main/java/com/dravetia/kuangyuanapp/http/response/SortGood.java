/*
 * Each getList call builds a new list of new SortGood objects, so mutating one result never
 * affects another.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.util.ArrayList;
import java.util.List;

public class SortGood {

    public String desc;
    public int up;
    public int down;
    public boolean isSelect = false;
    public boolean isup = false;

    public static List<SortGood> getList() {
        List<SortGood> list = new ArrayList<>();
        // Only this entry starts selected, and its up and down codes are both 0, so flipping isup
        // leaves its code unchanged; the other entries switch between 1 and 2 or between 3 and 4.
        list.add(new SortGood("综合", 0, 0, true, true));
        list.add(new SortGood("销量", 1, 2, false, true));
        list.add(new SortGood("价格", 3, 4, false, true));
        return list;
    }

    public SortGood(String desc, int up, int down, boolean isSelect, boolean isup) {
        this.desc = desc;
        this.up = up;
        this.down = down;
        this.isSelect = isSelect;
        this.isup = isup;
    }

}
