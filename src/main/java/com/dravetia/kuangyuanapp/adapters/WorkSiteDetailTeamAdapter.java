/*
 * Shows each site team member as a RecyclerView row and opens that member's detail screen when the
 * row is tapped. Rows are inflated from item_work_site_persion, and WorkSiteDetailTeamHolder fills
 * them in. At tap time the click handler reads the member's role and picks the destination:
 * designers go through GoUrlManager with an id bundle, and every other role goes to
 * ForemanDetailActivity.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum;
import com.dravetia.kuangyuanapp.enums.RoleEnum;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailBody;
import com.dravetia.kuangyuanapp.ui.designer.ForemanDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;

import java.util.List;

public class WorkSiteDetailTeamAdapter extends RecyclerView.Adapter<WorkSiteDetailTeamHolder> {

    private Context context;
    private List<GetWorkSiteDetailBody.SiteDataBean.SiteTeamBean> list;


    public WorkSiteDetailTeamAdapter(List<GetWorkSiteDetailBody.SiteDataBean.SiteTeamBean> list, Context context) {
        // Keeps the caller's list reference, so the caller must notify this adapter after changing
        // that list.
        this.list = list;
        this.context = context;
    }


    @Override
    public WorkSiteDetailTeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.item_work_site_persion, parent, false);

        return new WorkSiteDetailTeamHolder(inflate);
    }

    @Override
    public void onBindViewHolder(WorkSiteDetailTeamHolder holder, int position) {
        holder.setData(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String role = list.get(position).getRole();
                // Only a role that resolves to RoleEnum.designer opens the designer page. Any
                // other role string falls to the foreman screen, which also receives the raw role
                // so it can tell the roles apart.
                if (RoleEnum.getRoleByType(role) == RoleEnum.designer) {
                    GoUrlManager.getInstance().goBundle(GotoUrlEnum.designerDetail, GoUrlManager.getIdBundle(list.get(position).getId()));
                } else {
                    ForemanDetailActivity.Companion.start(list.get(position).getId(), role);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly; an empty list shows no rows.
        return list.size();
    }
}
