/*
 * Shows a list of video entries as recommendation cards and opens a video's detail screen when a
 * card is tapped. The adapter keeps the list object it is given and edits it in place through
 * addItems and the IRVAdapter methods. Each of those ends with notifyDataSetChanged, so the
 * RecyclerView recounts and rebinds every row. Binding goes through
 * RecommendAdapterHolder.setData, which fills the images, title, author and count from one
 * VideosBean.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody;
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter2 extends RecyclerView.Adapter<VideoAdapter2.RecommendAdapterHolder> implements IRVAdapter {

    private Context context;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * This is the caller's own list object, so changes made here and changes made outside are
     * shared, and getData hands back this same instance.
     */
    private ArrayList<GetVideoListBody.VideosBean> list;

    public VideoAdapter2(Context context, ArrayList<GetVideoListBody.VideosBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends after the current rows; with an empty argument nothing is added, but the full
     * refresh still runs.
     */
    public void addItems(List<GetVideoListBody.VideosBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
        // A new listener is set on every bind, so a recycled row drops the listener of the item it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VideoDetailActivity.Companion.start(list.get(position).getVideo_id());
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void setNewData(List newData) {
        // Clearing before addAll makes this a full replacement; if newData is the backing list
        // itself, clear empties it first and the adapter ends with no rows.
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List newData) {
        // Empties the list whatever is passed in.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        // Removes only the first element equal to o by equals; if none matches, the list is
        // unchanged but the refresh still runs.
        list.remove(o);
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

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_flag;
        ImageView iv_img;
        ImageView iv_head;
        TextView tv_case_info;
        TextView tv_recommend_text;
        TextView tv_name;
        TextView tv_like_num;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            iv_flag = itemView.findViewById(R.id.iv_flag);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_case_info = itemView.findViewById(R.id.tv_case_info);
            tv_recommend_text = itemView.findViewById(R.id.tv_recommend_text);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);

            // Hidden once per holder, since setData never makes it visible again when the holder
            // is reused.
            tv_case_info.setVisibility(View.GONE);
        }

        public void setData(String baseUrl, GetVideoListBody.VideosBean bean) {
            iv_flag.setImageResource(R.drawable.ic_tab_recommd_video);
            GlideUtils.loadImageCorner(itemView.getContext(), bean.getThumb(), iv_img);
            GlideUtils.loadImageCorner(itemView.getContext(), bean.getFace(), iv_head);
            tv_recommend_text.setText(bean.getTitle());
            tv_name.setText(bean.getRealname());

            // The view count is written first, and setLikeVideo below then gets the same TextView
            // with the bean and its id, so any change it makes to that view comes after this text.
            tv_like_num.setText(AppTextUtils.getLike(bean.getViews()));

            AppTextUtilsLike.setLikeVideo(tv_like_num,bean,bean.getVideo_id());
        }
    }
}
