/*
 * Binds shop category entries to icon-and-title cells in a RecyclerView. A category whose id is
 * "-1" shows a built-in "all" icon and, when tapped, opens the full category screen. Every other
 * category loads its thumbnail through GlideUtils and, when tapped, opens the goods list for its
 * id.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetShopIndexBody;
import com.dravetia.kuangyuanapp.ui.shop.GoodCatsActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodListActivity;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.zhpan.idea.utils.DensityUtils;

import java.util.List;

public class MenuShopAdapter extends RecyclerView.Adapter<MenuShopAdapter.MenuAdapterHolder> {
    private List<GetShopIndexBody.CatsBean> list;
    private Context context;
    private String baseUrl;

    public MenuShopAdapter(Context context, List<GetShopIndexBody.CatsBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    @Override
    public MenuAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_home_menu2, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuAdapterHolder holder, int position) {
        // The holder does all the binding; the adapter only picks the item at this position.
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MenuAdapterHolder extends RecyclerView.ViewHolder {

        TextView tv_menu_name;
        ImageView iv_icon;

        public MenuAdapterHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
        }

        public void setData(String baseUrl, GetShopIndexBody.CatsBean menuDataBean) {
            // getCat_id is dereferenced directly, so each CatsBean needs a non-null id; "-1" is
            // the sentinel for the "all categories" entry.
            if (menuDataBean.getCat_id().equals("-1")){
                iv_icon.setImageResource(R.drawable.ic_shop_all);
                // Both branches apply the same 6dp inset, converted to pixels for the device
                // density, so local and remote icons line up.
                int padding=DensityUtils.dp2px(itemView.getContext(),6);
                iv_icon.setPadding(padding,padding,padding,padding);
            }else {
                GlideUtils.loadImage(itemView.getContext(),menuDataBean.getThumb(), iv_icon);
                int padding=DensityUtils.dp2px(itemView.getContext(),6);
                iv_icon.setPadding(padding,padding,padding,padding);
            }
            tv_menu_name.setText(menuDataBean.getTitle());
            // The listener is replaced on every bind, so a recycled holder always acts on the
            // category it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuDataBean.getCat_id().equals("-1")){
                        LaunchUtils.launch(GoodCatsActivity.class);
                    }else {
                        // Regular categories open the goods list filtered by their own id.
                        GoodListActivity.Companion.start(menuDataBean.getCat_id());
                    }
                }
            });
        }
    }
}
