/*
 * Comment input for one video: it sends the typed text with the video id to the server, and on
 * success closes itself, shows a success toast and posts RefreshCommentEvent so an open comment
 * list reloads.
 */
package com.dravetia.kuangyuanapp.widget.dialog;

import android.content.Context;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostVideoDetailCommentBean;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailCommitInputDialog extends BaseCommentInputDialog {
    String id ;
    public VideoDetailCommitInputDialog(Context context, String id) {
        super(context);
        this.id = id;
    }

    /**
     * Runs only for non-empty text, since the base dialog checks first; the dialog stays open
     * until the request succeeds.
     */
    @Override
    protected void onSubmitClick(String content) {
        PostVideoDetailCommentBean videoDetailCommentBean = new PostVideoDetailCommentBean();
        videoDetailCommentBean.setContent(content);
        videoDetailCommentBean.setId(id);
        Http.getService().postVideoDetailComment(videoDetailCommentBean)
                .compose(Http.applyApp())
                .subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismiss();
                        ToastUtil.showToast(R.string.comment_success);
                        // Posted after dismiss, so the list refresh happens with this dialog
                        // already closing.
                        EventBus.getDefault().post(new RefreshCommentEvent());
                    }
                });
    }
}
