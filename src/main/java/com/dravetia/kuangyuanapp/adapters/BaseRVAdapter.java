/*
 * Generic `RecyclerView` adapter base that owns a caller-supplied list and implements the list
 * operations of the pull-to-refresh library's `IRVAdapter`. Subclasses supply a layout id and a
 * `bindView` routine. This class inflates, binds and wires row clicks. Every mutator edits the
 * shared list in place and calls `notifyDataSetChanged`, so all rows are rebound after any change.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;

import java.util.List;

public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseRVAdapter.BaseRVAdapterHolder> implements IRVAdapter {

    protected Context context;
    /**
     * Held by reference, not copied, so callers holding the same list see every change made here.
     */
    private List<T> list;

    public BaseRVAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void addItems(List<T> addData) {
        this.list.addAll(addData);
        notifyDataSetChanged();
    }

    @Override
    public BaseRVAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRVAdapterHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRVAdapterHolder holder, final int position) {
        // The row's item is fetched by position and handed to the subclass together with the
        // holder.
        bindView(holder, position, list.get(position));
        // Subclasses return false to leave `itemView` without a click listener, for example when
        // child views handle taps themselves.
        if (needSetListener()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time stays valid because every mutator here
                    // rebinds all rows. The external listener fires first, then the overridable
                    // `onItemClick` hook.
                    if (selectedListener != null)
                        selectedListener.onSelected(list.get(position), position);
                    onItemClick(list.get(position), position);
                }
            });
        }
    }

    protected boolean needSetListener() {
        return true;
    }

    /**
     * Optional and may be null; it is checked before each call.
     */
    ISelectedListener<T> selectedListener;

    public ISelectedListener<T> getSelectedListener() {
        return selectedListener;
    }

    public void setSelectedListener(ISelectedListener<T> selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class BaseRVAdapterHolder extends RecyclerView.ViewHolder {
        public BaseRVAdapterHolder(View itemView) {
            super(itemView);
        }

        /**
         * The returned type is inferred from the caller's assignment. If the view with that id has
         * a different class, a `ClassCastException` is thrown at the call site.
         */
        public <K extends View> K findView(int viewId) {
            return (K) itemView.findViewById(viewId);
        }
    }

    @Override
    public void setNewData(List data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        list.add(data);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List data) {
        // Empties the whole list; the argument is not read.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object object) {
        // Removes the first element equal to the object; does nothing if none matches.
        list.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public List<T> getData() {
        return list;
    }

    protected abstract void bindView(BaseRVAdapterHolder holder, int position, T t);

    protected abstract int getLayoutId();


    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Default does nothing; subclasses override it to react to row taps.
     */
    protected void onItemClick(T t, int position) {
    }

    public interface ISelectedListener<K> {
        void onSelected(K k, int position);
    }
}
