/*
 * Binds one site team member into a row: round avatar, real name, role title, a star rating, the
 * score text and a line of tags. The constructor looks up the views once, and setData writes all
 * six of them on every bind, so a recycled row keeps nothing from the bean it showed before.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailBody;
import com.dravetia.kuangyuanapp.utils.Utils;

class WorkSiteDetailTeamHolder extends RecyclerView.ViewHolder {


    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_pos;
    private RatingBar rb_star;
    private TextView tv_score;
    private TextView sign;

    public WorkSiteDetailTeamHolder(View itemView) {
        super(itemView);
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_pos = itemView.findViewById(R.id.tv_pos);
        rb_star = itemView.findViewById(R.id.rb_star);
        tv_score = itemView.findViewById(R.id.tv_score);
        sign = itemView.findViewById(R.id.sign);
    }

    public void setData(GetWorkSiteDetailBody.SiteDataBean.SiteTeamBean bean) {
        GlideUtils.loadImageHeadRound(itemView.getContext(), (bean.getFace()), iv_head);
        tv_name.setText(bean.getRealname());
        tv_pos.setText(bean.getRole_title());
        // One score string drives both the stars, after Utils.getFloat parses it, and the text on
        // the next line. For example, "4.5" shows four and a half stars beside "4.5".
        rb_star.setRating(Utils.getFloat(bean.getScore()));
        tv_score.setText(bean.getScore());
        // With null or empty tags the sign text is cleared, so nothing from an earlier bind
        // remains.
        if (bean.getTags() != null && bean.getTags().size() > 0) {
            // index marks the first tag so the separator goes only between tags. For example,
            // ["tidy", "fast"] becomes "tidy | fast", and a single tag gets no separator.
            int index = 0;
            StringBuffer buff = new StringBuffer();
            for (String s : bean.getTags()) {

                if (index == 0) {
                    buff.append(s);
                } else {
                    buff.append(" | " + s);
                }
                index++;
            }
            sign.setText(buff.toString());
        } else {
            sign.setText("");
        }
    }
}
