/*
 * Lists companies as cards, each filled from one CompanyDataBean. A card shows a Glide-loaded
 * thumbnail, the name, a level icon, a star rating, a good-rate line and three score lines
 * formatted from string resources. It also shows badges, each shown or hidden by a flag on the
 * bean. Tapping a card opens CompanyDetailActivity for that company's id, started from the
 * activity that ActivityManager reports as current. The IRVAdapter methods change the held list in
 * place and redraw everything.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody;
import com.dravetia.kuangyuanapp.ui.company.CompanyDetailActivity;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

import per.wsj.library.AndRatingBar;

public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.RecommendAdapterHolder> implements IRVAdapter<GetCompanyBody.CompanyDataBean> {
    private Context context;
    /**
     * Held by reference from the constructor; addItems, setNewData, addData and the remove methods
     * all modify this same list.
     */
    private List<GetCompanyBody.CompanyDataBean> list;



    /**
     * Handed to every holder bind. setBaseUrl does not redraw, so only rows bound after the call
     * receive the new value.
     */
    private String baseUrl;

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    public CompanyListAdapter(Context context, List<GetCompanyBody.CompanyDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetCompanyBody.CompanyDataBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_company, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<GetCompanyBody.CompanyDataBean> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetCompanyBody.CompanyDataBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<GetCompanyBody.CompanyDataBean> items) {
        // The argument is ignored: the whole list is emptied.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetCompanyBody.CompanyDataBean item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public List<GetCompanyBody.CompanyDataBean> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {

        // 公司图片
        ImageView iv_company;

        // 等级图标
        ImageView iv_level;

        // 公司名称
        TextView tv_company;

        // 星星
        AndRatingBar rb_star;

        // 好评率
        TextView tv_good_rate;

        TextView tv_score1;
        TextView tv_score2;
        TextView tv_score3;

        TextView tv_add_item;

        TextView tv_at_time;

        TextView tv_quality;

        public RecommendAdapterHolder(View itemView) {
            super(itemView);
            iv_company = itemView.findViewById(R.id.iv_company);
            iv_level = itemView.findViewById(R.id.iv_level);
            tv_company = itemView.findViewById(R.id.tv_company);
            rb_star = itemView.findViewById(R.id.rb_star);
            tv_good_rate = itemView.findViewById(R.id.tv_good_rate);
            tv_score1 = itemView.findViewById(R.id.tv_score1);
            tv_score2 = itemView.findViewById(R.id.tv_score2);
            tv_score3 = itemView.findViewById(R.id.tv_score3);
            tv_add_item = itemView.findViewById(R.id.tv_add_item);
            tv_at_time = itemView.findViewById(R.id.tv_at_time);
            tv_quality = itemView.findViewById(R.id.tv_quality);
        }

        public void setData(String baseUrl, GetCompanyBody.CompanyDataBean companyDataBean) {


            // Each bind sets a new listener that captures this bind's bean, replacing the old one.
            // A recycled card therefore always opens the company it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The intent is started from the activity ActivityManager reports as current,
                    // not from the item view's context.
                    Activity activity = ActivityManager.getActivityManager().currentActivity();


                    Intent intent = new Intent();
                    intent.setClass(activity, CompanyDetailActivity.class);
                    // The id travels under the extra key "companyId", which must match the key the
                    // receiving screen reads.
                    intent.putExtra("companyId", companyDataBean.getId());
                    activity.startActivity(intent);

                }
            });

            GlideUtils.loadImageCorner(itemView.getContext(), companyDataBean.getThumb(), iv_company);
            tv_company.setText(companyDataBean.getName());


            // Set to VISIBLE first because a recycled card may have been hidden by the else branch
            // for an earlier company. Levels 5, 4 and 3 each get their own icon; any other value,
            // such as 0 or 1, hides the icon.
            iv_level.setVisibility(View.VISIBLE);
            if (companyDataBean.getLevel() == 5) {
                iv_level.setImageResource(R.drawable.rz_icon5);
            } else if (companyDataBean.getLevel() == 4) {
                iv_level.setImageResource(R.drawable.rz_icon4);
            } else if (companyDataBean.getLevel() == 3) {
                iv_level.setImageResource(R.drawable.rz_icon3);
            } else {
                iv_level.setVisibility(View.GONE);
            }


            // The score is converted with Utils.getFloat before it reaches the rating bar.
            rb_star.setRating(Utils.getFloat(companyDataBean.getScore()));


            // Each resource string is a format pattern whose placeholder String.format fills with
            // the bean value, using the default locale.
            tv_good_rate.setText(String.format(itemView.getResources().getString(R.string.tv_good_rate), companyDataBean.getGood_score()));
            tv_score1.setText(String.format(itemView.getResources().getString(R.string.tv_score1), companyDataBean.getScore1()));
            tv_score2.setText(String.format(itemView.getResources().getString(R.string.tv_score2), companyDataBean.getScore3()));
            tv_score3.setText(String.format(itemView.getResources().getString(R.string.tv_score3), companyDataBean.getScore4()));


            // Each badge is set in both branches so a recycled card never keeps a previous
            // company's badge. is_zxd and is_package must equal exactly 1, while is_sd_quality
            // shows its badge for any positive value.
            if (companyDataBean.getIs_zxd() == 1) {
                tv_add_item.setVisibility(View.VISIBLE);
            } else {
                tv_add_item.setVisibility(View.GONE);
            }


            if (companyDataBean.getIs_sd_quality() > 0) {
                // For example, is_sd_quality 3 gives "3年质保": the number followed by the fixed
                // suffix.
                tv_quality.setText(companyDataBean.getIs_sd_quality() + "年质保");
                tv_quality.setVisibility(View.VISIBLE);
            } else {
                tv_quality.setVisibility(View.GONE);
            }


            if (companyDataBean.getIs_package() == 1) {
                tv_at_time.setVisibility(View.VISIBLE);
            } else {
                tv_at_time.setVisibility(View.GONE);
            }
        }
    }


}
