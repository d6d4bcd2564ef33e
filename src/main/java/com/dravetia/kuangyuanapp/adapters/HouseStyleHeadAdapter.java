/*
 * Shows house-style groups, each a title row with its own nested list of options, and posts a
 * TabHouseStyleEvent when an option is picked. The outer adapter creates one
 * CompanyHeadItemAdapter per group object on first bind and reuses it afterwards, so the selected
 * index survives scrolling and rebinding. It also implements IRVAdapter, whose data methods edit
 * the shared group list in place and rebind every row.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.enums.HouseStyleEnum;
import com.dravetia.kuangyuanapp.event.TabHouseStyleEvent;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleHouseStyle;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HouseStyleHeadAdapter extends RecyclerView.Adapter<HouseStyleHeadAdapter.CaseHeadAdapterHolder> implements IRVAdapter {
    private Context context;
    private List<GetNameStyleHouseStyle> list;
    /**
     * Keyed by object identity, not equals, so two equal but distinct groups get separate
     * selections. Entries stay when the list is cleared, so a group object that comes back keeps
     * its pick.
     */
    private final Map<GetNameStyleHouseStyle, CompanyHeadItemAdapter> childAdapters = new IdentityHashMap<>();

    public HouseStyleHeadAdapter(Context context, List<GetNameStyleHouseStyle> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list given to the constructor, so that list must be mutable.
     */
    public void addItems(List<GetNameStyleHouseStyle> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CaseHeadAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CaseHeadAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_case_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CaseHeadAdapterHolder holder, int position) {
        GetNameStyleHouseStyle item = list.get(position);
        CompanyHeadItemAdapter adapter = childAdapters.get(item);
        if (adapter == null) {
            // The child adapter takes the group's option list by reference, and the group name for
            // its events.
            adapter = new CompanyHeadItemAdapter(item.getName(), 0, item.getList(), holder.itemView.getContext());
            childAdapters.put(item, adapter);
        }
        holder.setData(item.getName(), adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Elements must be GetNameStyleHouseStyle. The raw list is not checked here, and another type
     * fails when its row is bound.
     */
    @Override
    public void setNewData(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the whole list, whatever is passed in.
     */
    @Override
    public void removeAll(List list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object object) {
        // Removes the first element equal to the argument and rebinds every row.
        this.list.remove(object);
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

    public static class CaseHeadAdapterHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RecyclerView rv_style_list;

        public CaseHeadAdapterHolder(@NonNull View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            rv_style_list = v.findViewById(R.id.rv_style_list);
        }

        /**
         * The child adapter is kept per group, so a rebound row keeps the option picked before.
         * A group's first bind selects index 0.
         */
        public void setData(HouseStyleEnum name, CompanyHeadItemAdapter adapter) {
            tv_name.setText(name.text);
            rv_style_list.setAdapter(adapter);
        }
    }

    public static class CompanyHeadItemAdapter extends RecyclerView.Adapter<CaseHeadItemHolder> {
        private List<IPickInfo> list;
        private Context context;
        /**
         * Index of the highlighted option. It is set by the constructor and changed only by taps.
         */
        private int selected = -1;
        HouseStyleEnum styleName;

        public CompanyHeadItemAdapter(HouseStyleEnum name, int selected, List<IPickInfo> list, Context context) {
            this.list = list;
            this.context = context;
            this.selected = selected;
            this.styleName = name;
        }

        @NonNull
        @Override
        public CaseHeadItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CaseHeadItemHolder(LayoutInflater.from(context).inflate(R.layout.item_case_head_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CaseHeadItemHolder holder, int position) {
            holder.setData(list.get(position), selected == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the option already selected does nothing and posts no event.
                    // Otherwise, e.g. with 0 selected and a tap on 2, selected becomes 2, the
                    // event carries option 2's kuang id, and the full rebind clears the highlight
                    // on 0.
                    if (selected != position) {
                        selected = position;
                        EventBus.getDefault().post(new TabHouseStyleEvent(styleName, list.get(position).getKuangId()));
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

        public CaseHeadItemHolder(@NonNull View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
        }

        /**
         * setSelected only flags the view's selected state; how a picked option looks is left to
         * the item layout.
         */
        public void setData(IPickInfo iPickInfo, boolean isSelected) {
            tv_name.setText(iPickInfo.getKuangValue());
            tv_name.setSelected(isSelected);
        }
    }
}
