/*
 * Grid adapter over a list of city names. Each cell is an item_change_city_grid layout whose
 * tv_city_name shows the name at that position, and cells are reused through convertView.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;

import java.util.List;

/**
 * Cells of the hot city grid in the city list header: one city name each.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public CYBChangeCityGridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id follows the slot, not the city, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the grid adds the returned cell itself; the parent
            // only supplies layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_change_city_grid, parent, false);
        }
        // A reused cell still holds its previous city's text until setText below overwrites it, so
        // the text must be set on every call, not only after inflation.
        TextView tv_city_name = convertView.findViewById(R.id.tv_city_name);
        tv_city_name.setText(list.get(position));
        return convertView;
    }
}
