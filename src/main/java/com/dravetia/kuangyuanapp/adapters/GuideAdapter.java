/*
 * Feeds a scrolling list of guide articles that can start with one header row, and plugs into the
 * pull-to-refresh list library through IRVAdapter. When isNeedHead is true, position 0 is a header
 * with a TabLayout and a ViewPager, and each of the pager's three pages lists one part of the
 * HeadBean. Every article row then sits one position later than its index in list. Article rows
 * pick a picture layout from the photo count and open the detail screen on tap. The header renders
 * only after setHeadData supplies a HeadBean.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.google.android.material.tabs.TabLayout;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetGuideBody;
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideAdapterHolder> implements IRVAdapter{

    /**
     * The two view type values are only compared with each other in getItemViewType and
     * onCreateViewHolder, so they just need to differ.
     */
    private static final int TYPE_HEAD = 20;
    private static final int TYPE_LIST = 21;
    private Context context;
    private List<GetGuideBody.ArticleDataBean> list;
    private boolean isNeedHead = true;
    private String baseUrl;
    public void setBaseUrl(String baseUrl){
        this.baseUrl = baseUrl;
    }
    public GuideAdapter(Context context, List<GetGuideBody.ArticleDataBean> list,String baseUrl){
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public GuideAdapter(boolean isNeedHead,Context context, List<GetGuideBody.ArticleDataBean> list,String baseUrl){
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        this.isNeedHead = isNeedHead;
    }

    /**
     * Appends in place to the list given at construction, which therefore must be mutable, and
     * redraws every row, the same as addData.
     */
    public void addItems(List<GetGuideBody.ArticleDataBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while isNeedHead is set; with it off, every
        // position is an article.
        if(isNeedHead && position ==0 ){
            return TYPE_HEAD;
        }else{
            return TYPE_LIST;
        }
    }

    @NonNull
    @Override
    public GuideAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEAD){
            return new HeadAdapter(LayoutInflater.from(context).inflate(R.layout.layout_tab_guide_head,parent,false));
        }else{
            return new GuideAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_guide_index_old,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GuideAdapterHolder holder, int position) {
        // With a header, every article index is shifted by one: for 5 articles getItemCount
        // returns 6, and position 3 binds list.get(2). Position 0 is cast to HeadAdapter, which
        // holds because getItemViewType gave it the header type.
        if(isNeedHead){
            if(position==0){
                ((HeadAdapter)holder).setHeadData(head);
            }else{
                holder.setData(baseUrl,list.get(position-1));
            }
        }else{
            holder.setData(baseUrl,list.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // The extra slot is counted even before setHeadData runs, so the header row exists but
        // stays empty until a HeadBean arrives.
        if(isNeedHead){
            return list.size() + 1;
        }else{
            return list.size();
        }
    }

    @Override
    public void setNewData(List list) {
        // Clears and then copies, so the adapter keeps its own list object while the contents are
        // replaced.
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
        // Empties the whole article list without consulting the argument. The header slot still
        // counts when isNeedHead is set.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object object) {
        this.list.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return this.list;
    }

    GetGuideBody.HeadBean head;
    public void setHeadData(GetGuideBody.HeadBean head){
        // The full refresh rebinds position 0, which is what pushes the new HeadBean into the
        // header pager.
        this.head = head;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }


    public static class GuideAdapterHolder extends RecyclerView.ViewHolder{
        ImageView iv_head;
        ImageView iv_img;
        ImageView iv_img2;
        ImageView iv_img3;
        ImageView iv_big_pic;
        TextView tv_content;
        TextView tv_name;
        TextView tv_like;
        TextView tv_comment;

        public GuideAdapterHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
            iv_big_pic = itemView.findViewById(R.id.iv_big_pic);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_like = itemView.findViewById(R.id.tv_like);
            tv_comment = itemView.findViewById(R.id.tv_comment);
        }

        // 头部使用，不绑定列表项的控件
        public GuideAdapterHolder(@NonNull View itemView, int type) {
            // The list-row fields stay null here, so setData must never run on a header holder;
            // onBindViewHolder keeps it away from position 0.
            super(itemView);
        }

        public void setData(String baseUrl,final GetGuideBody.ArticleDataBean body){
            // The listener is replaced on every bind, so a recycled row always opens the article
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuideDetailActivity.Companion.start(body.getArticle_id());
                }
            });
            iv_head.setVisibility(View.GONE);
            GlideUtils.loadImageHeadRound(itemView.getContext(),body.face,iv_head);

            tv_name.setText(body.getCat_title());
            tv_content.setText(body.getTitle());
            tv_comment.setText(AppTextUtils.getComment(body.getViews()));

            tv_like.setText(AppTextUtils.getLike(body.getLikes()));
            AppTextUtilsLike.setLikeArticle(tv_like,body,body.getArticle_id());
            //单图或2图显示大图，3图显示三张小图，其余不显示
            if(body.photos!=null){
                if(body.photos.size()>0){
                    if((body.photos.size()==1)||(body.photos.size()==2)){
                        iv_big_pic.setVisibility(View.VISIBLE);
                        iv_img.setVisibility(View.GONE);
                        iv_img2.setVisibility(View.GONE);
                        iv_img3.setVisibility(View.GONE);
                        GlideUtils.loadImageCorner(itemView.getContext(),body.photos.get(0),iv_big_pic);
                    }else if(body.photos.size()==3){
                        iv_big_pic.setVisibility(View.GONE);
                        iv_img.setVisibility(View.VISIBLE);
                        iv_img2.setVisibility(View.VISIBLE);
                        iv_img3.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageCornerLeft(itemView.getContext(),body.photos.get(0),iv_img);
                        GlideUtils.loadImage(itemView.getContext(),body.photos.get(1),iv_img2);
                        GlideUtils.loadImageCornerRight(itemView.getContext(),body.photos.get(2),iv_img3);
                    }else{
                        iv_big_pic.setVisibility(View.GONE);
                        iv_img.setVisibility(View.GONE);
                        iv_img2.setVisibility(View.GONE);
                        iv_img3.setVisibility(View.GONE);
                    }
                }else{
                    iv_big_pic.setVisibility(View.GONE);
                    iv_img.setVisibility(View.GONE);
                    iv_img2.setVisibility(View.GONE);
                    iv_img3.setVisibility(View.GONE);
                }
            }else if(body != null && body.getThumb()!=null && body.getThumb().length()>0){
                iv_big_pic.setVisibility(View.VISIBLE);
                iv_img.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img3.setVisibility(View.GONE);
                GlideUtils.loadImageCorner(itemView.getContext(),body.getThumb(),iv_big_pic);
            }else{
                iv_big_pic.setVisibility(View.GONE);
                iv_img.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img3.setVisibility(View.GONE);
            }
        }
    }

    public static class HeadAdapter extends GuideAdapterHolder{

        TabLayout tab_layout;
        ViewPager vp_status;
        public HeadAdapter(@NonNull View itemView) {
            super(itemView,1);
            tab_layout = itemView.findViewById(R.id.tab_layout);
            vp_status = itemView.findViewById(R.id.vp_status);
        }

        public void setHeadData(GetGuideBody.HeadBean head){
            // Without a HeadBean the pager is left as it was, and a later setHeadData call
            // rebuilds it.
            if(head==null)return;
            String[] titles = new String[]{
                    itemView.getContext().getString(R.string.tv_before),
                    itemView.getContext().getString(R.string.tv_now),
                    itemView.getContext().getString(R.string.tv_after)};
            // A fresh PagerAdapter is set on each bind, so its pages always read the HeadBean
            // passed in this call.
            vp_status.setAdapter(new PagerAdapter() {
                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
                    container.removeView((View) object);
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // Each page is a standalone RecyclerView inflated without a parent and added
                    // to the container below. With nested scrolling off, it does not dispatch
                    // nested scrolls to the outer article list.
                    RecyclerView view = (RecyclerView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_guide_title,null);
                    view.setNestedScrollingEnabled(false);

                    List<GetGuideBody.HeadBean.ZxBeforeBean> list = new ArrayList<>();
                    if(head!=null){
                        // Page 0 takes zx_before, page 1 takes zx_now, and any other page takes
                        // zx_after, which with a count of 3 means page 2. Items are copied into a
                        // new list for SmallPicAdapter.
                        if(position==0){
                            list.addAll(head.getZx_before());
                        }else if(position==1){
                            list.addAll(head.getZx_now());
                        }else {
                            list.addAll(head.getZx_after());
                        }
                    }

                    view.setAdapter(new SmallPicAdapter(itemView.getContext(),list));
                    container.addView(view);
                    // The page view itself is the key object, which is why isViewFromObject
                    // compares by identity and destroyItem can cast and remove it.
                    return view;
                }

                @Override
                public int getCount() {
                    // Must match the three titles above, since getPageTitle indexes that array
                    // directly.
                    return 3;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view==object;
                }
            });
            // Runs after setAdapter so the tabs are built from this adapter's page titles.
            tab_layout.setupWithViewPager(vp_status);
        }
    }
}
