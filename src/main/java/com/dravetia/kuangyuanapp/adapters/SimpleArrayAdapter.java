/*
 * Extends ArrayAdapter so that tapping a row reports its position to a SelectedListener. The
 * listener is set separately, after the adapter is built.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SimpleArrayAdapter<T> extends ArrayAdapter<T> {
    SelectedListener listener;

    public SimpleArrayAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The superclass builds or reuses the row. A new click listener is attached on every call,
        // so a recycled view reports the position it now shows. A tap before any listener is set
        // does nothing.
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
        return view;
    }

    public void setListener(SelectedListener listener) {
        this.listener = listener;
    }

    public interface SelectedListener {
        void onSelected(int position);
    }
}
