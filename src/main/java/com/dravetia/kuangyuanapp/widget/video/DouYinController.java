package com.dravetia.kuangyuanapp.widget.video;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Controller of the full-screen video feed: a tap pauses or resumes the video, and the play icon
 * shows while it is paused (setSelect(true)).
 */
public class DouYinController extends BaseVideoController {
    private ImageView ivPlay;

    public DouYinController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        ivPlay = new ImageView(getContext());
        ivPlay.setImageResource(android.R.drawable.ic_media_play);
        ivPlay.setVisibility(GONE);
        addView(ivPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (mMediaPlayer == null) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                setSelect(true);
            } else {
                startFromUser();
                setSelect(false);
            }
        });
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public void setSelect(boolean paused) {
        ivPlay.setVisibility(paused ? VISIBLE : GONE);
    }

    /**
     * Length of the video in milliseconds, 0 while it is not known. The player reports no length
     * (it plays no media here), so it stays 0.
     */
    public long getDuration() {
        return 0;
    }
}
