/*
 * Pages through image URLs with one inflated item_image_case_detail view per page, loading each
 * URL through GlideUtils. A tap on a page passes that page's position to OnSelectedListener when
 * one is set. Pages are added to the container on creation and removed from it on destroy.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;

import java.util.List;

public class ImageCaseDetailAdapter extends PagerAdapter {

    List<String> list;
    OnSelectedListener onSelectedListener;
    private Context context;

    public ImageCaseDetailAdapter(List<String> list,Context context,OnSelectedListener onSelectedListener) {
        this.list = list;
        this.context=context;
        this.onSelectedListener=onSelectedListener;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View item_container = LayoutInflater.from(context).inflate(R.layout.item_image_case_detail, null);
        ImageView photoView =(ImageView) item_container.findViewById(R.id.iv_img);
        // GlideUtils.loadImage fills the view directly, rather than first loading a bitmap into a
        // separate target.
        GlideUtils.loadImage(context, list.get(position), photoView);
        item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With a null listener, taps do nothing. The position reported is the one this page
               // was created for.
               if(onSelectedListener!=null){
                   onSelectedListener.onSelected(position);
               }
            }
        });
        container.addView(item_container);
        return item_container;
    }

    //获取数量
    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the inflated view itself as the page's key.
        return view == object;
    }

    public interface OnSelectedListener{
        void onSelected(int postion);
    }

}
