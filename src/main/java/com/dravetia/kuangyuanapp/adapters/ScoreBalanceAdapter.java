/*
 * Lists points balance records, with each row showing an amount, a description and a time, and
 * negative amounts in red. The adapter also implements IRVAdapter, whose methods replace, clear or
 * remove from the single backing list and then redraw all rows. The constructor uses the given
 * list directly, and these methods change it, so it must be mutable.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

import java.util.List;

public class ScoreBalanceAdapter extends RecyclerView.Adapter<ScoreBalanceAdapter.RecommendAdapterHolder>implements IRVAdapter {

    private Context context;
    private List<GetMyMoneyScoreBody.ItemsBean> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    /**
     * These are type constants. getItemViewType returns viewTypeSmall for every position, and
     * onCreateViewHolder ignores viewType, so all rows use one layout.
     */
    int viewTypeNormal = 1;
    int viewTypeSmall = 2;
    int viewTypeSpecial = 3;

    public ScoreBalanceAdapter(Context con, List<GetMyMoneyScoreBody.ItemsBean> list) {
        this.context = con;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends to the backing list and redraws every row, not just the new range.
     */
    public void addItems(List<GetMyMoneyScoreBody.ItemsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //解决宽度匹配父布局
        View view = null;
        view = layoutInflater.inflate(R.layout.item_my_score_money, parent, false);
        return new RecommendAdapterHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemViewType(int position) {


        return viewTypeSmall;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        // Like setNewData, this clears before adding, so afterwards the list holds only the given
        // items.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List list) {
        // The argument is not read; the whole list is cleared.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object bean) {
        // Removes the first element that equals bean.
        this.list.remove(bean);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, so changes made through it reach the screen only after a notify
        // call.
        return this.list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {

        Context con;

        public RecommendAdapterHolder(View view, Context con) {
            super(view);

            this.con = con;
        }


        public void setData(String baseUrl, GetMyMoneyScoreBody.ItemsBean bean) {

            // The views are looked up on every bind instead of being cached in the holder.
            TextView tv_val = itemView.findViewById(R.id.tv_val);
            TextView tv_content = itemView.findViewById(R.id.tv_content);
            TextView tv_dateline = itemView.findViewById(R.id.tv_dateline);

            tv_val.setText(bean.getVal());
            tv_content.setText(bean.getContent());
            tv_dateline.setText(bean.getDateline());

            // Only a leading minus counts as negative: "-20" is red, while "20" or "+20" is black.
            if(bean.getVal().startsWith("-")){
                tv_val.setTextColor(con.getResources().getColor(R.color.beauty_color_red));
            }else{
                tv_val.setTextColor(con.getResources().getColor(R.color.black));
            }

        }

    }
}
