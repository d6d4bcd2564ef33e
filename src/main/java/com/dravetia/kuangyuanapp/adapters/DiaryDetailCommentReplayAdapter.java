/*
 * Feeds the reply rows listed under one diary comment, showing each reply's user and content.
 * Every row shares the parent commentId and item_id given at construction. Tapping a row's reply
 * label fills a PostDiaryDetailReplyBean with to_id set to the parent comment and to_uid set to
 * that reply's id, then opens the same bottom-sheet dialog flow as DiaryDetailCommentHolder. A
 * successful post closes the dialog and broadcasts RefreshCommentEvent.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDiaryDetailReplyBean;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailCommentBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiaryDetailCommentReplayAdapter extends RecyclerView.Adapter<DiaryDetailCommentReplayHolder> {
    /**
     * Must be non-null, because getItemCount reads its size and the constructor does not replace
     * null.
     */
    private List<GetDiaryDetailCommentBody.ReplysBean> list;
    Context context;
    /**
     * Parent comment id, used as to_id for every reply posted from this list.
     */
    private String commentId;
    private String item_id;


    public DiaryDetailCommentReplayAdapter(String commentId, String item_id, List<GetDiaryDetailCommentBody.ReplysBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.item_id = item_id;
        this.commentId = commentId;
    }


    @NonNull
    @Override
    public DiaryDetailCommentReplayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiaryDetailCommentReplayHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_detail_replay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiaryDetailCommentReplayHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getUser());
        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDiaryDetailReplyBean bean = new PostDiaryDetailReplyBean();
                bean.setId(item_id);
                bean.setTo_id(commentId);
                // to_uid takes the reply's getId(), while to_id stays the parent comment, keeping
                // all replies threaded under one comment.
                bean.setTo_uid(list.get(position).getId());
                showBottomDialog(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * A new dialog is built per tap. The bean's content is set only on commit, and the dialog is
     * dismissed only when the post succeeds.
     */
    private void showBottomDialog(PostDiaryDetailReplyBean bean) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.layout_work_site_comment, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditText et_content = view.findViewById(R.id.et_content);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("回复");
        dialog.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length input is rejected here; text made of spaces alone passes.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }
                bean.setContent(et_content.getText().toString());
                Http.getService().postDiaryDetailCommentReply(bean)
                        .compose(Http.applyApp())
                        .subscribe(new SimpleDialogObserver<Object>() {
                            @Override
                            public void onSuccess(Object baseResponse) {
                                dialog.dismiss();
                                ToastUtil.showToast(R.string.comment_success);
                                // Listeners of RefreshCommentEvent are expected to reload the
                                // comments, which rebuilds this adapter with the new reply.
                                EventBus.getDefault().post(new RefreshCommentEvent());
                            }
                        });
            }
        });

        // Shown as a full-width, content-height sheet anchored to the bottom of the screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
