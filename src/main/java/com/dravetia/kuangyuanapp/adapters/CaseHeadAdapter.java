/*
 * Builds the filter header of the case list. Each outer row is a category name with a nested
 * horizontal list of options. Picking an option, or binding the style row with a preselected
 * style, posts a `TabCaseEvent` carrying the category and option id. Listeners use it to refilter.
 * `setStyleSelected` stores a style id that the style row tries to match on its next bind. The
 * outer list follows the `IRVAdapter` contract and is edited in place, with a full rebind after
 * every change.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.enums.CaseEnum;
import com.dravetia.kuangyuanapp.event.TabCaseEvent;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameStyle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CaseHeadAdapter extends RecyclerView.Adapter<CaseHeadAdapter.CaseHeadAdapterHolder> implements IRVAdapter {
    private Context context;

    /**
     * Each entry supplies a category (`getName`) and its options (`getList`).
     */
    private List<GetNameStyle> list;

    public CaseHeadAdapter(Context context, List<GetNameStyle> list) {
        this.context = context;
        this.list = list;
    }

    public void addItems(List<GetNameStyle> addData) {
        this.list.addAll(addData);
        notifyDataSetChanged();
    }

    @Override
    public CaseHeadAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseHeadAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_case_head, parent, false));

    }

    @Override
    public void onBindViewHolder(CaseHeadAdapterHolder holder, int position) {
        // The same `style` string goes to every row, but only the style category reads it.
        holder.setData(list.get(position).getName(), list.get(position).getList(), style);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List data) {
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
        // Clears everything; the argument is ignored.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object object) {
        list.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    public static class CaseHeadAdapterHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_style_list;
        TextView tv_name;

        public CaseHeadAdapterHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rv_style_list = (RecyclerView) itemView.findViewById(R.id.rv_style_list);
        }

        /**
         * Highlights option 0 unless a match is found. For the style category with a non-empty
         * `styleSelected`, a matching id sets the highlight and posts an event for it. With no
         * match, an event is posted for the first option. Example: ids "3" and "7" with
         * `styleSelected` "7" give `selected` 1 and an event with "7". Every rebind of this row
         * repeats the posting.
         */
        public void setData(CaseEnum itemCaseTab, List<GetCaseIndexBody.StyleAttrBean> list, String styleSelected) {
            tv_name.setText(itemCaseTab.text);
            int selected = 0;
            if (itemCaseTab == CaseEnum.style) {
                if (!TextUtils.isEmpty(styleSelected)) {
                    boolean hasStyleSelected = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(styleSelected)) {
                            selected = i;
                            hasStyleSelected = true;
                            EventBus.getDefault().post(new TabCaseEvent(itemCaseTab, list.get(i).getId()));
                            break;
                        }
                    }
                    if (!hasStyleSelected)
                        EventBus.getDefault().post(new TabCaseEvent(itemCaseTab, list.get(0).getId()));
                }
            }
            // A fresh inner adapter per bind resets any highlight picked by tapping to the
            // computed `selected`.
            rv_style_list.setAdapter(new CaseHeadItemAdapter(itemCaseTab, list, itemView.getContext(), selected));
        }
    }

    /**
     * Option list for one category that tracks one highlighted index. Its index starts at the
     * value passed by the outer row.
     */
    public static class CaseHeadItemAdapter extends RecyclerView.Adapter<CaseHeadItemHolder> {

        /**
         * The initial -1 is always overwritten by the constructor.
         */
        private int selected = -1;
        private List<GetCaseIndexBody.StyleAttrBean> list;
        private Context context;

        public CaseHeadItemAdapter(CaseEnum itemCaseTab, List<GetCaseIndexBody.StyleAttrBean> list, Context context, int selected) {
            this.list = list;
            this.context = context;
            this.styleName = itemCaseTab;
            this.selected = selected;
        }

        CaseEnum styleName;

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
                    // Tapping the already highlighted option does nothing, so no duplicate event
                    // is posted.
                    if (selected != position) {
                        selected = position;
                        EventBus.getDefault().post(new TabCaseEvent(styleName, list.get(position).getId()));
                        // Rebinds all option rows so the old highlight clears and the new one
                        // shows.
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
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void setData(GetCaseIndexBody.StyleAttrBean styleAttrBean, boolean selected) {
            tv_name.setText(styleAttrBean.getTitle());
            // Selection state drives the text view's selected styling, such as a state-list color
            // or background.
            tv_name.setSelected(selected);
        }
    }

    /**
     * Empty by default, so the style row posts nothing until a non-empty id is set.
     */
    String style = "";

    public void setStyleSelected(String style) {
        // Triggers a rebind so the style row re-runs its matching and posts the resulting event.
        this.style = style;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }
}
