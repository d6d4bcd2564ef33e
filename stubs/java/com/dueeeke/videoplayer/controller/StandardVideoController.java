// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): the standard controller, a play
// button over the cover and a bottom bar (volume, seek bar, extra button), built in code.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * Builds its play button, bottom bar (hidden volume icon, seek bar, hidden extra button) and
 * hidden bottom progress bar in code, which is why getLayoutId returns 0 in this stub, and it has
 * no time labels, full-screen button or loading indicator. A tap on the play button pauses a
 * playing player or otherwise calls startFromUser. A tap elsewhere goes to the listener when one
 * is set, or else shows or hides the bar.
 */
public class StandardVideoController extends BaseVideoController {
    /** A tap on the video area; when set it replaces showing and hiding the bar. */
    public interface OnVideoControllerListener {
        void onClick();
    }

    public OnVideoControllerListener onVideoControllerListener;
    private ImageView mPlayButton;
    private ImageView mOfficeButton;
    private ImageView mImgVolume;
    private LinearLayout mControllerView;
    private SeekBar mSeekBar;
    private ProgressBar mBottomProgress;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        Context context = getContext();
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mControllerView = new LinearLayout(context);
        mControllerView.setGravity(Gravity.CENTER_VERTICAL);
        mImgVolume = new ImageView(context);
        mImgVolume.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        mImgVolume.setVisibility(GONE);
        mControllerView.addView(mImgVolume);
        mSeekBar = new SeekBar(context);
        mControllerView.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mOfficeButton = new ImageView(context);
        mOfficeButton.setImageResource(android.R.drawable.ic_menu_crop);
        mOfficeButton.setVisibility(GONE);
        mControllerView.addView(mOfficeButton);
        addView(mControllerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgress.setVisibility(GONE);
        addView(mBottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) mMediaPlayer.pause();
                else startFromUser();
            }
        });
        mImgVolume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(mMediaPlayer instanceof IjkVideoView)) return;
                IjkVideoView player = (IjkVideoView) mMediaPlayer;
                player.setMute();
                mImgVolume.setImageResource(player.isMute()
                        ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoControllerListener != null) onVideoControllerListener.onClick();
                else if (mShowing) hide();
                else show();
            }
        });
    }

    public void setOnVideoControllerListener(OnVideoControllerListener listener) {
        onVideoControllerListener = listener;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        mPlayButton.setVisibility(playState == IjkVideoView.STATE_PLAYING ? GONE : VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        mControllerView.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        super.hide();
        mControllerView.setVisibility(GONE);
    }

    /** Moves the seek bar (and the player) to the given position. */
    public void setSeekProgress(int progress) {
        mSeekBar.setProgress(progress);
        mBottomProgress.setProgress(progress);
        if (mMediaPlayer instanceof IjkVideoView) ((IjkVideoView) mMediaPlayer).seekTo(progress);
    }

    public int getSeekProgress() {
        return mSeekBar.getProgress();
    }

    public void setBottomProgress(boolean show) {
        mBottomProgress.setVisibility(show ? VISIBLE : GONE);
    }

    public ImageView getPlayButton() {
        return mPlayButton;
    }

    public ImageView getOfficeButton() {
        return mOfficeButton;
    }

    public View getControllerView() {
        return mControllerView;
    }

    public ImageView getImgVolume() {
        return mImgVolume;
    }
}
