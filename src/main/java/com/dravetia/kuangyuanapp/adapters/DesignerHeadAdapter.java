/*
 * Builds a list of filter groups, each a label plus a nested RecyclerView of options. The outer
 * adapter creates one map from DesignerEnum to inner adapter and gives it to every holder it
 * creates. That lets the same inner adapter, with its selected index, come back whenever a row for
 * that group is bound again. Tapping an unselected option stores its index, posts a
 * TabDesignerEvent on the default EventBus with the group key and the option's KuangId, and
 * rebinds the inner list to move the highlight. The outer data methods edit the caller's list in
 * place but never touch the map.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.enums.DesignerEnum;
import com.dravetia.kuangyuanapp.event.TabDesignerEvent;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleDesigner;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DesignerHeadAdapter extends RecyclerView.Adapter<DesignerHeadAdapter.DesignerHeadAdapterHolder> implements IRVAdapter {
    private List<GetNameStyleDesigner> list;

    /**
     * Shared with every holder from onCreateViewHolder. It is never cleared, so a group with the
     * same DesignerEnum keeps its inner adapter and selection even after setNewData.
     */
    private final Map<DesignerEnum, CompanyHeadItemAdapter> itemAdapters = new HashMap<>();

    private Context context;

    public DesignerHeadAdapter(Context context, List<GetNameStyleDesigner> list) {
        this.context = context;
        this.list = list;
    }


    public void addItems(List<GetNameStyleDesigner> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }


    public static class DesignerHeadAdapterHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        RecyclerView rv_style_list;
        Map<DesignerEnum, CompanyHeadItemAdapter> itemAdapters;


        public DesignerHeadAdapterHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rv_style_list = itemView.findViewById(R.id.rv_style_list);
        }

        /**
         * The inner adapter is kept per group, so rebinding a row keeps the option picked before.
         * A group's first bind selects index 0.
         */
        public void setData(DesignerEnum baseUrl, List<IPickInfo> caseBean) {

            // The group label comes from the enum's text field, not from the option list.
            tv_name.setText(baseUrl.text);
            // A holder that was not created through onCreateViewHolder has no map, so it builds a
            // fresh adapter, selected at 0, on every bind.
            CompanyHeadItemAdapter adapter = itemAdapters == null ? null : itemAdapters.get(baseUrl);
            if (adapter == null) {
                adapter = new CompanyHeadItemAdapter(baseUrl, 0, caseBean, itemView.getContext());
                if (itemAdapters != null) itemAdapters.put(baseUrl, adapter);
            } else {
                // Reusing the adapter swaps in the current option list while leaving its selected
                // index untouched.
                adapter.list = caseBean;
            }
            rv_style_list.setAdapter(adapter);
        }
    }

    public static class CompanyHeadItemAdapter extends RecyclerView.Adapter<CaseHeadItemHolder> {

        private List<IPickInfo> list;
        private Context context;
        /**
         * -1 would match no position. The only constructor call shown passes 0, so the first
         * option starts highlighted.
         */
        private int selected = -1;
        DesignerEnum styleName;

        public CompanyHeadItemAdapter(DesignerEnum name, int selected, List<IPickInfo> list, Context context) {
            this.list = list;
            this.context = context;
            this.selected = selected;
            styleName = name;
        }

        @Override
        public CaseHeadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CaseHeadItemHolder(LayoutInflater.from(context).inflate(R.layout.item_case_head_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CaseHeadItemHolder holder, int position) {
            // The highlight comes only from comparing each row's position with selected, so moving
            // the selection needs a full rebind.
            holder.setData(list.get(position), selected == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with selected 0, tapping position 2 sets selected to 2 and posts
                    // the KuangId of option 2. After the rebind, only row 2 is highlighted.
                    // Tapping row 2 again posts nothing.
                    if (selected != position) {
                        selected = position;
                        EventBus.getDefault().post(new TabDesignerEvent(styleName, list.get(position).getKuangId()));
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    public static class CaseHeadItemHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public CaseHeadItemHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        public void setData(IPickInfo baseUrl, boolean selected) {

            tv_name.setText(baseUrl.getKuangValue());
            // setSelected drives the selected state of the TextView, which state-list colors or
            // drawables in the layout can react to.
            tv_name.setSelected(selected);
        }
    }


    @Override
    public DesignerHeadAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DesignerHeadAdapterHolder holder = new DesignerHeadAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_case_head, parent, false));
        // Hands the shared map to the holder, which setData uses to look up and store the inner
        // adapter for each group.
        holder.itemAdapters = itemAdapters;
        return holder;
    }

    @Override
    public void onBindViewHolder(DesignerHeadAdapterHolder holder, int position) {
        // Each group's getName() supplies the DesignerEnum key, and getList() supplies the options
        // for its inner adapter.
        holder.setData(list.get(position).getName(), list.get(position).getList());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List data) {
        // Clears and refills only the outer list. The inner adapters cached in itemAdapters are
        // kept.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List data) {
        // The argument is not read, and every group is removed.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        // Removes the first group equal to o and then notifies unconditionally.
        list.remove(o);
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
