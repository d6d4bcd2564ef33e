/*
 * Lists agreement rules, each with a tickable agree mark and a tappable title. The agreed flag
 * lives on each RuleBean, so the row reads it on bind and writes it on tap.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetRegisterBody;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import java.util.List;

public class RuleAdapter  extends BaseRVAdapter<GetRegisterBody.RuleBean>{

    public RuleAdapter(Context context, List<GetRegisterBody.RuleBean> list) {
        super(context, list);
    }

    @Override
    protected void bindView(BaseRVAdapterHolder holder, int position, GetRegisterBody.RuleBean ruleBean) {
        TextView tv_agree = (TextView) holder.findView(R.id.tv_agree);
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);

        // Wraps the title in 《》, so a title "Terms" shows as 《Terms》.
        tv_title.setText("《"+ruleBean.getTitle()+"》");

        tv_agree.setSelected(ruleBean.isAgree());
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the bean first and then mirrors it into the view, so the choice survives
                // scrolling and view reuse.
                ruleBean.setAgree(!ruleBean.isAgree());
                tv_agree.setSelected(ruleBean.isAgree());
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUrlManager.getInstance().go(ruleBean.getPath());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain tv_agree and tv_title, because bindView looks up both.
        return R.layout.item_register_read;
    }
}
