package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.LocationEvent;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Header of LocationChooseActivity's city list: the located city and the hot cities as in
 * BannerHeaderCustomAdapter, but a tap on the located city runs the screen's own action, and a hot
 * city posts LocationEvent, which the home page listens to (as the city list below does).
 */
public class BannerHeaderAdapter extends BannerHeaderCustomAdapter {
    private final Runnable onLocationClick;

    public BannerHeaderAdapter(Context context, String index, String title, List results, Runnable onLocationClick) {
        super(context, index, title, results);
        this.onLocationClick = onLocationClick;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        super.onBindContentViewHolder(holder, entity);
        holder.itemView.findViewById(R.id.item_header_city_dw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClick.run();
            }
        });
        ((AdapterView<?>) holder.itemView.findViewById(R.id.item_header_city_gridview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new LocationEvent((String) parent.getItemAtPosition(position)));
                ActivityManager.getActivityManager().currentActivity().finish();
            }
        });
    }
}
