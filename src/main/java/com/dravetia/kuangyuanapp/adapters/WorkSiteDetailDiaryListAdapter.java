/*
 * Shows work-site diary entries, one row per entry, with the author, a shortened post date, a
 * score, status, content, photo thumbnails, and like, collection and comment controls. The adapter
 * holds the entry list plus the site id, status and base URL, and passes these with each entry to
 * CaseAdapterHolder.setData on every bind. Tapping a row or its comment-detail link opens the
 * detail screen for that entry's item id. The comment link opens a bottom dialog that posts a
 * comment and then broadcasts a RefreshCommentEvent carrying the status.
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.request.PostCommentBean;
import com.dravetia.kuangyuanapp.http.request.PostWorkSiteDetailCollectionBean;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody;
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailCommentDetailActivity;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.AppTextUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkSiteDetailDiaryListAdapter extends RecyclerView.Adapter<WorkSiteDetailDiaryListAdapter.CaseAdapterHolder> implements IRVAdapter {
    /**
     * Stored by reference from the constructor, so the caller and this adapter share one backing
     * list. Every mutating method below edits it in place and then redraws all rows.
     */
    private List<GetWorkSiteDetailDiaryListBody.DiaryDataBean> list;
    private Context context;
    private String baseUrl;
    private String status;
    private String site_id;

    /**
     * Does not call notifyDataSetChanged, so rows already bound keep the old value until they are
     * bound again.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The argument order (site_id, status, context, list, baseUrl) differs from the comment
     * adapter's constructor, so check the order at each call site.
     */
    public WorkSiteDetailDiaryListAdapter(String site_id, String status, Context context, List<GetWorkSiteDetailDiaryListBody.DiaryDataBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
        this.status=status;
        this.site_id=site_id;
    }

    /**
     * Has the same effect as addData: it appends the items and redraws every row, not only the new
     * range.
     */
    public void addItems(List<GetWorkSiteDetailDiaryListBody.DiaryDataBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public CaseAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new CaseAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_work_site_diary_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CaseAdapterHolder holder, int position) {
        // Every row receives the same adapter-wide site id, status and base URL, together with the
        // entry at this position.
        holder.setData(site_id,status,baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List newData) {
        // The list is cleared before adding, so passing this adapter's own list (for example from
        // getData) leaves it empty.
        this.list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List allData) {
        // The argument is ignored; the whole list is cleared.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object object) {
        // Matches by equals. If nothing matches, the list is unchanged but all rows are still
        // redrawn.
        list.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, not a copy, so changes made through it skip notifyDataSetChanged.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Looks up each row's views once. setData then fills them and wires the click handlers for the
     * entry being shown.
     */
    public static class CaseAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_date;
        TextView tv_score;
        RatingBar rb_star;
        TextView tv_status;
        TextView tv_result;
        RecyclerView rv_img;
        TextView tv_like;

        RecyclerView rv_comment_list;

        TextView tv_comment_detail;

        TextView tv_comment;
        TextView tv_collection;

        public CaseAdapterHolder(View itemView) {
            super(itemView);
            tv_comment_detail=itemView.findViewById(R.id.tv_comment_detail);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_score = itemView.findViewById(R.id.tv_score);
            rb_star = itemView.findViewById(R.id.rb_star);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_like = itemView.findViewById(R.id.tv_like);
            rv_img = itemView.findViewById(R.id.rv_img);
            rv_comment_list = itemView.findViewById(R.id.rv_comment_list);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_collection = itemView.findViewById(R.id.tv_collection);
        }

        /**
         * Each bind replaces the listeners on this recycled view, so every handler always acts on
         * the entry currently bound, captured as body.
         */
        public void setData(String site_id,String status,String baseUrl, GetWorkSiteDetailDiaryListBody.DiaryDataBean body) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkSiteDetailCommentDetailActivity.Companion.start(body.getItem_id());
                }
            });

            tv_comment_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkSiteDetailCommentDetailActivity.Companion.start(body.getItem_id());
                }
            });
            GlideUtils.loadImageHeadRound(itemView.getContext(), body.getFace(), iv_head);
            tv_name.setText(body.getRealname());
            try {
                // Keeps the text before the first space and splits it on '-', then shows the
                // second and third parts. A year-month-day value is therefore shown as month-day.
                String time = body.getDateline().split(" ")[0];
                String[] str = time.split("-");
                tv_date.setText("发布于:" + str[1] + "-" + str[2]);
            } catch (Exception e) {
                tv_date.setText("发布于:" + body.getDateline());
            }
            // The stars take the score after it is converted by Utils.getFloat, while tv_score
            // shows the score string unchanged.
            rb_star.setRating(Utils.getFloat(body.getScore()));
            tv_score.setText(body.getScore());
            tv_status.setText(body.getStatus());
            tv_result.setText(body.getContent());
            List<String> imgs = new ArrayList<>();
            // Collects only the photo URLs. A new ImageSmallAdapter is set on each bind, so the
            // thumbnails never carry over from a recycled row.
            for (GetWorkSiteDetailDiaryListBody.DiaryDataBean.PhotosBean photosBean : body.getPhotos()) {
                imgs.add(photosBean.getPhoto());
            }
            rv_img.setAdapter(new ImageSmallAdapter(imgs, itemView.getContext()));
            tv_comment.setText(AppTextUtils.getComment(body.getComment()));

            // Appending "" turns the value into a String. If the value is numeric, setText then
            // treats it as text rather than as a resource id.
            tv_collection.setText(body.getCollection() + "");
            tv_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries only the entry's item id.
                    PostWorkSiteDetailCollectionBean postWorkSiteDetailCollectionBean = new PostWorkSiteDetailCollectionBean();
                    postWorkSiteDetailCollectionBean.setItem_id(body.getItem_id());
                    Http.getService().postWorkSiteDetailCollection(postWorkSiteDetailCollectionBean).compose(Http.applyApp()).subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // Only a toast follows success. The count shown stays as bound until
                            // the row is bound again.
                            ToastUtil.showToast(R.string.collection_success);
                        }
                    });
                }
            });

            // The like view, the whole entry and its item id are handed to
            // AppTextUtilsLike.setLikeWorkSite.
            AppTextUtilsLike.setLikeWorkSite(tv_like,body,body.getItem_id());

            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes on the status this adapter was built with, so the refresh event
                    // raised later carries it.
                    showBottomDialog(body.getItem_id(),status);
                }
            });
        }

        /**
         * Builds a new dialog on each tap, so no input or state is shared between openings.
         */
        private void showBottomDialog(String id,String status) {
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
            dialog.findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.isEmpty checks only for empty text, so input made only of spaces
                    // is still posted.
                    if (TextUtils.isEmpty(et_content.getText().toString())) {
                        ToastUtil.showToast(R.string.empty_input);
                        return;
                    }
                    PostCommentBean postCommentBean = new PostCommentBean();
                    postCommentBean.setContent(et_content.getText().toString());
                    postCommentBean.setItem_id(id);
                    // dismiss appears only in onSuccess, so the dialog and its typed text remain
                    // open after a failed post.
                    Http.getService().postWorkSiteDetailComment(postCommentBean).compose(Http.applyApp()).subscribe(new SimpleDialogObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            dialog.dismiss();
                            ToastUtil.showToast(R.string.comment_success);
                            // Broadcasts on the default EventBus with the adapter's status, so
                            // subscribers can reload the comments.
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
            // Makes the dialog full width with a height that wraps its content. This runs after
            // setContentView so it applies to the inflated layout.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

}
