/*
 * Binds one comment row: avatar, name, date, text and a nested list of its replies. It also sets
 * three taps: the avatar opens the author's profile, reply opens a bottom input dialog, and report
 * forwards the comment to the report helper. The reply dialog fills a PostDiaryDetailReplyBean and
 * posts it through Http. On success it closes itself and posts a RefreshCommentEvent on the
 * default EventBus, so listeners can reload the comments. Nested replies get their own
 * VideoDetailCommentReplayAdapter, built from the comment id, the item id and the reply list.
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
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailCommentBody;
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.AppReportUtils;

import org.greenrobot.eventbus.EventBus;

class VideoDetailCommentHolder extends RecyclerView.ViewHolder {

    private ImageView iv_report;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_content;
    private TextView tv_replay;
    /**
     * Holds the comment's replies; its adapter is replaced on every bind.
     */
    private RecyclerView rv_replay_list;

    public VideoDetailCommentHolder(View itemView) {
        super(itemView);
        iv_report = itemView.findViewById(R.id.iv_report);
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_date = itemView.findViewById(R.id.tv_date);
        tv_replay = itemView.findViewById(R.id.tv_replay);
        tv_content = itemView.findViewById(R.id.tv_content);
        rv_replay_list = itemView.findViewById(R.id.rv_replay_list);

    }

    public void setData(String item_id, GetVideoDetailCommentBody.CommentsBean body) {

        GlideUtils.loadImageHeadRound(itemView.getContext(), body.getFace(), iv_head);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PersonCenterActivity.Companion.start(body.getUid());
            }
        });
        tv_name.setText(body.getRealname());
        tv_date.setText(body.getDateline());
        tv_content.setText(body.getContent());

        // A fresh adapter per bind keeps a recycled row from showing the replies of the comment it
        // held before. The comment id passed here becomes to_id for replies made inside the nested
        // list.
        rv_replay_list.setAdapter(new VideoDetailCommentReplayAdapter(body.getId(), item_id, body.getReplys(), itemView.getContext()));

        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reply target for a top-level comment: id is the item, to_id is this comment's id
                // and to_uid is its author's uid. Content is added only when the user submits.
                PostDiaryDetailReplyBean bean = new PostDiaryDetailReplyBean();
                bean.setId(item_id);
                bean.setTo_id(body.getId());
                bean.setTo_uid(body.getUid());

                showBottomDialog(bean);
            }
        });

        iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the comment's join type together with its id to AppReportUtils.
                AppReportUtils.INSTANCE.reportByType(body.getJoin_type(), body.getId());
            }
        });

    }

    private void showBottomDialog(PostDiaryDetailReplyBean bean) {
        // A new dialog is built on each tap, so text typed in an earlier dialog is not kept.
        final Dialog dialog = new Dialog(itemView.getContext(), R.style.DialogTheme);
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
        final EditText et_content = view.findViewById(R.id.et_content);


        dialog.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only a zero-length string, so text made only of spaces
                // is still sent.
                if (TextUtils.isEmpty(et_content.getText().toString())) {

                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }

                // The same bean object is reused if the user submits again in this dialog, and its
                // content is overwritten each time.
                bean.setContent(et_content.getText().toString());
                Http.getService().postVideoDetailCommentReply(bean).compose(Http.applyApp()).subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                        // Dismissal happens only here, so when this callback does not run the
                        // dialog stays open with its text.
                        dialog.dismiss();
                        ToastUtil.showToast(R.string.comment_success);
                        EventBus.getDefault().post(new RefreshCommentEvent());
                    }
                });
            }
        });
        Window dialogWindow = dialog.getWindow();
        // Window settings are applied before show: the dialog is pinned to the bottom, full width,
        // with its height fitted to the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);

        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }
}
