/*
 * Shows community entries in item_community rows, filling each row from a
 * GetCommunityBody.HomeDataBean. It loads a rounded thumbnail through GlideUtils and sets name,
 * address, a formatted house count and an optional years line. Tapping a row opens
 * SearchHouseStyleActivity with the entry's kuangId, and tapping the first or third tag sends its
 * price_url or yanfang_url to GoUrlManager. The list is shared by reference; every mutator edits
 * it in place and calls notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetCommunityBody;
import com.dravetia.kuangyuanapp.ui.myhome.SearchHouseStyleActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import java.util.List;

public class CommunityListAdapter extends RecyclerView.Adapter<CommunityListAdapter.RecommendAdapterHolder> implements IRVAdapter {

    private List<GetCommunityBody.HomeDataBean> list;
    private Context context;

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    private String baseUrl;

    /**
     * The list is not copied, and url is stored and passed to the holder on every bind.
     */
    public CommunityListAdapter(Context context, List<GetCommunityBody.HomeDataBean> list, String url) {
        this.context = context;
        this.list = list;
        this.baseUrl = url;
    }

    public void addItems(List<GetCommunityBody.HomeDataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_community, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, final int position) {
        // A new listener replaces the old one on each bind, so a recycled row never keeps the
        // previous item's click target.
        holder.setData(baseUrl, list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item is read at click time using the position captured when the row was
                // bound; with a null kuangId the tap does nothing.
                if (list.get(position).getKuangId() != null) {
                    SearchHouseStyleActivity.Companion.start(list.get(position).getKuangId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_tag1, tv_tag2, tv_tag3, tv_name, tv_location, tv_number, tv_year;

        public RecommendAdapterHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused every time the holder is rebound.
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_tag1 = itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = itemView.findViewById(R.id.tv_tag2);
            tv_tag3 = itemView.findViewById(R.id.tv_tag3);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_year = itemView.findViewById(R.id.tv_year);
        }

        public void setData(String baseUrl, final GetCommunityBody.HomeDataBean body) {
            GlideUtils.loadImageRound(itemView.getContext(), body.getThumb(), iv_img, 5);
            tv_name.setText(body.getTitle());
            tv_location.setText(body.getAddr());
            // house_num is inserted into the str_community_num format string taken from the app's
            // resources.
            tv_number.setText(String.format(App.app.getString(R.string.str_community_num), body.getHouse_num()));
            // TextUtils.isEmpty treats null and "" alike, so both hide the year line; the VISIBLE
            // branch is needed because a recycled row may still be GONE from an earlier item.
            if (TextUtils.isEmpty(body.getYears_text())) {
                tv_year.setVisibility(View.GONE);
            } else {
                tv_year.setVisibility(View.VISIBLE);
                tv_year.setText(String.format(App.app.getString(R.string.str_community_year), body.getYears_text()));

            }
            // The count is joined into fixed text, so a tenders_count of 12 shows 近期12+人跟团;
            // tv_tag1 and tv_tag3 keep the text from their layout.
            tv_tag2.setText("近期" + body.tenders_count + "+人跟团");
            // Listeners are replaced on each bind so a recycled row opens the URL of its current
            // item.
            tv_tag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoUrlManager.getInstance().go(body.price_url);
                }
            });
            tv_tag3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoUrlManager.getInstance().go(body.yanfang_url);
                }
            });
        }
    }

    @Override
    public void setNewData(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object obj) {
        list.remove(obj);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
