/*
 * Builds the popup's views in code in onCreate: a 300 dp wide picture or video centred above a 36
 * dp close button. Only a non-empty video_url makes it a video, and only then is videoView set, so
 * the start, pause and release methods do nothing for picture popups. Tapping the content logs the
 * banner and passes it to QuanUtil.BannerGo, then dismisses; the close button just dismisses.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.utils.QuanUtil;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * The launch popup of the main screen: the popup's picture, or its video when it has one, with a
 * close button below. A tap on the picture or video opens what the popup links to (QuanUtil
 * .BannerGo). The owner starts, pauses and releases the video with the screen.
 */
public class MainAdDialog extends android.app.Dialog {
    private final GetIndexBody.BannerDataBean bannerDataBean;
    /**
     * Null for a picture popup and before onCreate, hence the null checks in the three video
     * methods.
     */
    private IjkVideoView videoView;

    public MainAdDialog(Context context, GetIndexBody.BannerDataBean bannerDataBean) {
        super(context, R.style.dialog);
        this.bannerDataBean = bannerDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int width = dp(300);
        View content;
        if (!TextUtils.isEmpty(bannerDataBean.video_url)) {
            videoView = new IjkVideoView(getContext());
            StandardVideoController controller = new StandardVideoController(getContext());
            // Falls back to default_video_poster when the popup has no poster of its own; the
            // poster is loaded into the controller's thumbnail.
            String poster = TextUtils.isEmpty(bannerDataBean.video_poster) ? bannerDataBean.default_video_poster : bannerDataBean.video_poster;
            GlideUtils.loadImage(getContext(), GlideUtils.checkUrl(poster), controller.getThumb());
            videoView.setVideoController(controller);
            videoView.setUrl(GlideUtils.checkUrl(bannerDataBean.video_url));
            // Playback starts as soon as the dialog is created, in a fixed 300 by 400 dp box.
            videoView.start();
            content = videoView;
            root.addView(content, new LinearLayout.LayoutParams(width, dp(400)));
        } else {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            // The picture's width is fixed at 300 dp, and adjustViewBounds with a wrap_content
            // height keeps its aspect ratio.
            Glide.with(getContext()).load(GlideUtils.checkUrl(bannerDataBean.photo)).into(image);
            content = image;
            root.addView(content, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        content.setOnClickListener(v -> {
            Utils.logInfoAll("首页弹窗", bannerDataBean);
            QuanUtil.Companion.BannerGo(bannerDataBean);
            // Dismissing does not release the video; the owner still has to call releaseVideo.
            dismiss();
        });
        ImageView close = new ImageView(getContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(Color.WHITE);
        close.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(36), dp(36));
        closeParams.topMargin = dp(16);
        root.addView(close, closeParams);
        // Wrap_content lets the window take the size of the content column.
        setContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    public void startVideo() {
        if (videoView != null) videoView.resume();
    }

    public void stopVideo() {
        if (videoView != null) videoView.pause();
    }

    public void releaseVideo() {
        if (videoView != null) videoView.release();
    }

    /**
     * Converts dp to px with the display density, so 300 dp at density 2 gives 600 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
