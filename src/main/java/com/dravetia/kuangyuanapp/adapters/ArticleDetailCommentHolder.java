/*
 * Binds one top-level comment into a list row: avatar, name, date, text, an own-comment badge, a
 * report button and a nested reply list built by ArticleDetailCommentReplayAdapter. Tapping the
 * reply label prepares a PostDiaryDetailReplyBean addressed to this comment and opens a
 * bottom-sheet dialog. Submitting non-empty text there posts the reply through Http.getService().
 * On success the dialog closes and a Refresh event goes out on EventBus.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.Refresh;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.PostDiaryDetailReplyBean;
import com.dravetia.kuangyuanapp.http.response.GetGuideDetailBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.AppReportUtils;

import org.greenrobot.eventbus.EventBus;

class ArticleDetailCommentHolder extends RecyclerView.ViewHolder {

    private ImageView iv_head;
    private ImageView iv_report;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_content;
    private TextView tv_replay;
    private RecyclerView rv_replay_list;
    private TextView tv_self;

    public ArticleDetailCommentHolder(@NonNull View itemView) {
        super(itemView);
        iv_report = itemView.findViewById(R.id.iv_report);
        tv_self = itemView.findViewById(R.id.tv_self);
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_date = itemView.findViewById(R.id.tv_date);
        tv_replay = itemView.findViewById(R.id.tv_replay);
        tv_content = itemView.findViewById(R.id.tv_content);
        rv_replay_list = itemView.findViewById(R.id.rv_replay_list);
    }

    /**
     * Called on every bind. Each listener and the nested adapter are set again here, so a recycled
     * holder never keeps the previous comment's handlers. item_id is passed through unchanged: it
     * becomes the reply's id and the nested adapter's item_id.
     */
    public void setData(String item_id, GetGuideDetailBody.CommentsBean body) {
        GlideUtils.loadImageHeadRound(itemView.getContext(), body.getFace(), iv_head);
        iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the comment's join type and id to the report helper. Because body is
                // captured, a click reports the comment bound at that time.
                AppReportUtils.INSTANCE.reportByType(body.getJoin_type(), body.getId());
            }
        });
        tv_name.setText(body.getRealname());
        tv_date.setText(body.getDateline());
        tv_content.setText(body.getContent());
        // A fresh adapter is built on each bind with this comment's id as the parent, so replies
        // to a reply are still addressed to this comment.
        rv_replay_list.setAdapter(new ArticleDetailCommentReplayAdapter(body.getId(), item_id, body.getReplys(), itemView.getContext()));
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // to_id is this comment's id and to_uid is its author's uid, so the reply targets
                // the comment itself. The content is filled in only at submit.
                PostDiaryDetailReplyBean bean = new PostDiaryDetailReplyBean();
                bean.setId(item_id);
                bean.setTo_id(body.getId());
                bean.setTo_uid(body.getUid());
                showBottomDialog(bean);
            }
        });
        // Only the value 1 shows the badge; any other value, including 0, hides it. The else
        // branch keeps a recycled row from showing a stale badge.
        if (body.is_self == 1) {
            tv_self.setVisibility(View.VISIBLE);
        } else {
            tv_self.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new dialog on each tap. The bean passed in is captured by the submit handler, which
     * sets its content just before the request.
     */
    private void showBottomDialog(PostDiaryDetailReplyBean bean) {
        final Dialog dialog = new Dialog(itemView.getContext(), R.style.DialogTheme);
        View view = View.inflate(itemView.getContext(), R.layout.layout_work_site_comment, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView textView2 = view.findViewById(R.id.tv_title);
        // The shared layout's title is overridden so the same sheet reads as a reply form.
        textView2.setText("回复");
        EditText et_content = view.findViewById(R.id.et_content);
        dialog.findViewById(R.id.btn_comment_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is rejected with a toast, and the dialog stays open; text
                // made only of spaces passes this check.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }
                bean.setContent(et_content.getText().toString());
                // Http.applyApp() is composed before subscribing. Only onSuccess is overridden, so
                // on failure the dialog stays open with the typed text and nothing is refreshed.
                Http.getService().postArticleDetailCommentReply(bean).compose(Http.applyApp())
                        .subscribe(new SimpleDialogObserver<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                dialog.dismiss();
                                ToastUtil.showToast(R.string.comment_success);
                                // The Refresh event carries Refresh.taskId_GuideDetailActivity.
                                // Whatever listens for it on the default EventBus handles the
                                // reload, not this holder.
                                EventBus.getDefault().post(new Refresh(Refresh.taskId_GuideDetailActivity));
                            }

                        });

            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Full width, content height, pinned to the bottom. The window is set up after
        // setContentView and before show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

}
