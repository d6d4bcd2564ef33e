/*
 * Shows a list of guide entries as small picture cards in a RecyclerView: each row gets a title
 * and a rounded-corner image loaded through GlideUtils, and tapping a row opens GuideIndexActivity
 * with that entry's cid. The adapter keeps the list it is given and reads it on every bind, so
 * later changes to that list only show once the caller notifies the adapter.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetGuideBody;
import com.dravetia.kuangyuanapp.ui.guide.GuideIndexActivity;

import java.util.List;

public class SmallPicAdapter extends RecyclerView.Adapter<SmallPicAdapter.SmallPicHolder> {


    private Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so a null
     * list throws on the first size call.
     */
    private List<GetGuideBody.HeadBean.ZxBeforeBean> list;

    public SmallPicAdapter(Context context, List<GetGuideBody.HeadBean.ZxBeforeBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SmallPicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmallPicHolder(LayoutInflater.from(context).inflate(R.layout.item_small_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmallPicHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the image and title views once per inflated row, so rebinding a recycled row only
     * swaps text, image and click target.
     */
    static class SmallPicHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        public SmallPicHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void setData(GetGuideBody.HeadBean.ZxBeforeBean bean){
            // The click listener is replaced on each bind, so a recycled row always opens the
            // entry it currently shows rather than the one it was first bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuideIndexActivity.Companion.start(bean.getCid());
                }
            });
            tv_title.setText(bean.getTitle());
            GlideUtils.loadImageCorner(itemView.getContext(),bean.getImg(),iv_img);
        }
    }
}
