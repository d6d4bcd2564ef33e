// Placeholder (signatures only) for the SmartRecycleView stand-in that stubsui brings.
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
