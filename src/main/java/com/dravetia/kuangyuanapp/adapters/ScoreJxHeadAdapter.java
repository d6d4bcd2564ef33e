/*
 * Renders a row of category tabs, and each item's isSelect flag decides how its tab is drawn. A
 * tap clears every flag and sets the tapped one. It then reports the category id and position to
 * OnItemClickListener and redraws all tabs, so the previous selection loses its mark.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.ScoreJxCatalogBody;

import java.util.ArrayList;
import java.util.List;

public class ScoreJxHeadAdapter extends RecyclerView.Adapter<ScoreJxHeadAdapter.TodayBaoHeadHolder> {
    private Context context;
    private List<ScoreJxCatalogBody> scoreJxCatalogBodyList = new ArrayList<>();
    /**
     * Called on every tab tap without a null check, so the constructor must receive a non-null
     * listener.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        public void onItemClick(String id,int pos);
    }


    public ScoreJxHeadAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<ScoreJxCatalogBody> data) {
        // Keeps the caller's list, so later taps change isSelect on these same objects.
        this.scoreJxCatalogBodyList = data;
        notifyDataSetChanged();
    }

    @Override
    public ScoreJxHeadAdapter.TodayBaoHeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreJxHeadAdapter.TodayBaoHeadHolder(LayoutInflater.from(context).inflate(R.layout.item_score_jx_head, parent, false));
    }

    @Override
    public void onBindViewHolder(ScoreJxHeadAdapter.TodayBaoHeadHolder holder, int position) {
        holder.setData(scoreJxCatalogBodyList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return scoreJxCatalogBodyList.size();
    }

    /**
     * The holder is not static, so its click lambda can reach the adapter's list, its listener and
     * notifyDataSetChanged.
     */
    public class TodayBaoHeadHolder extends RecyclerView.ViewHolder {


        TextView tv_jx_sel,tv_jx_unsel;
        View view_jx_sel;

        public TodayBaoHeadHolder(final View view) {
            super(view);

            tv_jx_sel = view.findViewById(R.id.tv_jx_sel);
            tv_jx_unsel = view.findViewById(R.id.tv_jx_unsel);
            view_jx_sel = view.findViewById(R.id.view_jx_sel);
        }

        public void setData(ScoreJxCatalogBody bean,int pos) {

            tv_jx_sel.setText(bean.cate_name);
            tv_jx_unsel.setText(bean.cate_name);
            // A selected tab shows tv_jx_sel and the indicator view, while an unselected tab shows
            // only tv_jx_unsel. GONE removes the hidden label from the layout, so only one label
            // takes space.
            if(bean.isSelect) {
                view_jx_sel.setVisibility(View.VISIBLE);
                tv_jx_sel.setVisibility(View.VISIBLE);
                tv_jx_unsel.setVisibility(View.GONE);
            }else{
                view_jx_sel.setVisibility(View.GONE);
                tv_jx_sel.setVisibility(View.GONE);
                tv_jx_unsel.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(v -> {
                // For example, take three tabs with tab 0 selected. A tap on tab 2 leaves the
                // flags false, false, true, and the listener then gets tab 2's id and 2. The
                // listener runs before the redraw, so it already sees the new flags.
                for (int i = 0; i < scoreJxCatalogBodyList.size(); i++) {
                    scoreJxCatalogBodyList.get(i).isSelect = false;
                }
                scoreJxCatalogBodyList.get(pos).isSelect = true;
                onItemClickListener.onItemClick(bean.id,pos);
                notifyDataSetChanged();
            });

        }
    }
}
