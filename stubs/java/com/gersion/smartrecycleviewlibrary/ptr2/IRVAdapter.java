// Stand-in for the SmartRecycleView library (not served by any registry): the adapter contract that
// SmartRecycleView feeds pages into.
package com.gersion.smartrecycleviewlibrary.ptr2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface IRVAdapter<T> {
    void setNewData(List<T> data);

    void addData(List<T> data);

    void removeAll(List<T> data);

    void remove(T item);

    List<T> getData();

    RecyclerView.Adapter getAdapter();
}
