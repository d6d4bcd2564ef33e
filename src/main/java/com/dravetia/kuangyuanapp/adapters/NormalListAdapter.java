/*
 * Generic ListView adapter that inflates one layout resource per item and lets a caller-supplied
 * callback fill each inflated view with its item; item ids are the positions.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class NormalListAdapter<T> extends BaseAdapter{
    private Activity activity;
    private int resourceId;
    private List<T> totalList;
    /**
     * The field is raw-typed, but the constructor accepts only a CallBack of the adapter's own
     * item type.
     */
    public CallBack call;

    public NormalListAdapter(Activity activity,int resourceId,List<T> totalList,CallBack<T> call) {
        this.activity = activity;
        this.resourceId = resourceId;
        this.totalList = totalList;
        this.call = call;
    }

    @Override
    public int getCount() {
        return totalList.size();
    }

    @Override
    public Object getItem(int position) {
        return totalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row against parent without attaching it, then hands the row and
        // its item to the callback to fill in.
        View inflateView = activity.getLayoutInflater().inflate(resourceId,parent,false);
        T t = totalList.get(position);
        call.call(inflateView,t);
        return inflateView;
    }

    public  interface CallBack<T>{
        void call(View view, T t);
    }
}
