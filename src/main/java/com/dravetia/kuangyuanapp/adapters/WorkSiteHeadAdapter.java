/*
 * Shows a list of filter groups, each row being a group title above a nested RecyclerView of
 * options. Each group gets one CompanyHeadItemAdapter on its first bind, and that adapter is
 * cached by object identity, so the chosen option index lives in the child adapter. Tapping a
 * different option posts a TabWorkSiteEvent on the default EventBus with the group's WorkSiteEnum
 * and the option's kuang id, then redraws that group's options. The IRVAdapter methods let a
 * refreshable list replace, append or clear the groups, and each of them calls
 * notifyDataSetChanged.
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
import com.dravetia.kuangyuanapp.enums.WorkSiteEnum;
import com.dravetia.kuangyuanapp.event.TabWorkSiteEvent;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleWorkSite;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WorkSiteHeadAdapter extends RecyclerView.Adapter<WorkSiteHeadAdapter.CaseHeadAdapterHolder> implements IRVAdapter {

    private List<GetNameStyleWorkSite> list;
    /**
     * Keys are compared by reference rather than equals. Two groups that are equal stay separate,
     * and a group that arrives as a new object gets a new adapter, so its selection starts over.
     */
    private final Map<GetNameStyleWorkSite, CompanyHeadItemAdapter> childAdapters = new IdentityHashMap<>();
    private Context context;


    public WorkSiteHeadAdapter(Context context, List<GetNameStyleWorkSite> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Behaves like addData: it appends to the shared list and redraws every row.
     */
    public void addItems(List<GetNameStyleWorkSite> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public CaseHeadAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseHeadAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_case_head, parent, false));
    }

    @Override
    public void onBindViewHolder(CaseHeadAdapterHolder holder, int position) {
        GetNameStyleWorkSite item = list.get(position);
        // The cache lookup uses the same item object as the key, so rebinding the same group
        // reuses its adapter and keeps its selection.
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

    @Override
    public void removeAll(List list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object item) {
        // List.remove(Object) matches by equals and removes the first equal group. The
        // identity-keyed cache does not compare this way.
        list.remove(item);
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

        public CaseHeadAdapterHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            rv_style_list = itemView.findViewById(R.id.rv_style_list);
        }

        /**
         * The option adapter is kept per group, so a choice made in a row survives rebinding. A
         * group's first bind selects option 0.
         */
        public void setData(WorkSiteEnum name, CompanyHeadItemAdapter adapter) {

            tv_name.setText(name.text);

            rv_style_list.setAdapter(adapter);
        }
    }

    public static class CompanyHeadItemAdapter extends RecyclerView.Adapter<CaseHeadItemHolder> {

        private List<IPickInfo> list;
        private Context context;
        /**
         * -1 would match no position, so no option would be highlighted. The constructor always
         * overwrites it with the value passed in.
         */
        private int selected = -1;
        WorkSiteEnum styleName;

        public CompanyHeadItemAdapter(WorkSiteEnum styleName, int selected, List<IPickInfo> list, Context context) {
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
            holder.setData(list.get(position), selected == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the option that is already selected does nothing, so no duplicate
                    // event is posted for it.
                    if (selected != position) {
                        selected = position;
                        //eventbus 传值
                        EventBus.getDefault().post(new TabWorkSiteEvent(styleName, list.get(position).getKuangId()));
                        // A full refresh is needed so the previously selected row is redrawn
                        // unhighlighted, not just the new one.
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

        public void setData(IPickInfo bean, boolean selected) {

            tv_name.setText(bean.getKuangValue());
            // The selected state lets tv_name's selector styling show which option is chosen.
            tv_name.setSelected(selected);

        }
    }
}
