/*
 * Paged comment list dialog for one video id: a SmartRecycleView fetches pages from the server,
 * starting at page 1 with 20 per page, on both pull-to-refresh and load-more. Tapping the input
 * opens VideoDetailCommitInputDialog for the same id. That dialog's RefreshCommentEvent, received
 * while this one is registered with EventBus, triggers the list's auto refresh.
 */
package com.dravetia.kuangyuanapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.gersion.smartrecycleviewlibrary.SmartRecycleView;
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.adapters.VideoDetailCommentAdapter;
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailCommentBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoDetailCommentDialog extends BaseDialog {

    SmartRecycleView rv_common_list;

    /**
     * Video id passed to the comment adapter, to each page request and to the input dialog.
     */
    String id;

    public VideoDetailCommentDialog(Context context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_video_detail_comment;
    }

    /**
     * Only delivered between init's register call and dismiss; a newly posted comment makes the
     * list refresh itself.
     */
    @Subscribe
    public void refresh(RefreshCommentEvent event) {
        rv_common_list.setAutoRefresh(true);
    }


    @Override
    protected void init() {
        // EventBus rejects registering the same subscriber twice, so this must be balanced by the
        // unregister in the dismiss listener.
        EventBus.getDefault().register(this);

        // A Dialog keeps a single dismiss listener, so setting another later would drop this
        // unregister.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(VideoDetailCommentDialog.this);
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



        rv_common_list = findViewById(R.id.rv_common_list);
        // The page number handed to onRefresh and onLoadMore comes from the list's own paging,
        // begun at page 1 with page size 20.
        rv_common_list
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(new VideoDetailCommentAdapter(id,new ArrayList<>(), getContext()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(int page) {
                        loadData(page);
                    }

                    @Override
                    public void onLoadMore(int page) {
                        loadData(page);
                    }
                });


        findViewById(R.id.tv_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VideoDetailCommitInputDialog videoDetailCommitInputDialog = new VideoDetailCommitInputDialog(getContext(),id);
                videoDetailCommitInputDialog.show();
            }
        });
    }

    private void loadData(int page) {
        // Only onSuccess is overridden, so the list receives comments through handleData only when
        // the request succeeds.
        Http.getService().getVideoDetailComment(id,page)
                .compose(Http.applyApp())
                .subscribe(new SimpleDialogObserver<GetVideoDetailCommentBody>() {
                    @Override
                    public void onSuccess(GetVideoDetailCommentBody body) {
                        rv_common_list.handleData(body.getComments());
                    }
                });
    }


}
