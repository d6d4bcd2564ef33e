/*
 * Lists diaries with an image, title and a combined intro line. Each row has a write control whose
 * tap reports the row's position and diary to a single optional listener. Only that control is
 * clickable; the row itself gets no listener.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.PostCheckDiaryBody;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;

import java.util.List;

public class CheckDiaryAdapter extends RecyclerView.Adapter<CheckDiaryHolder> {
    /**
     * May be null; taps are ignored until `setListener` is called.
     */
    OnSelectedListener listener;

    private Context context;

    private List<PostCheckDiaryBody.DiaryBean> list;

    public CheckDiaryAdapter(List<PostCheckDiaryBody.DiaryBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public CheckDiaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckDiaryHolder(LayoutInflater.from(context).inflate(R.layout.item_check_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckDiaryHolder holder, final int position) {
        // Loads the thumbnail with rounded corners via `GlideUtils`.
        GlideUtils.loadImageCorner(context, list.get(position).getThumb(), holder.iv_img);
        holder.tv_title.setText(list.get(position).getTitle());
        // The intro joins the type title, way title and `mj` through `AppTextUtils.getStrFlag`.
        holder.tv_intro.setText(AppTextUtils.getStrFlag(list.get(position).getType_title(),
                list.get(position).getWay_title(),
                list.get(position).getMj()));

        holder.tv_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is captured at bind time. If the list changes without a rebind, it can
                // point at a different diary.
                if (listener != null)
                    listener.onSelected(position, list.get(position));

            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnSelectedListener {
        void onSelected(int position, PostCheckDiaryBody.DiaryBean diaryBean);
    }
}
