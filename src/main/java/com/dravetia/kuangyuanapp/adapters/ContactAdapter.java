/*
 * Fills an indexable list from the me.yokeyword.indexablerv library with cities. The library asks
 * for two view kinds, title views for index headers and content views for entries, and this
 * adapter inflates and fills each one. setAllCity turns the city bean, which holds one list per
 * letter from A to Z, into a single flat list of UserEntity values and passes it to setDatas. The
 * casts in the bind methods rely on each holder coming from its matching create method.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.bean.UserEntity;
import com.dravetia.kuangyuanapp.http.response.GetCityBody;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class ContactAdapter extends IndexableAdapter<UserEntity> {
    /**
     * Built once from the constructor's context and reused to inflate every title and content row.
     */
    private LayoutInflater mInflater;

    public ContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        // indexTitle is the header text the library passes for a group of entries.
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.getMobile());
        vh.tvMobile.setText(entity.getMobile());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMobile;

        ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
        }
    }

    /**
     * A null bean returns early and leaves the current data untouched. Otherwise the whole built
     * list is passed to setDatas in one call.
     */
    public void setAllCity(GetCityBody.CityDatHotCityDataBean cityDataBean){
        if (cityDataBean==null){
            return;
        }
        List<UserEntity> list = new ArrayList<>();
        // Letter groups are appended in order from A to Z. addAllCity skips a null group, so a
        // letter with no cities adds nothing.
        addAllCity(list,cityDataBean.getA());
        addAllCity(list,cityDataBean.getB());
        addAllCity(list,cityDataBean.getC());
        addAllCity(list,cityDataBean.getD());
        addAllCity(list,cityDataBean.getE());
        addAllCity(list,cityDataBean.getF());
        addAllCity(list,cityDataBean.getG());
        addAllCity(list,cityDataBean.getH());
        addAllCity(list,cityDataBean.getI());
        addAllCity(list,cityDataBean.getJ());
        addAllCity(list,cityDataBean.getK());
        addAllCity(list,cityDataBean.getL());
        addAllCity(list,cityDataBean.getM());
        addAllCity(list,cityDataBean.getN());
        addAllCity(list,cityDataBean.getO());
        addAllCity(list,cityDataBean.getP());
        addAllCity(list,cityDataBean.getQ());
        addAllCity(list,cityDataBean.getR());
        addAllCity(list,cityDataBean.getS());
        addAllCity(list,cityDataBean.getT());
        addAllCity(list,cityDataBean.getU());
        addAllCity(list,cityDataBean.getV());
        addAllCity(list,cityDataBean.getW());
        addAllCity(list,cityDataBean.getX());
        addAllCity(list,cityDataBean.getY());
        addAllCity(list,cityDataBean.getZ());
        setDatas(list);
    }

    private void addAllCity(List<UserEntity> list,List<GetCityBody.HotCityDataBean> listBean){
        if (listBean==null){
            return;
        }
        for (GetCityBody.HotCityDataBean hotCityDataBean : listBean){
            // Each city becomes a UserEntity built from its pinyin and its city name, in that
            // order.
            list.add(new UserEntity(hotCityDataBean.getPinyin(),hotCityDataBean.getCity_name()));
        }
    }
}
