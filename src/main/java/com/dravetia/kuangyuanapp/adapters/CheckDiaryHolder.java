/*
 * Package-private view holder for `CheckDiaryAdapter`.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;

class CheckDiaryHolder extends RecyclerView.ViewHolder {

    ImageView iv_img;
    TextView tv_title;
    TextView tv_intro;
    TextView tv_write;

    /**
     * Looks up the image, title, intro and write views of `item_check_diary` once per holder.
     * `CheckDiaryAdapter` then only sets content and the click listener when it binds a row.
     */
    public CheckDiaryHolder(View itemView) {
        super(itemView);
        iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_intro = (TextView) itemView.findViewById(R.id.tv_intro);
        tv_write = (TextView) itemView.findViewById(R.id.tv_write);
    }
}
