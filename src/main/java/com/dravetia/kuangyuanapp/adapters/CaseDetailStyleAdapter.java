/*
 * Shows a list of strings as small gray tag items, one `TextView` per string. The list is kept by
 * reference and never changed here, so a caller that edits it must notify the adapter itself.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;

import java.util.List;

public class CaseDetailStyleAdapter extends RecyclerView.Adapter<CaseDetailStyleAdapter.DesignerDetailStyleHolder> {
    List<String> list;
    private Context context;

    public CaseDetailStyleAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public DesignerDetailStyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the gray style layout; the holder expects it to contain `tv_name`.
        return new DesignerDetailStyleHolder(LayoutInflater.from(context).inflate(R.layout.item_designer_detail_style_gray, parent, false));
    }

    @Override
    public void onBindViewHolder(DesignerDetailStyleHolder holder, int position) {
        // Each row only sets its text, so reused holders need no reset of other state.
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the name view once at creation so rebinding only sets text.
     */
    static class DesignerDetailStyleHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public DesignerDetailStyleHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void setData(String s) {
            tv_name.setText(s);
        }
    }
}
