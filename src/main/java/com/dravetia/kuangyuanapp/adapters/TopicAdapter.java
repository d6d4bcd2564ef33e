/*
 * Shows topics as "#name" labels. When the adapter is built with a target TextView, tapping a
 * label copies the same "#name" text into that view. The second constructor sets no target, so
 * taps there change nothing. The caller's list is kept and changed in place by the IRVAdapter
 * methods, and each change calls notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.RecommendAdapterHolder> implements IRVAdapter {
    private Context context;
    private List<TopicResponse.Topic> list;
    private String baseUrl;

    private boolean isRecommend = false;//是否为推荐话题
    /**
     * Target for the chosen topic's text. It is shared by every holder and stays null when the
     * isRecommend constructor is used.
     */
    private TextView textView;

    /**
     * Use this constructor for a picker that writes the tapped topic into view; isRecommend keeps
     * its default of false.
     */
    public TopicAdapter(Context context, List<TopicResponse.Topic> list, String baseUrl, TextView view) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        this.textView = view;
    }

    /**
     * Use this constructor for a list without a target; textView stays null, so taps are ignored.
     */
    public TopicAdapter(Context context, List<TopicResponse.Topic> list, String baseUrl, boolean isRecommend) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        this.isRecommend = isRecommend;
    }


    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void addItems(List<TopicResponse.Topic> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets the shared target view; the context argument is passed in but the
        // holder does not store it.
        return new TopicAdapter.RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false), context, textView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List items) {
        // The argument is ignored and every topic is cleared.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares view type 0.
        return 0;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        TextView state_description;
        TextView textView;

        /**
         * Keeps a reference to the adapter's target view, not a copy of its text.
         */
        public RecommendAdapterHolder(@NonNull View itemView, Context context, TextView view) {
            super(itemView);
            state_description = itemView.findViewById(R.id.state_description);
            textView = view;
        }

        /**
         * The label and the text written into the target are built the same way, "#" plus the
         * name, so the target shows exactly what was tapped.
         */
        public void setData(final String baseUrl, final TopicResponse.Topic body) {
            state_description.setText("#" + body.name);
            state_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a null target, which the isRecommend constructor leaves in
                    // place.
                    if (textView != null) {
                        textView.setText("#" + body.name);
                    }
                }
            });
        }
    }
}
