/*
 * Shows selectable titles from keyword results. On a tap it returns the chosen home id and title
 * to the hosting activity as its result and then finishes that activity. This class supplies only
 * the row layout and the binding to BaseRVAdapter.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody;

import java.util.List;

public class NeWAreaAdapter extends BaseRVAdapter<GetKeyWorkBody.HomeDataBean> {

    private Activity activity;


    public NeWAreaAdapter(Context context, List<GetKeyWorkBody.HomeDataBean> list, Activity activity) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    protected void bindView(BaseRVAdapterHolder holder, int position, GetKeyWorkBody.HomeDataBean ruleBean) {
        TextView textView = (TextView) holder.findView(R.id.name);
        textView.setText(ruleBean.getTitle());
        // The selected state comes from the bean's isSelect flag on each bind.
        textView.setSelected(ruleBean.isSelect);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped view is marked, and no bean is changed, because the activity
                // finishes right after.
                v.setSelected(true);
                Intent intent = new Intent();
                // The result carries RESULT_OK with the extras "id" and "title".
                intent.putExtra("id", ruleBean.getHome_id());
                intent.putExtra("title", ruleBean.getTitle());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_country_select;
    }
}
