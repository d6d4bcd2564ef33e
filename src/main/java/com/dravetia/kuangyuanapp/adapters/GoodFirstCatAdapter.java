/*
 * Shows the first-level goods categories as a single-select column of text rows. One selected
 * index, starting at 0, decides which row gets the orange-on-white highlight; the others get muted
 * colours. A tap updates that index, tells the optional OnSelectedListener which category was
 * chosen, and then refreshes every row so the old highlight clears.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody;

import java.util.ArrayList;
import java.util.List;

public class GoodFirstCatAdapter extends RecyclerView.Adapter<GoodFirstCatAdapter.ImageSmallHolder> {
    List<GetGoodCatBody.CatsBean> list;
    private Context context;
    private int selectedPos = 0;

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public GoodFirstCatAdapter(List<GetGoodCatBody.CatsBean> list, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        this.context = context;
    }

    @Override
    public ImageSmallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSmallHolder(LayoutInflater.from(context).inflate(R.layout.item_good_first_cat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageSmallHolder holder, final int position) {
        holder.setData(list.get(position), selectedPos == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before the listener runs, so getSelectedPos already returns
                // the new value inside onSelected. The full refresh afterwards repaints both the
                // old and the new row.
                selectedPos = position;
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(list.get(position), position);
                }
                notifyDataSetChanged();
            }
        });
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        void onSelected(GetGoodCatBody.CatsBean catsBean, int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ImageSmallHolder extends RecyclerView.ViewHolder {
        TextView tv_text;

        public ImageSmallHolder(View itemView) {
            super(itemView);
            // The text view id comes from the com.gersion.smart library's R class, so
            // item_good_first_cat must use that id.
            tv_text = itemView.findViewById(com.gersion.smart.R.id.tv_text);
        }

        public void setData(GetGoodCatBody.CatsBean imagesInfo, boolean isSelected) {
            tv_text.setText(imagesInfo.getTitle());
            // Both the text and background colours are set in each branch, so a recycled row never
            // keeps the other state's colours.
            if (isSelected) {
                tv_text.setTextColor(itemView.getResources().getColor(R.color.def_orange));
                tv_text.setBackgroundColor(itemView.getResources().getColor(R.color.white));
            } else {
                tv_text.setTextColor(itemView.getResources().getColor(R.color.color_A2A6AE));
                tv_text.setBackgroundColor(itemView.getResources().getColor(R.color.theme_white_bg));

            }

        }
    }
}
