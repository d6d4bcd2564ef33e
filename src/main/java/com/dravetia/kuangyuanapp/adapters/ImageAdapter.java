/*
 * Shows image urls as icon rows through the BaseRVAdapter hooks.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

public class ImageAdapter extends BaseRVAdapter<String> {
    Context context = null;

    public ImageAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_img_menu;
    }

    @Override
    protected void bindView(BaseRVAdapterHolder holder, int position, String url) {
        // Glide loading is tied to the activity that ActivityManager reports as current, not to
        // the adapter's context.
        ImageView imageView = (ImageView) holder.findView(R.id.iv_icon);
        GlideUtils.loadImage(ActivityManager.getActivityManager().currentActivity(), url, imageView);
    }

    /**
     * A tap on an image runs no action.
     */
    @Override
    protected void onItemClick(String url, int position) {

    }
}
