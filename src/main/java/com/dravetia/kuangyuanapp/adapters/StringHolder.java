/*
 * Holds one text row for StringAdapter and shows each IPickInfo's getKuangValue; tv_text is looked
 * up through the com.gersion.smart R class, not the app's own.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smart.R;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;

class StringHolder extends RecyclerView.ViewHolder {

    TextView tv_text;

    public StringHolder(View v) {
        super(v);
        tv_text = v.findViewById(R.id.tv_text);
    }

    public void setData(IPickInfo info) {
        tv_text.setText(info.getKuangValue());
    }

}
