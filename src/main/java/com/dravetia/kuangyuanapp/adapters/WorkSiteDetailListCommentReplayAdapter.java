/*
 * Shows the replies under one comment, one row per reply with the user and the content. Each row's
 * reply button builds a PostCommentReplayBean that keeps the parent comment id as from_comment_id
 * and addresses the reply's own author through to_uid. A reply to a reply therefore stays attached
 * to the top comment. The bean then goes to a bottom dialog that adds the text and posts it. The
 * list is only read here; no method in this adapter changes it.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostCommentReplayBean;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工地日志 回复
 */
public class WorkSiteDetailListCommentReplayAdapter extends RecyclerView.Adapter<WorkSiteDetailListCommentReplayHolder>{
    private List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean.ReplysBean> list;
    Context context;
    private String site_id;
    /**
     * This is the top-level comment's id, not a reply's id. It is used as from_comment_id in every
     * reply sent from this list.
     */
    private String commentId;//回复的评论id
    private String status;
    private String item_id;
    /**
     * The context is also used to build the reply dialog, so it must be one that can show a
     * dialog; the comment holder passes its item view's context.
     */
    public WorkSiteDetailListCommentReplayAdapter(String commentId,String status,String site_id,String item_id,List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean.ReplysBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.site_id=site_id;
        this.status=status;
        this.item_id=item_id;
        this.commentId=commentId;
    }

    @Override
    public WorkSiteDetailListCommentReplayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkSiteDetailListCommentReplayHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_detail_replay, parent, false));
    }

    @Override
    public void onBindViewHolder(WorkSiteDetailListCommentReplayHolder holder, int position) {
        // The holder's fields are public, so they are filled in here instead of through a setData
        // method.
        holder.tv_name.setText(list.get(position).getUser());
        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new bean is built per tap. The reply's uid is read at the time of the click.
                PostCommentReplayBean postCommentBean = new PostCommentReplayBean();
                postCommentBean.setSite_id(site_id);
                postCommentBean.setItem_id(item_id);
                postCommentBean.setFrom_comment_id(commentId);
                // to_uid is the author of the tapped reply, while from_comment_id stays the parent
                // comment id.
                postCommentBean.setTo_uid(list.get(position).getUid());
                showBottomDialog(postCommentBean,status);
            }
        });
    }
    /**
     * Works like the comment holder's dialog, but uses the adapter's context instead of a view's.
     */
    private void showBottomDialog(PostCommentReplayBean postCommentBean,String status) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(context, R.layout.layout_work_site_comment, null);
        dialog.setContentView(inflate);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditText et_content = inflate.findViewById(R.id.et_content);
        TextView tv_label=inflate.findViewById(R.id.tv_label);
        tv_label.setText("回复");
        dialog.findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is blocked; text made only of spaces is still posted.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }
                // Writes the current text into the bean before each post, replacing any earlier
                // value.
                postCommentBean.setContent(et_content.getText().toString());
                Http.getService().postWorkSiteDetailCommentReplay(postCommentBean).compose(Http.applyApp()).subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The dialog is dismissed only on success, so a failed post keeps the
                        // dialog and its text.
                        dialog.dismiss();
                        ToastUtil.showToast(R.string.comment_success);
                        // Sends the adapter's status so subscribers can refresh the comments.
                        EventBus.getDefault().post(new RefreshCommentEvent(status));
                    }
                });
            }
        });
        //获取对话框的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        // Stretches the dialog to full width with a wrapped height at the bottom of the screen.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
