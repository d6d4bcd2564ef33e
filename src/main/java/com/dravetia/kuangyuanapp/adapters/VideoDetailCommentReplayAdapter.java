/*
 * Shows the replies under one comment; each row has the replier's name and text and a reply tap
 * that opens the same kind of bottom dialog as the comment row. VideoDetailCommentHolder builds
 * this adapter fresh on every bind with a fixed list, so it has no mutators. The reply bean always
 * targets the parent comment id. A successful post closes the dialog and posts RefreshCommentEvent
 * so listeners can reload.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDiaryDetailReplyBean;
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailCommentBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailCommentReplayAdapter extends RecyclerView.Adapter<VideoDetailCommentReplayHolder> {

    private List<GetVideoDetailCommentBody.ReplysBean> list;
    /**
     * Id of the parent comment, used as to_id for every reply made from this list.
     */
    private String commentId;
    /**
     * The context the dialogs are built from; the comment holder passes its row view's context.
     */
    Context context;
    private String item_id;

    public VideoDetailCommentReplayAdapter(String commentId, String item_id, List<GetVideoDetailCommentBody.ReplysBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.item_id = item_id;
        this.commentId = commentId;
    }

    @Override
    public VideoDetailCommentReplayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoDetailCommentReplayHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_detail_replay, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoDetailCommentReplayHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getUser());
        holder.tv_content.setText(list.get(position).getContent());

        holder.tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For a reply to a reply, id stays the item, to_id stays the parent comment, and
                // to_uid takes the tapped reply's getId value.
                PostDiaryDetailReplyBean bean = new PostDiaryDetailReplyBean();
                bean.setId(item_id);
                bean.setTo_id(commentId);
                bean.setTo_uid(list.get(position).getId());

                showBottomDialog(bean);
            }
        });

    }

    private void showBottomDialog(PostDiaryDetailReplyBean bean) {
        // Built on each tap from the stored context, so nothing typed carries over between
        // dialogs.
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.layout_work_site_comment, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText et_content = view.findViewById(R.id.et_content);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("回复");


        dialog.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-length text is rejected with a toast and the dialog stays open; text made
                // only of spaces passes.
                if (TextUtils.isEmpty(et_content.getText().toString())) {

                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }

                bean.setContent(et_content.getText().toString());
                Http.getService().postVideoDetailCommentReply(bean).compose(Http.applyApp()).subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                        // Runs only on success; otherwise the dialog remains open with its text.
                        dialog.dismiss();
                        ToastUtil.showToast(R.string.comment_success);
                        EventBus.getDefault().post(new RefreshCommentEvent());
                    }
                });
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);

        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Size of the list handed in at construction; this adapter never changes that list.
        return list.size();
    }
}
