/*
 * Binds one top-level diary comment into a row: avatar, name, date and text, plus a nested list of
 * its replies driven by DiaryDetailCommentReplayAdapter. Tapping the reply label builds a
 * PostDiaryDetailReplyBean addressed to this comment and its operater, then opens a bottom-sheet
 * dialog for the text. When the post succeeds, the dialog closes, a toast shows, and a
 * RefreshCommentEvent goes out on the default EventBus so listeners can reload. The report icon
 * passes the comment's join_type and id to AppReportUtils.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.PostDiaryDetailReplyBean;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailCommentBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.AppReportUtils;

import org.greenrobot.eventbus.EventBus;

class DiaryDetailCommentHolder extends RecyclerView.ViewHolder {

    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_replay;
    private TextView tv_content;
    private RecyclerView rv_replay_list;
    private ImageView iv_report;

    public DiaryDetailCommentHolder(View itemView) {
        super(itemView);
        iv_report = itemView.findViewById(R.id.iv_report);
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_date = itemView.findViewById(R.id.tv_date);
        tv_replay = itemView.findViewById(R.id.tv_replay);
        tv_content = itemView.findViewById(R.id.tv_content);
        rv_replay_list = itemView.findViewById(R.id.rv_replay_list);
    }


    /**
     * Runs on every bind. The listeners are replaced each time and capture the final item_id and
     * comment, so a recycled holder always acts on the comment it was last bound to.
     */
    public void setData(final String item_id, final GetDiaryDetailCommentBody.CommentBean comment) {
        GlideUtils.loadImageHeadRound(itemView.getContext(), comment.getFace(), iv_head);
        tv_name.setText(comment.getRealname());
        tv_date.setText(comment.getDateline());
        tv_content.setText(comment.getContent());

        // A fresh replies adapter is made on each bind. It receives this comment's id as its
        // commentId, so a reply to a reply still uses this comment as to_id.
        DiaryDetailCommentReplayAdapter diaryDetailCommentReplayAdapter = new DiaryDetailCommentReplayAdapter(comment.getId(), item_id, comment.getReplys(), itemView.getContext());
        rv_replay_list.setAdapter(diaryDetailCommentReplayAdapter);
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new bean is made per tap, so nothing typed in an earlier dialog is carried
                // into a new reply.
                PostDiaryDetailReplyBean bean = new PostDiaryDetailReplyBean();
                bean.setId(item_id);
                // The reply targets the comment itself (to_id) and the comment's operater
                // (to_uid).
                bean.setTo_id(comment.getId());
                bean.setTo_uid(comment.getOperater());
                showBottomDialog(bean);
            }
        });

        iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppReportUtils.INSTANCE.reportByType(comment.join_type, comment.getId());
            }
        });
    }

    /**
     * Each call creates a new Dialog. The bean is only completed with its content when commit is
     * pressed.
     */
    private void showBottomDialog(PostDiaryDetailReplyBean bean) {
        Dialog dialog = new Dialog(itemView.getContext(), R.style.DialogTheme);
        View view = View.inflate(itemView.getContext(), R.layout.layout_work_site_comment, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("回复");
        EditText et_content = view.findViewById(R.id.et_content);

        dialog.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces
                // passes this check and is posted.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }
                // The same bean is reused if commit is pressed again after an unsuccessful post,
                // and its content is overwritten with the current text.
                bean.setContent(et_content.getText().toString());
                Http.getService().postDiaryDetailCommentReply(bean)
                        .compose(Http.applyApp())
                        .subscribe(new SimpleDialogObserver<Object>() {
                            @Override
                            public void onSuccess(Object baseResponse) {
                                // The dialog is dismissed only here in onSuccess. On any other
                                // outcome it stays open with the typed text.
                                dialog.dismiss();
                                ToastUtil.showToast(R.string.comment_success);
                                EventBus.getDefault().post(new RefreshCommentEvent());
                            }
                        });
            }
        });

        // Window attributes are applied after setContentView and before show(), anchoring the
        // sheet to the bottom with the menu animation.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // A full-width sheet, as tall as its content, pinned to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

}
