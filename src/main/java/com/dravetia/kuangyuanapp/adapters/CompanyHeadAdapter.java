/*
 * Shows company filter groups as rows, each with a title and a nested RecyclerView of pickable
 * options. Tapping an option highlights it and posts a TabCompanyEvent on the default EventBus,
 * carrying the group's name value and the option's kuang id. The outer adapter creates one
 * CompanyHeadItemAdapter per group object the first time that group is bound, then reuses it. Each
 * group's selected index therefore lives in its child adapter, not in the recycled row views. The
 * IRVAdapter list methods change the held list in place and redraw every row.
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
import com.dravetia.kuangyuanapp.enums.CompanyEnum;
import com.dravetia.kuangyuanapp.event.TabCompanyEvent;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleCompany;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CompanyHeadAdapter extends RecyclerView.Adapter<CompanyHeadAdapter.CaseHeadAdapterHolder> implements IRVAdapter<GetNameStyleCompany> {

    private Context context;
    /**
     * The list passed to the constructor is held by reference and changed in place, so it must
     * support addAll, clear and remove.
     */
    private List<GetNameStyleCompany> list;
    /**
     * Keyed by object identity, not equals, so two groups with equal contents still get separate
     * child adapters and selections. Entries are not removed here, so a group object that
     * setNewData adds back keeps its earlier selection.
     */
    private final Map<GetNameStyleCompany, CompanyHeadItemAdapter> childAdapters = new IdentityHashMap<>();

    public CompanyHeadAdapter(Context context,
                              List<GetNameStyleCompany> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Same effect as addData: the items are appended to the held list and every row is redrawn.
     */
    public void addItems(List<GetNameStyleCompany> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public CaseHeadAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseHeadAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_case_head, parent, false));
    }

    @Override
    public void onBindViewHolder(CaseHeadAdapterHolder holder, int position) {
        GetNameStyleCompany item = list.get(position);
        // Looking up before creating means a rebound row gets its group's existing adapter and
        // selection. A recycled row that now shows a different group gets that group's adapter
        // instead.
        CompanyHeadItemAdapter adapter = childAdapters.get(item);
        if (adapter == null) {
            adapter = new CompanyHeadItemAdapter(item.getName(), 0, item.getList(), holder.itemView.getContext());
            childAdapters.put(item, adapter);
        }
        holder.setData(item.getName(), adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List<GetNameStyleCompany> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<GetNameStyleCompany> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<GetNameStyleCompany> items) {
        // The argument is ignored: every item is dropped, not just the ones passed in.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(GetNameStyleCompany item) {
        // List.remove matches by equals and removes only the first match.
        list.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public List<GetNameStyleCompany> getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class CaseHeadAdapterHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        RecyclerView rv_style_list;

        public CaseHeadAdapterHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rv_style_list = itemView.findViewById(R.id.rv_style_list);
        }

        /**
         * The item adapter is kept per group, so a rebound or recycled row keeps the option picked
         * before. A group's first bind highlights the first option (index 0).
         */
        public void setData(CompanyEnum styleName, CompanyHeadItemAdapter adapter) {
            tv_name.setText(styleName.text);


            rv_style_list.setAdapter(adapter);

        }
    }

    public static class CompanyHeadItemAdapter extends RecyclerView.Adapter<CaseHeadItemHolder> {

        private Context context;
        /**
         * -1 means no option is highlighted. The constructor always overwrites it, and a group's
         * first bind passes 0.
         */
        private int selected = -1;
        private List<IPickInfo> list;

        CompanyEnum styleName;

        public CompanyHeadItemAdapter(CompanyEnum styleName, int selected, List<IPickInfo> list, Context context) {
            this.list = list;
            this.context = context;
            this.selected = selected;
            this.styleName = styleName;
        }

        @Override
        public CaseHeadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CaseHeadItemHolder(LayoutInflater.from(context).inflate(R.layout.item_case_head_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CaseHeadItemHolder holder, final int position) {
            // The highlight comes from View.setSelected, so the row layout's selected-state
            // styling shows it. The position used is the one captured at bind time.
            holder.setData(list.get(position), selected == position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the option that is already highlighted does nothing: it posts no
                    // event and does no redraw. A tap never clears the highlight.
                    if (selected != position) {
                        selected = position;

                        // The event pairs the group's CompanyEnum with the tapped option's kuang
                        // id, so a listener can tell which filter changed and to what.
                        EventBus.getDefault().post(new TabCompanyEvent(styleName, list.get(position).getKuangId()));

                        // A full redraw is needed so the previously highlighted row is rebound
                        // with isCurrent false, as well as the new row with true.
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

        public void setData(IPickInfo pickInfo, boolean isCurrent) {
            tv_name.setText(pickInfo.getKuangValue());

            // Passing false matters as much as true: it clears a highlight that a recycled view
            // kept from an earlier option.
            tv_name.setSelected(isCurrent);

        }
    }


}
