/*
 * Lists local services, one ServiceBody per row, with its tags in a FlowLayout, its first photo
 * with rounded corners, and its title. A row tap reports the service id and title to the item
 * listener, and a tap on the call area reports phone, id and second_id to the phone listener. Both
 * listeners are checked for null, so an unset one makes its tap do nothing. Rows live in a list
 * the adapter owns; the IRVAdapter methods replace, append, clear or drop rows, and each change is
 * followed by a full notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response2.ServiceBody;
import com.dravetia.kuangyuanapp.ui.home.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LocalServicesListAdapter extends RecyclerView.Adapter<LocalServicesListAdapter.LocalServicesListHolder> implements IRVAdapter<ServiceBody> {
    private Context context;
    /**
     * Owned by the adapter: setNewData and addData copy the given elements in, so the caller's
     * list is never kept, though getData hands this one out live.
     */
    private List<ServiceBody> list = new ArrayList<>();

    public LocalServicesListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional and set after construction through setOnPhoneClickListener; it is read at tap time,
     * so setting it later still affects rows already bound.
     */
    public OnPhoneClickListener onPhoneClickListener;

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
    }

    public OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public LocalServicesListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocalServicesListHolder(LayoutInflater.from(context).inflate(R.layout.item_local_services_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocalServicesListHolder holder, int position) {
        holder.setData(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clearing runs first, so passing the list from getData empties the adapter instead of
     * reloading it.
     */
    @Override
    public void setNewData(List<ServiceBody> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<ServiceBody> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The argument is not read; every row is removed.
     */
    @Override
    public void removeAll(List<ServiceBody> list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(ServiceBody serviceBody) {

        // Removes only the first element equal to serviceBody; with no match the list is unchanged
        // but still redrawn.
        this.list.remove(serviceBody);
        notifyDataSetChanged();
    }

    @Override
    public List<ServiceBody> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public class LocalServicesListHolder extends RecyclerView.ViewHolder {
        FlowLayout fl_services_tags;
        TextView tv_services_title;
        ImageView img_services;
        LinearLayout ll_services_call;

        public LocalServicesListHolder(@NonNull View itemView) {
            super(itemView);
            fl_services_tags = itemView.findViewById(R.id.fl_services_tags);
            tv_services_title = itemView.findViewById(R.id.tv_services_title);
            img_services = itemView.findViewById(R.id.img_services);
            ll_services_call = itemView.findViewById(R.id.ll_services_call);
        }

        public void setData(int position, ServiceBody serviceBody) {
            // The row's earlier tags go first, so null or empty tags leave the FlowLayout empty.
            fl_services_tags.removeAllViews();
            if (serviceBody.tags != null && !serviceBody.tags.isEmpty()) {
                LayoutInflater mInflater = LayoutInflater.from(context);
                for (String s : serviceBody.tags) {
                    // Inflated against the FlowLayout so its layout parameters apply, but not
                    // attached until addView, which keeps the tags in list order.
                    TextView view = (TextView) mInflater.inflate(R.layout.item_local_services_tag, fl_services_tags, false);
                    view.setText(s);
                    fl_services_tags.addView(view);
                }
            }


            // Only the first photo is shown. With none, the row's earlier photo is cleared.
            if (serviceBody.photo != null && !serviceBody.photo.isEmpty())
                GlideUtils.loadImageCornerRadis(context, serviceBody.photo.get(0), img_services, 16);
            else Glide.with(context).clear(img_services);
            tv_services_title.setText(serviceBody.title);

            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(serviceBody.id, serviceBody.title);
            });

            ll_services_call.setOnClickListener((v) -> {
                // The phone, id and second_id are passed in that order.
                if (onPhoneClickListener != null) onPhoneClickListener.onPhoneClick(serviceBody.phone, serviceBody.id, serviceBody.second_id);
            });


        }
    }

    public interface OnItemClickListener {
        void onItemClick(String service_id, String title);
    }

    public interface OnPhoneClickListener {
        void onPhoneClick(String phone, String service_id, String title);
    }

}
