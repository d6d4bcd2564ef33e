/*
 * Holds the three TextViews of a reply row, looked up once per inflated view; they are public so
 * VideoDetailCommentReplayAdapter can fill them and set the reply tap directly.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;

class VideoDetailCommentReplayHolder extends RecyclerView.ViewHolder {

    public TextView tv_name;
    public TextView tv_content;
    public TextView tv_replay;

    public VideoDetailCommentReplayHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_replay = itemView.findViewById(R.id.tv_replay);
    }
}
