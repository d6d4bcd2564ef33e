/*
 * Shows a list of points tasks and their action buttons. updateData replaces the backing list and
 * redraws every row. onBindViewHolder passes each task and its position to the holder, which fills
 * in the title, detail, points and icon. The holder then picks the action button's text and style
 * from the task's finish flag and link. A tap on that button sends the task's link, time and
 * finish flag to the listener registered through setOnItemClickListener, so the listener must be
 * set before a button can be tapped.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.JiFenShopBeanBean;

import java.util.ArrayList;
import java.util.List;

public class JiFenTaskListAdapter extends RecyclerView.Adapter<JiFenTaskListAdapter.JiFenTaskHolder>{

    private Context context;
    public OnItemClickListener onItemClickListener;
    /**
     * Starts empty so getItemCount returns 0 before the first updateData; updateData stores the
     * caller's list reference rather than a copy.
     */
    private List<JiFenShopBeanBean.TaskBean> taskList = new ArrayList<>();

    public JiFenTaskListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<JiFenShopBeanBean.TaskBean> taskBeanList) {
        // A null argument becomes an empty list, so getItemCount and the last-row check in setData
        // never see null.
        taskList = taskBeanList==null?new ArrayList<>():taskBeanList;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public JiFenTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jifen_task_list, parent, false);
        return new JiFenTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JiFenTaskHolder holder, int position) {
        holder.setData(position, taskList.get(position));
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    public class JiFenTaskHolder extends RecyclerView.ViewHolder {

        View view_task_line;
        TextView tv_jifen_task_title;
        TextView tv_jifen_task_money;
        TextView tv_jifen_task_detail;
        TextView tv_jifen_task;
        ImageView img_jifen_task;

        public JiFenTaskHolder(@NonNull View itemView) {
            super(itemView);
            view_task_line = itemView.findViewById(R.id.view_task_line);
            tv_jifen_task_title = itemView.findViewById(R.id.tv_jifen_task_title);
            tv_jifen_task_money = itemView.findViewById(R.id.tv_jifen_task_money);
            tv_jifen_task_detail = itemView.findViewById(R.id.tv_jifen_task_detail);
            tv_jifen_task = itemView.findViewById(R.id.tv_jifen_task);
            img_jifen_task = itemView.findViewById(R.id.img_jifen_task);
        }

        public void setData(int position, JiFenShopBeanBean.TaskBean taskBean) {

            // The divider is hidden only on the final row; with 4 tasks, position 3 hides it and
            // positions 0 to 2 show it. Both branches set visibility because holders are recycled
            // and may carry the other state.
            if (position==taskList.size()-1) {
                view_task_line.setVisibility(View.GONE);
            }else {
                view_task_line.setVisibility(View.VISIBLE);
            }
            tv_jifen_task_title.setText(taskBean.name);
            // Tasks named "加气站消费" (gas station spending) get no action button; every other task
            // shows it again explicitly, since a reused row may have hidden it.
            if (taskBean.name.equals("加气站消费")) {
                tv_jifen_task.setVisibility(View.GONE);
            }else {
                tv_jifen_task.setVisibility(View.VISIBLE);
            }
            tv_jifen_task_detail.setText(taskBean.detail);
            // An empty jifen clears the text so a recycled row shows no stale value; otherwise
            // "20" becomes "+20积分" (+20 points).
            if (!taskBean.jifen.isEmpty()) {
                tv_jifen_task_money.setText("+"+taskBean.jifen+"积分");
            }else {
                tv_jifen_task_money.setText("");
            }

            GlideUtils.loadImage(context, taskBean.icon, img_jifen_task);

            // There are three button states: finished "sign" or "goods_detail" tasks show "已完成"
            // (done) in the finish style; other finished tasks show "赚更多积分" (earn more points);
            // unfinished tasks show "去完成" (go complete). The last two use the same active style.
            if (taskBean.is_finish) {//如果完成
                if (taskBean.link.equals("sign") || taskBean.link.equals("goods_detail")) {
                    tv_jifen_task.setText("已完成");
                    tv_jifen_task.setBackgroundResource(R.drawable.jifen_task_finish_item_bg);
                    tv_jifen_task.setTextColor(Color.parseColor("#ffa458"));
                }else {
                    tv_jifen_task.setText("赚更多积分");
                    tv_jifen_task.setBackgroundResource(R.drawable.jifen_task_item_bg);
                    tv_jifen_task.setTextColor(Color.parseColor("#ffffff"));
                }

            }else {
                tv_jifen_task.setText("去完成");
                tv_jifen_task.setBackgroundResource(R.drawable.jifen_task_item_bg);
                tv_jifen_task.setTextColor(Color.parseColor("#ffffff"));
            }
            // Finished tasks stay clickable; the caller gets the raw link, time and flag and
            // decides what to do with them.
            tv_jifen_task.setOnClickListener(v -> {
                onItemClickListener.onItemClick(taskBean.link, taskBean.time, taskBean.is_finish);
            });
        }


    }

    /**
     * Receives the tapped task's link string, its time value and whether it is finished.
     */
    public interface OnItemClickListener {
        void onItemClick(String link, String time, boolean is_finish);
    }

}
