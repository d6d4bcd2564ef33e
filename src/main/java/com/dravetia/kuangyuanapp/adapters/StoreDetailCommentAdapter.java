/*
 * Renders store comments through BaseRVAdapter, which supplies the holder and calls bindView for
 * each item. This class only names the row layout and fills the face image, name, star rating,
 * text and a nested RecyclerView of the comment's photos.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;
import com.dravetia.kuangyuanapp.utils.Utils;

import java.util.List;

public class StoreDetailCommentAdapter extends BaseRVAdapter<GetStoreDetailCommentBody.CommentsBean> {

    public StoreDetailCommentAdapter(Context context, List<GetStoreDetailCommentBody.CommentsBean> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_store_detail_comment;
    }

    @Override
    protected void bindView(BaseRVAdapterHolder holder, final int position, GetStoreDetailCommentBody.CommentsBean body) {
        ImageView img_face = holder.findView(R.id.img_face);
        GlideUtils.loadImageHeadRound(context, body.getFace(), img_face);
        TextView tv_name = holder.findView(R.id.tv_name);
        TextView tv_content = holder.findView(R.id.tv_content);
        tv_name.setText(body.getRealname());
        RatingBar ratingBar = holder.findView(R.id.ratingBar);
        // The score passes through Utils.getFloat because RatingBar.setRating takes a float.
        ratingBar.setRating(Utils.getFloat( body.getScore()));
        tv_content.setText(body.getContent());
        RecyclerView rv_small_images = holder.findView(R.id.rv_small_images);
        // A new ImageSmallAdapter is made on every bind, so a recycled row never keeps the
        // previous comment's photos.
        rv_small_images.setAdapter(new ImageSmallAdapter(body.getPhoto(),context));
    }
}
