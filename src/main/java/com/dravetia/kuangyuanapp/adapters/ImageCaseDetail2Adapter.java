/*
 * Pages through a list of image URLs in a WrapContentHeightViewPager, inflating one item layout
 * per page. Page titles come from a parallel list, and a tap on a page reports its position to
 * OnSelectedListener. Each created page is also handed to the pager through setViewForPosition
 * before it is added to the container.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.widget.WrapContentHeightViewPager;

import java.util.List;

public class ImageCaseDetail2Adapter extends PagerAdapter {

    List<String> list;
    WrapContentHeightViewPager viewPager;
    List<String> titles;
    OnSelectedListener onSelectedListener;
    private Context context;

    public ImageCaseDetail2Adapter(WrapContentHeightViewPager viewPager,List<String> list,List<String> titles,Context context,OnSelectedListener onSelectedListener) {
        this.list = list;
        this.viewPager = viewPager;
        this.titles = titles;
        this.context=context;
        this.onSelectedListener=onSelectedListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is read with the same positions as list, so it needs at least as many entries as
        // list has images, or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object passed in is the view returned by instantiateItem, so removing it from the
        // container undoes that method.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With a null parent, the root's layout_ attributes are not turned into layout params
        // here; the container gives the view its params when it is added.
        View item_container = LayoutInflater.from(context).inflate(R.layout.item_image_case_detail2, null);
        ImageView iv_img = (ImageView) item_container.findViewById(R.id.iv_img);
        // The image is decoded to a bitmap and set on the ImageView only once loading finishes.
        // Until then, the view shows whatever the layout gives it.
        Glide.with(context)
                .asBitmap()
                .load(GlideUtils.checkUrl(list.get(position)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        iv_img.setImageBitmap(resource);
                    }
                });

        item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(onSelectedListener!=null){
                   onSelectedListener.onSelected(position);
               }
            }
        });
        // Registers this page with the pager under its position before the page is added to the
        // container.
        viewPager.setViewForPosition(item_container,position);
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
        // Identity is enough, because instantiateItem returns the page view itself as its key
        // object.
        return view == object;
    }


    public interface OnSelectedListener{
        void onSelected(int postion);
    }

}
