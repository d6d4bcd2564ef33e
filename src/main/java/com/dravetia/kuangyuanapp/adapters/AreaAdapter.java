/*
 * Lists GetKeyWorkBody.HomeDataBean entries as titles, using the base adapter's layout hook and
 * view lookup. Tapping a title hands its home_id and title back to the given activity as RESULT_OK
 * extras "id" and "title", then finishes that activity, so the list works as a one-tap picker.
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

public class AreaAdapter extends BaseRVAdapter<GetKeyWorkBody.HomeDataBean> {

    /**
     * The activity that receives the picked entry and is closed once a title is tapped.
     */
    private Activity activity;

    public AreaAdapter(Context context, List<GetKeyWorkBody.HomeDataBean> list, Activity activity) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_country_select;
    }

    @Override
    protected void bindView(BaseRVAdapterHolder holder, final int position, final GetKeyWorkBody.HomeDataBean ruleBean) {
        TextView tvTitle = holder.findView(R.id.tv_title);

        tvTitle.setText(ruleBean.getTitle());

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the tapped view selected, though the activity finishes straight after.
                v.setSelected(true);

                Intent intent = new Intent();
                intent.putExtra("id", ruleBean.getHome_id());
                intent.putExtra("title", ruleBean.getTitle());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }
}
