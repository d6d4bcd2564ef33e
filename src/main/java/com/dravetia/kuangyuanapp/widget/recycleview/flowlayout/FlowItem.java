package com.dravetia.kuangyuanapp.widget.recycleview.flowlayout;

/**
 * One selectable chip of FlowAdapter: its text and whether it is selected.
 */
public class FlowItem {
    public String name;
    public boolean select;

    public FlowItem(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
