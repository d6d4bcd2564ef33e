/*
 * Row holder for one nested reply. It looks up the name, content and reply views once, and
 * ArticleDetailCommentReplayAdapter sets them directly through the public fields.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;

class ArticleDetailCommentReplayHolder extends RecyclerView.ViewHolder {
    public TextView tv_name;
    public TextView tv_content;
    public TextView tv_replay;

    public ArticleDetailCommentReplayHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_replay = itemView.findViewById(R.id.tv_replay);
    }
}
