/*
 * Binds one comment row and lets the user reply to it. setData fills in the author, the raw
 * dateline and the content. It also nests a WorkSiteDetailListCommentReplayAdapter for this
 * comment's replies, handing it the comment id along with the shared status, site id and item id.
 * Tapping reply prepares a PostCommentReplayBean aimed at this comment and its author, then opens
 * a bottom dialog. That dialog adds the typed text and posts the bean.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.PostCommentReplayBean;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Not public, so only code in the adapters package can build it.
 */
class WorkSiteDetailDiaryListCommentHolder extends RecyclerView.ViewHolder {

    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_replay;
    private TextView tv_content;
    private RecyclerView rv_replay_list;

    public WorkSiteDetailDiaryListCommentHolder(View itemView) {
        super(itemView);
        iv_head=itemView.findViewById(R.id.iv_head);
        tv_name=itemView.findViewById(R.id.tv_name);
        tv_date=itemView.findViewById(R.id.tv_date);

        tv_replay=itemView.findViewById(R.id.tv_replay);
        tv_content=itemView.findViewById(R.id.tv_content);
        rv_replay_list=itemView.findViewById(R.id.rv_replay_list);
    }

    public void setData(String status,String site_id,String item_id,GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean body){
        GlideUtils.loadImageHeadRound(itemView.getContext(),body.getFace(),iv_head);
        tv_name.setText(body.getRealname());
        // Unlike the diary row, the dateline is shown unshortened.
        tv_date.setText(body.getDateline());
        tv_content.setText(body.getContent());
        // A new reply adapter is set on each bind. Its commentId is this comment's id, so replies
        // made inside the nested list also reference this top comment.
        rv_replay_list.setAdapter(new WorkSiteDetailListCommentReplayAdapter(body.getId(),status,site_id,item_id,body.getReplys(),itemView.getContext()));
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bean is built on every tap, so each dialog posts its own request and never
                // one left over from an earlier dialog.
                PostCommentReplayBean postCommentBean = new PostCommentReplayBean();
                postCommentBean.setSite_id(site_id);
                postCommentBean.setItem_id(item_id);
                // from_comment_id is this comment's id and to_uid is its author, so the reply is
                // addressed to the comment writer.
                postCommentBean.setFrom_comment_id(body.getId());
                postCommentBean.setTo_uid(body.getUid());
                showBottomDialog(postCommentBean,status);
            }
        });
    }
    /**
     * A new dialog is built on each call, using the shared comment layout with its label changed
     * to reply.
     */
    private void showBottomDialog(PostCommentReplayBean postCommentBean,String status) {
        Dialog dialog = new Dialog(itemView.getContext(), R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(itemView.getContext(), R.layout.layout_work_site_comment, null);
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
                // Only empty text is rejected; input made only of spaces is still sent.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }
                // The content is written into the bean just before posting. A later tap in the
                // same dialog overwrites it with the current text.
                postCommentBean.setContent(et_content.getText().toString());
                Http.getService().postWorkSiteDetailCommentReplay(postCommentBean).compose(Http.applyApp()).subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The dialog closes only on success, so the text stays available after a
                        // failed post.
                        dialog.dismiss();
                        ToastUtil.showToast(R.string.comment_success);
                        // Sends the status this row was bound with, so subscribers can reload.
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
        // Full width, with a height that wraps the content, anchored to the bottom of the window.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
