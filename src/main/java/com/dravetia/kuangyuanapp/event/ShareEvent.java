/*
 * Reports a share outcome over EventBus as an integer taskId: 1 success, 2 cancel, 3 fail, 4
 * client not installed. The static helpers log the status, build an event and post it on the
 * default bus. The PostPointBean variants also attach a point payload, which stays null otherwise.
 * A receiver calls toastSelf on the event it gets to show the message that matches the status.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.request2.PostPointBean;
import com.dravetia.kuangyuanapp.utils.LogUtil;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ShareEvent {
    /**
     * 分享
     */
    public static int share_cancel = 2;//分享取消
    public static int share_fail = 3;//分享失败
    public static int share_success = 1;//分享成功
    public static int share_fail_no_client = 4;//没有安装客户端

    /**
     * Holds one of the share_* codes; any other value makes toastSelf show nothing.
     */
    public int taskId;
    /**
     * Set only by postSharePoint and the postSuccess(PostPointBean) overload; null for all other
     * posts.
     */
    public PostPointBean postPointBean;

    public ShareEvent(int taskId) {
        this.taskId = taskId;
    }

    /**
     * The log line runs before posting, so each post is logged whether or not anything is
     * subscribed.
     */
    public static void postShare(int taskId) {
        LogUtil.d("=========分享状态:" + taskId);
        EventBus.getDefault().post(new ShareEvent(taskId));
    }

    /**
     * Like postShare, but it fills postPointBean before posting, so subscribers receive the
     * payload already set.
     */
    public static void postSharePoint(int taskId, PostPointBean postPointBean) {
        LogUtil.d("=========分享状态:" + taskId);
        ShareEvent shareEvent = new ShareEvent(taskId);
        shareEvent.postPointBean = postPointBean;
        EventBus.getDefault().post(shareEvent);
    }

    /**
     * Delegates to postShare with code 1, so the event carries no point payload.
     */
    public static void postSuccess() {
        postShare(share_success);
    }

    public static void postSuccess(PostPointBean postPointBean) {
        postSharePoint(share_success, postPointBean);
    }

    public static void postCancel() {
        postShare(share_cancel);
    }

    public static void postFail() {
        postShare(share_fail);
    }

    /**
     * Only 40009 maps to the no-client code. For example, postFail(40009) posts taskId 4, while
     * postFail(500) falls through to postFail() and posts taskId 3.
     */
    public static void postFail(int status) {
        if (status == 40009) {//没有安装客户端
            postShare(share_fail_no_client);
        } else {
            postFail();
        }
    }

    /**
     * Checks the codes in order: cancel, success, fail, then no client. Exactly one toast appears
     * for a known code, and none for any other value.
     */
    public void toastSelf() {
        if (taskId == share_cancel) {
            ToastUtil.showToast("分享取消！");
        } else if (taskId == share_success) {
            ToastUtil.showToast("分享成功！");
        } else if (taskId == share_fail) {
            ToastUtil.showToast("分享失败！");
        } else if (taskId == share_fail_no_client) {
            ToastUtil.showToast("没有安装客户端！");
        }
    }

}
