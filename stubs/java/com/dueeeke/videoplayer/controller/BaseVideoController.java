// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): the controller laid over a player,
// with a cover image; subclasses add their own layout through getLayoutId().
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.listener.MediaPlayerControl;

public abstract class BaseVideoController extends FrameLayout {
    /** Told when the user starts playback from this controller. */
    public interface Call {
        void play(MediaPlayerControl mediaPlayerControl);

        default void call() {
        }
    }

    public Call call;
    protected MediaPlayerControl mMediaPlayer;
    protected final ImageView mThumb;
    protected boolean mShowing = true;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int layoutId = getLayoutId();
        if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, this, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Follows the player's state (IjkVideoView.STATE_*): the cover goes away once playing. */
    public void setPlayState(int playState) {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) mThumb.setVisibility(GONE);
    }

    public ImageView getThumb() {
        return mThumb;
    }

    public void show() {
        mShowing = true;
    }

    public void hide() {
        mShowing = false;
    }

    /** Starts the player and tells call, as a tap on the play button does. */
    protected void startFromUser() {
        if (mMediaPlayer == null) return;
        mMediaPlayer.start();
        if (call != null) call.play(mMediaPlayer);
    }
}
