/*
 * Backs a RecyclerView with a list the caller owns, choosing one item layout for the whole adapter
 * from the AdapterType given at construction. Each bound item and its inflated view are handed to
 * a CallBack, which fills the row; the adapter sets no views itself. The list is kept by
 * reference, so the IRVAdapter methods used by the pull-to-refresh library change the caller's
 * list directly and then call notifyDataSetChanged to redraw every row.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;

import java.util.List;

public class CommonListAdapter <T> extends RecyclerView.Adapter<CommonListAdapter.CommonHolder> implements IRVAdapter {

    /**
     * Held by reference, not copied, and must be mutable, because addAll, clear and remove are
     * called on it; a fixed-size list such as one from Arrays.asList would throw
     * UnsupportedOperationException.
     */
    private List<T> list;
    private Context context;
    private CallBack callBack;
    private CommonHolder commonHolder;
    private String baseUrl;

    public void setBaseUrl(String url){
        baseUrl=url;
    }
    private AdapterType adapterType;
    public CommonListAdapter(Context context, List<T> list, AdapterType adapterType, CallBack callBack) {
        this.context = context;
        this.list = list;
        this.adapterType=adapterType;
        this.callBack=callBack;
    }
    public void addItems(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder uses the layout picked by adapterType; any value
        // not listed falls to default and gets item_community, the same as TEST.
        switch (adapterType){
            case TEST:
                return new CommonHolder<T>(LayoutInflater.from(context).inflate(R.layout.item_community,parent,false),callBack);
            case IMAGE:
                return new CommonHolder<T>(LayoutInflater.from(context).inflate(R.layout.item_image_big_dyn,parent,false),callBack);
            case CONCERN:
                return new CommonHolder<T>(LayoutInflater.from(context).inflate(R.layout.item_concern_dyn,parent,false),callBack);
            case TOPIC:
                return new CommonHolder<T>(LayoutInflater.from(context).inflate(R.layout.item_topic_dyn,parent,false),callBack);
            case LIKEANDCOLLECTION:
                return new CommonHolder<T>(LayoutInflater.from(context).inflate(R.layout.item_like_and_collection_dyn,parent,false),callBack);
            default:
                return new CommonHolder<T>(LayoutInflater.from(context).inflate(R.layout.item_community,parent,false),callBack);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        // Binding goes through holder.setData, which passes the item and the row view to
        // CallBack.itemView.
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class CommonHolder<T> extends RecyclerView.ViewHolder{

        private CallBack callBack;
        public View view;
        public CommonHolder(@NonNull View itemView,CallBack callBack) {
            super(itemView);
            this.callBack=callBack;
            this.view=itemView;
        }
        public void setData(T data){
            // With a null callback the row is left as inflated.
            if(callBack!=null)
            callBack.itemView(data,itemView);
        }
    }

    @Override
    public void setNewData(List list) {
        // Clearing first makes the new data replace the old rather than append; if the argument is
        // this same list object, clear empties it and nothing is added back.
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
        // The argument is ignored and the whole list is emptied.
        this.list.clear();
        notifyDataSetChanged();
    }
    @Override
    public void remove(Object obj) {
        // List.remove(Object) drops only the first element equal to obj and does nothing if none
        // matches, but the adapter still redraws.
        list.remove(obj);
        notifyDataSetChanged();
    }
    @Override
    public List getData() {
        // Returns the live list, so changes made through it show only after a notify call.
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }


    /**
     * The adapter stores this as a raw type, so the item type reaching itemView is not checked at
     * compile time.
     */
    public interface CallBack<T>{
        void itemView(T t, View view);
    }

}
