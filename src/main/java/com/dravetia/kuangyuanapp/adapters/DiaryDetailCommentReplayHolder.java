/*
 * Caches the name, content and reply-label views of one reply row so
 * DiaryDetailCommentReplayAdapter can bind them directly through public fields.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;

class DiaryDetailCommentReplayHolder extends RecyclerView.ViewHolder {
    public TextView tv_name;
    public TextView tv_content;
    public TextView tv_replay;

    public DiaryDetailCommentReplayHolder(View view) {
        super(view);

        tv_name = view.findViewById(R.id.tv_name);
        tv_content = view.findViewById(R.id.tv_content);
        tv_replay = view.findViewById(R.id.tv_replay);
    }
}
