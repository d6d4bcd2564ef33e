/*
 * Fills a list with ten rows of the item_hx_all_qrcode layout, none bound to any data.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

import java.util.List;

public class HxAllQrCodeAdapter extends RecyclerView.Adapter<HxAllQrCodeAdapter.HxAllQrCodeAdapterHolder> {
    private Context context;
    private List<GetIndexBody.MenuDataBean> list;

    public HxAllQrCodeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HxAllQrCodeAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HxAllQrCodeAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_hx_all_qrcode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HxAllQrCodeAdapterHolder holder, int position) {
        // Binding changes no view, so each row keeps the layout as inflated.
        holder.setData();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on the list field.
        return 10;
    }

    /**
     * Holds no view references; the constructor only passes the view to the base class.
     */
    public static class HxAllQrCodeAdapterHolder extends RecyclerView.ViewHolder {

        public HxAllQrCodeAdapterHolder(@NonNull View v) {
            super(v);
        }

        public void setData() {

        }
    }
}
