/*
 * Caches the name, content and reply views of one reply row in public fields, which
 * WorkSiteDetailListCommentReplayAdapter fills in directly while binding.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;

class WorkSiteDetailListCommentReplayHolder extends RecyclerView.ViewHolder {

    public TextView tv_name;
    public TextView tv_content;
    public TextView tv_replay;

    public WorkSiteDetailListCommentReplayHolder(View itemView) {
        super(itemView);
        tv_name=itemView.findViewById(R.id.tv_name);
        tv_content=itemView.findViewById(R.id.tv_content);
        tv_replay=itemView.findViewById(R.id.tv_replay);

    }

}
