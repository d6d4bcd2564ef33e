// Stand-in for the DKVideoPlayer 2.x fork (not served by any registry): a player view that decodes and
// shows nothing. It keeps the state the app sets and reads (url, playing/paused, mute, full screen,
// floating) and tells its listener and controller about each change.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.VideoListener;

/**
 * Decodes and renders nothing, unlike a real player view. With a url, start sets the prepared
 * flag, calls onPrepared at once rather than after an asynchronous prepare, and goes straight to
 * STATE_PLAYING. seekTo, mute, scale and full screen only record values. Each state change goes
 * through setState, which tells the controller first and then the listener.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String mUrl;
    private PlayerConfig mPlayerConfig = new PlayerConfig();
    private BaseVideoController mController;
    private VideoListener mListener;
    private int mState = STATE_IDLE;
    private boolean mPrepared;
    private boolean mMute;
    private boolean mFullScreen;
    private int mScreenScale;
    private long mPosition;
    private FrameLayout mFloatView;
    private ViewGroup mHomeParent;
    private int mHomeIndex;
    private ViewGroup.LayoutParams mHomeParams;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
        mPrepared = false;
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) removeView(mController);
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public BaseVideoController getController() {
        return mController;
    }

    public void setVideoListener(VideoListener listener) {
        mListener = listener;
    }

    /** Without a url the start fails (STATE_ERROR); otherwise the first start prepares, then plays. */
    @Override
    public void start() {
        if (TextUtils.isEmpty(mUrl)) {
            setState(STATE_ERROR);
            if (mListener != null) mListener.onError();
            return;
        }
        if (!mPrepared) {
            mPrepared = true;
            if (mListener != null) mListener.onPrepared();
        }
        setState(STATE_PLAYING);
    }

    @Override
    public void pause() {
        if (mState == STATE_PLAYING) setState(STATE_PAUSED);
    }

    public void resume() {
        if (mState == STATE_PAUSED) setState(STATE_PLAYING);
    }

    public void release() {
        stopFloat();
        mPrepared = false;
        mPosition = 0;
        setState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public void seekTo(long position) {
        mPosition = position;
    }

    /** Switches the sound off, or on again. */
    public void setMute() {
        mMute = !mMute;
    }

    public boolean isMute() {
        return mMute;
    }

    /** Silences the player. */
    public void setVolume() {
        mMute = true;
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
    }

    public void rotateScreen() {
        mFullScreen = !mFullScreen;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void stopFullScreen() {
        mFullScreen = false;
    }

    public void setCornerRadius(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** The container the player moves into while floating (null forgets it). */
    public void setUpFloatView(FrameLayout floatView) {
        mFloatView = floatView;
    }

    public void startFloat() {
        if (mFloatView == null || mHomeParent != null || !(getParent() instanceof ViewGroup)) return;
        mHomeParent = (ViewGroup) getParent();
        mHomeIndex = mHomeParent.indexOfChild(this);
        mHomeParams = getLayoutParams();
        mHomeParent.removeView(this);
        mFloatView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFloatView.setVisibility(VISIBLE);
    }

    public void stopFloat() {
        if (mHomeParent == null) return;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (mFloatView != null) mFloatView.setVisibility(GONE);
        mHomeParent.addView(this, Math.min(mHomeIndex, mHomeParent.getChildCount()), mHomeParams);
        mHomeParent = null;
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) mController.setPlayState(state);
        if (mListener != null) mListener.onPlayStateChanged(state);
    }
}
