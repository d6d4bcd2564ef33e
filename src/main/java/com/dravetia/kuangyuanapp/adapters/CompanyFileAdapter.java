/*
 * Lists person records in company_file_item rows, showing the area, business name, legal person
 * with phone and address, company name and creation time. Values are read directly from Person's
 * public fields, and create_time is converted to text by Utils.Long2Date. The list passed in is
 * shared by reference; each IRVAdapter hook changes it in place and then calls
 * notifyDataSetChanged. Tapping the row's container opens the record's url through GoUrlManager.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response2.GetSpecialknuserResult;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.Utils;

import java.util.List;

public class CompanyFileAdapter extends RecyclerView.Adapter<CompanyFileAdapter.RecommendAdapterHolder> implements IRVAdapter {

    private Context context;
    /**
     * This is the caller's own list object, so every hook below also changes the list the caller
     * passed in.
     */
    private List<GetSpecialknuserResult.Person> list;
    private String baseUrl;

    public void setBaseUrl(String baseUrl){
        this.baseUrl = baseUrl;
    }

    public CompanyFileAdapter(Context context, List<GetSpecialknuserResult.Person> list, String baseUrl){
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends the items and rebinds every row, even when the argument is empty.
     */
    public void addItems(List<GetSpecialknuserResult.Person> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.company_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List data) {
        // Clears the held list and refills it, so the same list object stays shared with the
        // caller.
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
        // Clears every item; the argument is not read.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object bean) {
        // Removes the first element that equals the argument, then rebinds all rows.
        list.remove(bean);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, so changes made through it do not call notifyDataSetChanged.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Looks up each text field and the clickable container once per holder, so binding only sets
     * text and a listener.
     */
    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {
        TextView area_name;
        TextView business_name;
        TextView business_legal_person;
        TextView business_legal_person_phone;
        TextView business_legal_person_address;
        TextView company_name;
        TextView create_time;
        RelativeLayout all;

        public RecommendAdapterHolder(@NonNull View itemView) {
            super(itemView);
            area_name = itemView.findViewById(R.id.area_name);
            business_name = itemView.findViewById(R.id.business_name);
            business_legal_person = itemView.findViewById(R.id.business_legal_person);
            business_legal_person_phone = itemView.findViewById(R.id.business_legal_person_phone);
            business_legal_person_address = itemView.findViewById(R.id.business_legal_person_address);
            company_name = itemView.findViewById(R.id.company_name);
            create_time = itemView.findViewById(R.id.create_time);
            // The container id is taken from the agentwebX5 library's R class, not from the app's
            // own R.
            all = itemView.findViewById(com.just.agentwebX5.R.id.all);
        }

        public void setData(String baseUrl, final GetSpecialknuserResult.Person body) {
            area_name.setText(body.area_name);
            business_name.setText(body.business_name);
            business_legal_person.setText(body.business_legal_person);
            business_legal_person_phone.setText(body.business_legal_person_phone);
            business_legal_person_address.setText(body.business_legal_person_address);
            company_name.setText(body.company_name);
            // create_time is a number that Utils.Long2Date turns into display text.
            create_time.setText(Utils.Long2Date(body.create_time));
            // The listener is replaced on each bind and captures this row's body, so a recycled
            // row opens the url of the record it shows now.
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUrlManager.getInstance().go(body.url);
                }
            });
        }

    }
}
