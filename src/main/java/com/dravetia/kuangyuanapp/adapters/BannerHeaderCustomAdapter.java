/*
 * Adds a header above an indexed city list. The header shows the current located city and a grid
 * of hot cities. Binding rebuilds the grid from the `city` array each time. `setHotCity` swaps in
 * server-supplied names and triggers a rebind. Tapping a grid cell or the located-city text posts
 * an EventBus event carrying that city name, then finishes the activity currently on top of
 * `ActivityManager`.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.DeviceCityEvent;
import com.dravetia.kuangyuanapp.event.LocationEvent;
import com.dravetia.kuangyuanapp.http.response.GetCityBody;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.map.LocationUtils;
import com.dravetia.kuangyuanapp.widget.QGridView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

import org.greenrobot.eventbus.EventBus;

public class BannerHeaderCustomAdapter extends IndexableHeaderAdapter {
    /**
     * The single view type this header reports through `getItemViewType`.
     */
    private static final int TYPE = 1;
    private Context context;

    private ArrayList<String> list;

    /**
     * Twelve built-in names shown until `setHotCity` replaces the array.
     */
    private String[] city = {"东莞", "深圳", "广州", "温州", "郑州", "金华", "佛山", "上海", "苏州", "杭州", "长沙", "中山"};
    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;

    public BannerHeaderCustomAdapter(Context context, String index, String title, List results) {
        super(index, title, results);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_header, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        VH vh = (VH) holder;

        // Rebuilt on every bind so it always mirrors the current `city` array. The grid click
        // listener below reads this field, so the position it gets matches the adapter created in
        // the same bind.
        list = new ArrayList<>();

        for (int i = 0; i < city.length; i++) {
            list.add(city[i]);
        }
        // Reads the current city from `LocationUtils` at bind time, so a later location change
        // only shows after the next rebind.
        vh.item_header_city_dw.setText(LocationUtils.INSTANCE.getCurrentCity());

        cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(context, list);
        vh.head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
        vh.head_home_change_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position comes from the grid adapter built on `list`, so `list.get(position)` is
                // the tapped name.
                EventBus.getDefault().post(new DeviceCityEvent(list.get(position)));
                ActivityManager.getActivityManager().currentActivity().finish();
            }
        });

        vh.item_header_city_dw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever text the view currently shows, not a fresh location lookup.
                EventBus.getDefault().post(new LocationEvent(vh.item_header_city_dw.getText().toString()));
                ActivityManager.getActivityManager().currentActivity().finish();
            }
        });
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    /**
     * Converts each bean to its `city_name`, keeping server order. A null list is ignored and
     * leaves the current names; an empty list gives an empty grid.
     */
    public void setHotCity(List<GetCityBody.HotCityDataBean> list) {
        if (list == null)
            return;
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getCity_name();
        }
        this.city = strings;
        // Forces `onBindContentViewHolder` to run again so the grid is rebuilt from the new array.
        notifyDataSetChanged();
    }

    /**
     * Caches the grid and the located-city text view of `item_city_header`, so binding does no
     * repeated view lookups.
     */
    private class VH extends RecyclerView.ViewHolder {

        GridView head_home_change_city_gridview;
        TextView item_header_city_dw;

        public VH(View itemView) {
            super(itemView);
            head_home_change_city_gridview = (QGridView) itemView.findViewById(R.id.item_header_city_gridview);
            item_header_city_dw = (TextView) itemView.findViewById(R.id.item_header_city_dw);
        }
    }
}
