/*
 * Adapter for the replies nested under one comment; each row shows the replier's name and text
 * with its own reply button. Every row shares the parent comment id and item_id given to the
 * constructor. Tapping a row's reply label builds a PostDiaryDetailReplyBean from them and opens
 * the same bottom-sheet form that ArticleDetailCommentHolder uses. That form posts the reply and
 * fires a Refresh event on success.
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
import com.dravetia.kuangyuanapp.event.Refresh;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDiaryDetailReplyBean;
import com.dravetia.kuangyuanapp.http.response.GetGuideDetailBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public  class ArticleDetailCommentReplayAdapter extends RecyclerView.Adapter<ArticleDetailCommentReplayHolder> {

    /**
     * Held by reference, not copied. getItemCount reads its size each time, so the list must be
     * non-null.
     */
    private List<GetGuideDetailBody.ReplysBean> list ;
    Context context;
    private String commentId;
    private String item_id;

    /**
     * commentId is the parent comment's id and is used as to_id for every reply in this list.
     */
    public ArticleDetailCommentReplayAdapter(String commentId , String item_id , List<GetGuideDetailBody.ReplysBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.item_id =item_id;
        this.commentId = commentId;
    }

    @NonNull
    @Override
    public ArticleDetailCommentReplayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the context captured at construction, not the parent's.
        return new ArticleDetailCommentReplayHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_detail_replay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleDetailCommentReplayHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getUser());
        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // to_id stays the parent comment's id while to_uid takes this reply's getId()
                // value, so a reply to a reply is still posted under the top comment. position is
                // the one captured at bind time.
                PostDiaryDetailReplyBean bean = new PostDiaryDetailReplyBean();
                bean.setId(item_id);
                bean.setTo_id(commentId);
                bean.setTo_uid(list.get(position).getId());
                showBottomDialog(bean);
            }
        });

    }


    /**
     * Same flow as the holder's dialog: a new dialog per tap, empty input rejected, and the dialog
     * closed only in onSuccess.
     */
    private void showBottomDialog(PostDiaryDetailReplyBean bean) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.layout_work_site_comment, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        EditText et_content = view.findViewById(R.id.et_content);
        TextView textView2 = view.findViewById(R.id.tv_title);
        // The shared comment layout is retitled so it reads as a reply form.
        textView2.setText("回复");
        dialog.findViewById(R.id.btn_comment_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_input);
                    return;
                }
                bean.setContent(et_content.getText().toString());
                Http.getService().postArticleDetailCommentReply(bean).compose(Http.applyApp())
                        .subscribe(new SimpleDialogObserver<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                dialog.dismiss();
                                ToastUtil.showToast(R.string.comment_success);
                                EventBus.getDefault().post(new Refresh(Refresh.taskId_GuideDetailActivity));
                            }
                        });

            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    @Override
    public int getItemCount() {
        // One row per reply; an empty list shows no rows.
        return list.size();
    }
}
