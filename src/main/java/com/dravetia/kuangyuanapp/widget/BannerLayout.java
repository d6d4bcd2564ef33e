/*
 * Shows a looping banner carousel: a ViewPager of image pages or muted, looping video pages, with
 * a row of indicator dots and timed auto-advance. setViewUrls turns a Banner list into page views,
 * padding one or two banners with copies, then setViews rebuilds the pager, indicators, optional
 * click overlay and starting page from scratch. LoopPagerAdapter reports Integer.MAX_VALUE pages
 * and maps each page onto the views modulo their count, while itemCount maps pages to logical
 * indexes for dots and listeners. One Handler drives auto-play and jumps; touch, window visibility
 * and setViewUrls start and stop it. Every created video view is kept in videoViewList, which the
 * public video methods pause, query or release.
 */
package com.dravetia.kuangyuanapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.MediaPlayerControl;
import com.dueeeke.videoplayer.player.IjkMediaEngine;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.event.StopVideoEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.utils.QuanUtil;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Owns the pager and indicator row, which setViews creates and replaces on every call, so a
 * reference to pager taken by a caller goes stale after new data is set.
 */
public class BannerLayout extends RelativeLayout {
    /**
     * Null until the first setViews; a new ViewPager replaces it each time data is set.
     */
    public ViewPager pager;
    public Integer IndiatorColor = 0;
    /**
     * Message code for the self-rescheduling auto-advance chain; startAutoPlay and stopAutoPlay
     * add and remove only this code.
     */
    private int WHAT_AUTO_PLAY = 1000;
    /**
     * Message code for a jump to a logical index carried in msg.obj, which must be an Integer
     * because of the (int) cast.
     */
    private int WHAT_TO_PAGE = 300099;
    /**
     * When false, startAutoPlay queues nothing, so pages change only by swipe or the jump methods.
     */
    public boolean isAutoPlay = true;
    private int selectedIndicatorColor = 0;
    private int defaultImage;
    private int unSelectedIndicatorColor = 0;
    private Shape indicatorShape = Shape.rect;
    private int picCorner = 5;
    private int selectedIndicatorHeight = 10;
    private int selectedIndicatorWidth = 10;
    private int unSelectedIndicatorHeight = 10;
    private int unSelectedIndicatorWidth = 10;
    private Position indicatorPosition = Position.centerBottom;
    /**
     * Delay in milliseconds between automatic advances, and before the first one.
     */
    private int autoPlayDuration = 4000;
    /**
     * Doubles as the single-banner marker: setViewUrls sets 999999999 for one banner and 900
     * otherwise, and the handler and setViews test for that exact value to keep auto-play off. It
     * is also the duration handed to FixedSpeedScroller.
     */
    public int scrollDuration = 900;
    /**
     * Applied as left and right padding of each dot, so neighbouring dots are 2 × indicatorSpace
     * apart, 40 px at the default 20.
     */
    private int indicatorSpace = 20;
    /**
     * Used only as a bottom margin of the indicator row.
     */
    private int indicatorMargin = 20;
    /**
     * Painted behind the indicator row and each dot, and on the whole layout by setInvisible.
     */
    public int backgroundColor = 0;
    /**
     * Read only in setViews, so the default GONE hides the dots unless it is changed before data
     * is set.
     */
    public int visible = View.GONE;
    public List<IjkVideoView> videoViewList = new ArrayList<>();
    /**
     * Both drawables are shared by every dot, so changing their alpha or color changes all dots at
     * once.
     */
    private Drawable unSelectedDrawable;
    private Drawable selectedDrawable;
    /**
     * Number of logical banners, not of views; the handler, moveToPositon and the page listener
     * take page numbers modulo this value.
     */
    private int itemCount;
    private OnBannerItemClickListener onBannerItemClickListener;
    private OnPagerSelectListener listener;

    private LinearLayout indicatorContainer;
    /**
     * Built without an explicit Looper, so it runs messages on the looper of the thread that
     * constructs the layout.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == WHAT_AUTO_PLAY) {
                // The sentinel check ends the chain for one banner: no advance and no reschedule,
                // so a message queued by a touch release or window change dies here.
                if (pager != null && scrollDuration != 999999999) {
                    // There is always a next page because the adapter reports Integer.MAX_VALUE
                    // pages, and position % views.size() wraps back to the first view.
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
                }
            } else if (msg.what == WHAT_TO_PAGE) {
                if (pager != null) {
                    int position = pager.getCurrentItem();
                    // Example with itemCount 5 at page 1073741823 (logical 3): target 1 gives
                    // index 2, src 1073741821, and the jump lands on 1073741826, logical 1; target
                    // 4 gives index −1 and lands on 1073741824, logical 4.
                    int reality = position % itemCount;
                    int index = reality - (int) msg.obj;
                    if (index > 0) {
                        int src = position - Math.abs(index);
                        // Adding itemCount moves the backward result one full cycle ahead with the
                        // same logical index; since index is below itemCount, the new page is
                        // always after the current one.
                        pager.setCurrentItem(src + itemCount, false);
                    } else {
                        int src = position + Math.abs(index);
                        pager.setCurrentItem(src, false);
                    }
                }
            }
            return false;
        }
    });

    /**
     * All three constructors read styled attributes through init; this one passes null attributes,
     * so only the field defaults apply.
     */
    public BannerLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * True only after setViewUrls received exactly one banner; setViews uses it to decide on the
     * click overlay.
     */
    boolean only_one = false;

    /**
     * Takes effect on every dot at once, since all indicator ImageViews share the two drawables.
     * The casts rely on init having wrapped each GradientDrawable as layer 0 of a LayerDrawable,
     * and null arguments fail when unboxed.
     */
    public void setIndicatiorColor(Integer selected, Integer unselect) {
        // The stored colors change and the indicator drawables built in init are recolored.
        selectedIndicatorColor = selected;
        unSelectedIndicatorColor = unselect;
        ((GradientDrawable) ((LayerDrawable) selectedDrawable).getDrawable(0)).setColor(selectedIndicatorColor);
        ((GradientDrawable) ((LayerDrawable) unSelectedDrawable).getDrawable(0)).setColor(unSelectedIndicatorColor);
    }

    /**
     * Pauses and releases every tracked video, then detaches all pager pages and every child of
     * this layout, pager and indicator row included; nothing shows until setViewUrls runs again.
     */
    public void releaseVideo() {
        if (videoViewList != null && videoViewList.size() > 0) {
            for (IjkVideoView videoView : videoViewList) {
                videoView.pause();
                videoView.release();
            }
        }
        if (pager != null) {
            pager.removeAllViews();
        }
        removeAllViews();
    }

    /**
     * True as soon as any tracked video reports playing; an empty list gives false.
     */
    public boolean isPlaying() {
        boolean is;
        if (videoViewList != null && !videoViewList.isEmpty()) {
            for (IjkVideoView videoView : videoViewList) {
                is = videoView.isPlaying();
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first playing video in creation order, or null when none plays or none exists.
     */
    public @Nullable
    IjkVideoView currentPlayingVideoView() {
        boolean is;
        if (videoViewList != null && !videoViewList.isEmpty()) {
            for (IjkVideoView videoView : videoViewList) {
                is = videoView.isPlaying();
                if (is) {
                    return videoView;
                }
            }
        }
        return null;
    }

    /**
     * Pauses every tracked video except the one passed, compared by reference, and shows each
     * paused video's controller. A player that is not one of the tracked views leaves all of them
     * paused.
     */
    public void stoprealVideo(MediaPlayerControl player) {
        if (videoViewList != null && videoViewList.size() > 0) {
            for (IjkVideoView videoView : videoViewList) {
                if (videoView == player) {
                    continue;
                }
                videoView.getController().show();
                videoView.pause();
            }

        }
    }

    /**
     * Jumps without animation to the page near the current one that shows logical index position,
     * which must be non-null because it is unboxed when the runnable runs. Posting defers the work
     * to the handler's looper. Unlike the WHAT_TO_PAGE branch, a backward difference goes to a
     * lower page.
     */
    public void moveToPositon(Integer position) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pager != null) {
                    int current = pager.getCurrentItem();
                    int reality = current % itemCount;
                    // Example with itemCount 4 at page 1073741820 (logical 0): position 2 gives
                    // index −2 and page 1073741822; from logical 3, position 0 gives index 3 and
                    // moves back three pages.
                    int index = reality - position.intValue();
                    if (index > 0) {
                        int src = current - Math.abs(index);

                        pager.setCurrentItem(src, false);
                    } else {
                        int src = current + Math.abs(index);
                        pager.setCurrentItem(src, false);
                    }
                }

            }
        });

    }

    /**
     * Pauses every tracked video without touching their controllers; an empty list does nothing.
     */
    public void stopVideo() {
        for (IjkVideoView ijkVideoView : videoViewList) {
            ijkVideoView.pause();
        }
    }

    /**
     * Needs a prior setViews, since indicatorContainer is null before it. INVISIBLE keeps the
     * row's layout space.
     */
    public void setInvisible() {
        indicatorContainer.setVisibility(INVISIBLE);
        setBackgroundColor(backgroundColor);

    }

    /**
     * Alpha 0 hides every dot, because all dots draw these two shared drawables.
     */
    public void setselfDrawable() {
        selectedDrawable.setAlpha(0);
        unSelectedDrawable.setAlpha(0);
        selectedIndicatorColor = backgroundColor;
        unSelectedIndicatorColor = backgroundColor;

    }

    /**
     * Reads styled attributes with the current field values as fallbacks, so the defaults live in
     * the field initializers, then builds the two indicator drawables from the result.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BannerLayoutStyle, defStyle, 0);
        selectedIndicatorColor = a.getColor(R.styleable.BannerLayoutStyle_selectedIndicatorColor, this.selectedIndicatorColor);
        unSelectedIndicatorColor = a.getColor(R.styleable.BannerLayoutStyle_unSelectedIndicatorColor, this.unSelectedIndicatorColor);
        // The integer attribute is matched to an enum ordinal; an unmatched value leaves the rect
        // default.
        int indicatorShapeIndex = a.getInt(R.styleable.BannerLayoutStyle_indicatorShape, Shape.rect.ordinal());
        for (Shape value : Shape.values()) {
            if (value.ordinal() == indicatorShapeIndex) {
                indicatorShape = value;
                break;
            }
        }
        // getDimension returns pixels as a float and the cast truncates, so 10.7 becomes 10.
        picCorner = (int) a.getDimension(R.styleable.BannerLayoutStyle_picCorner, picCorner);

        selectedIndicatorHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, this.selectedIndicatorHeight);
        selectedIndicatorWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, this.selectedIndicatorWidth);
        unSelectedIndicatorHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight, this.unSelectedIndicatorHeight);
        unSelectedIndicatorWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth, this.unSelectedIndicatorWidth);
        // Same ordinal matching as the shape; an unmatched value keeps centerBottom.
        int positionIndex = a.getInt(R.styleable.BannerLayoutStyle_indicatorPosition, Position.centerBottom.ordinal());
        for (Position position : Position.values()) {
            if (positionIndex == position.ordinal()) {
                indicatorPosition = position;
            }
        }
        indicatorSpace = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorSpace, this.indicatorSpace);
        indicatorMargin = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorMargin, this.indicatorMargin);
        autoPlayDuration = a.getInt(R.styleable.BannerLayoutStyle_autoPlayDuration, autoPlayDuration);
        scrollDuration = a.getInt(R.styleable.BannerLayoutStyle_scrollDuration, scrollDuration);
        isAutoPlay = a.getBoolean(R.styleable.BannerLayoutStyle_isAutoPlay, isAutoPlay);
        defaultImage = a.getResourceId(R.styleable.BannerLayoutStyle_defaultImage, defaultImage);


        // Must come after the last read; the TypedArray may not be used once recycled.
        a.recycle();


        GradientDrawable unSelectedGD = new GradientDrawable();

        unSelectedGD.setCornerRadius(0x00000010);
        GradientDrawable selectedGD = new GradientDrawable();

        selectedGD.setCornerRadius(0x00000010);
        switch (indicatorShape) {
            case rect:
                unSelectedGD.setShape(GradientDrawable.RECTANGLE);
                selectedGD.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                unSelectedGD.setShape(GradientDrawable.OVAL);
                selectedGD.setShape(GradientDrawable.OVAL);
                break;
        }
        // setSize gives each dot its intrinsic size, which the WRAP_CONTENT ImageViews in setViews
        // take on, plus their padding.
        unSelectedGD.setColor(unSelectedIndicatorColor);
        unSelectedGD.setSize(unSelectedIndicatorWidth, unSelectedIndicatorHeight);
        // Each shape becomes layer 0 of a LayerDrawable; setIndicatiorColor reaches it again
        // through getDrawable(0).
        unSelectedDrawable = new LayerDrawable(new Drawable[]{unSelectedGD});

        selectedGD.setColor(selectedIndicatorColor);
        selectedGD.setSize(selectedIndicatorWidth, selectedIndicatorHeight);
        selectedDrawable = new LayerDrawable(new Drawable[]{selectedGD});
    }


    /**
     * Builds one view per page for urlList and hands them to setViews. An empty list throws
     * IllegalStateException, after the background and itemCount (now 0) have already been set.
     */
    public void setViewUrls(List<Banner> urlList) {
        setBackgroundColor(Color.TRANSPARENT);
        List<View> views = new ArrayList<>();
        itemCount = urlList.size();
        if (itemCount < 1) {
            throw new IllegalStateException("item count not equal zero");
        } else if (itemCount < 2) {
            // One banner: the sentinel disables auto-play, and three separate views of the same
            // banner let the current page and both neighbours use distinct View objects, since a
            // View can have only one parent. A video banner therefore creates and starts three
            // players.
            scrollDuration = 999999999;
            views.add(getContentView(urlList.get(0), 0));
            views.add(getContentView(urlList.get(0), 0));
            views.add(getContentView(urlList.get(0), 0));
            only_one = true;
            stopAutoPlay();
        } else if (itemCount < 3) {
            // Two banners become four views in the order 0,1,0,1, so neighbours still map to
            // distinct views and position % 4 reduced modulo 2 always equals position % 2, the
            // logical index.
            views.add(getContentView(urlList.get(0), 0));
            views.add(getContentView(urlList.get(1), 1));
            views.add(getContentView(urlList.get(0), 0));
            views.add(getContentView(urlList.get(1), 1));
            only_one = false;
            scrollDuration = 900;
            // setViews calls startAutoPlay again; because it clears pending messages first, only
            // one auto-play message stays queued.
            startAutoPlay();


        } else {

            // Three or more banners get one view each, so views.size() equals itemCount.
            for (int i = 0; i < urlList.size(); i++) {
                views.add(getContentView(urlList.get(i), i));
            }
            only_one = false;
            scrollDuration = 900;
            startAutoPlay();

        }

        setViews(views, urlList);
    }

    /**
     * Same as setViewUrls(List) except the seek position is stored first, because video pages read
     * vpPicSeekProgress while they are created below.
     */
    public void setViewUrls(List<Banner> urlList, int vpPicSeekProgress) {
        this.vpPicSeekProgress = vpPicSeekProgress;
        setBackgroundColor(Color.TRANSPARENT);
        List<View> views = new ArrayList<>();
        itemCount = urlList.size();
        if (itemCount < 1) {
            throw new IllegalStateException("item count not equal zero");
        } else if (itemCount < 2) {
            scrollDuration = 999999999;
            views.add(getContentView(urlList.get(0), 0));
            views.add(getContentView(urlList.get(0), 0));
            views.add(getContentView(urlList.get(0), 0));
            only_one = true;
            stopAutoPlay();
        } else if (itemCount < 3) {
            views.add(getContentView(urlList.get(0), 0));
            views.add(getContentView(urlList.get(1), 1));
            views.add(getContentView(urlList.get(0), 0));
            views.add(getContentView(urlList.get(1), 1));
            only_one = false;
            scrollDuration = 900;
            startAutoPlay();


        } else {

            for (int i = 0; i < urlList.size(); i++) {
                views.add(getContentView(urlList.get(i), i));
            }
            only_one = false;
            scrollDuration = 900;
            startAutoPlay();

        }

        setViews(views, urlList);
    }

    /**
     * Like setupImageView, but first sets the view and image backgrounds from the draw resource,
     * which the following setBackgroundColor calls replace, and scales with FIT_CENTER instead of
     * FIT_XY.
     */
    private View getContentView(final Banner url, final int pos, Integer draw) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_content, null);
        view.setBackground(getContext().getDrawable(draw));
        view.setBackgroundColor(Color.TRANSPARENT);
        ImageView iv = view.findViewById(R.id.ivImg);
        iv.setBackground(getContext().getDrawable(draw));
        iv.setBackgroundColor(Color.TRANSPARENT);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With type null the URL is loaded by Glide, rounded by radis dp converted to pixels for
        // the current activity; otherwise bannerImage is parsed as a drawable resource id and a
        // non-numeric value throws NumberFormatException.
        if (type == null) {
            if (radis != -1) {
                GlideUtils.loadImageCorner(getContext(), url.bannerImage, iv, Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), radis));

            } else {
                GlideUtils.loadImage(getContext(), url.bannerImage, iv);
            }
        } else {
            iv.setImageResource(Integer.valueOf(url.bannerImage));
        }

        TextView t = view.findViewById(R.id.tvTitle);
        t.setText(url.bannerTitle);
        // The field is read at click time, so a listener set after the pages exist still takes
        // over from the default logging and QuanUtil routing.
        view.setOnClickListener(view1 -> {
            if (onBannerItemClickListener != null) {
                onBannerItemClickListener.onItemClick(url);
            } else {
                Utils.logInfoAll("广告位", url);
                QuanUtil.Companion.BannerGo(url);
            }
        });
        return view;
    }

    /**
     * Corner radius in dp for Glide-loaded images; −1 means square corners. Read while page views
     * are built, so set it before setViewUrls.
     */
    public int radis = -1;

    /**
     * Creates a muted, looping video page that starts playing at once and is added to
     * videoViewList. mIjkVideoView and standardVideoController are overwritten on each call, so
     * setSeekBar and getSeekBarProgress act on the most recently created video.
     */
    private IjkVideoView setupIjkVideoView(Banner url, final int pos) {
        mIjkVideoView = new IjkVideoView(getContext());
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .setCustomMediaEngine(new IjkMediaEngine())
                .build();
        playerConfig.isCache = true;
        playerConfig.mAutoRotate = false;
        playerConfig.usingSurfaceView = true;
        mIjkVideoView.setPlayerConfig(playerConfig);
        //创建控制器
        standardVideoController = new StandardVideoController(getContext());
        // When playback is started from this controller, a StopVideoEvent carrying that player is
        // posted.
        standardVideoController.call = new BaseVideoController.Call() {
            @Override
            public void play(MediaPlayerControl self) {
                StopVideoEvent.postSelf(self);
            }
        };
        //使用自定义的封面
        GlideUtils.loadImage(getContext(), GlideUtils.checkUrl(url.videoItem.thumb), standardVideoController.getThumb());
        //设置控制器
        mIjkVideoView.setVideoController(standardVideoController);
        //设置视频地址
        mIjkVideoView.setUrl(GlideUtils.checkUrl(url.videoItem.video_url));
        //自动播放
        mIjkVideoView.start();
        // The seek runs 10 ms later through setSeekBar, which reads standardVideoController when
        // it runs, not when posted.
        if (vpPicSeekProgress > 0) {
            mIjkVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setSeekBar();

                }
            }, 10);
        }
        // Every video page starts muted.
        if (!mIjkVideoView.isMute()) {
            mIjkVideoView.setMute();
        }
        videoViewList.add(mIjkVideoView);
        return mIjkVideoView;
    }

    private IjkVideoView mIjkVideoView;
    private StandardVideoController standardVideoController;

    /**
     * Applies vpPicSeekProgress to the latest controller; before any video page exists it does
     * nothing.
     */
    public void setSeekBar() {
        if (standardVideoController != null) {
            standardVideoController.setSeekProgress(vpPicSeekProgress);
        }
    }

    /**
     * Returns 0 when no video page has been created.
     */
    public int getSeekBarProgress() {
        if (standardVideoController != null) {
            return standardVideoController.getSeekProgress();
        }
        return 0;
    }

    /**
     * A video page is made only when videoItem exists and its type is 1; every other banner
     * becomes an image page.
     */
    private View getContentView(final Banner url, final int pos) {

        if (url.videoItem != null && url.videoItem.type == 1) {
            return setupIjkVideoView(url, pos);
        }
        return setupImageView(url);
    }

    /**
     * Inflates an image page whose picture is stretched to fill it (FIT_XY), with the banner title
     * below.
     */
    private View setupImageView(Banner url) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_content, null);
        view.setBackgroundColor(Color.TRANSPARENT);
        ImageView iv = view.findViewById(R.id.ivImg);
        iv.setBackgroundColor(Color.TRANSPARENT);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        if (type == null) {
            if (radis != -1) {
                GlideUtils.loadImageCorner(getContext(), url.bannerImage, iv, Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), radis));

            } else {
                GlideUtils.loadImage(getContext(), url.bannerImage, iv);
            }
        } else {
            iv.setImageResource(Integer.valueOf(url.bannerImage));
        }
        TextView t = view.findViewById(R.id.tvTitle);
        t.setText(url.bannerTitle);
        view.setOnClickListener(view1 -> {
            if (onBannerItemClickListener != null) {
                onBannerItemClickListener.onItemClick(url);
            } else {
                Utils.logInfoAll("广告位", url);
                QuanUtil.Companion.BannerGo(url);
            }
        });
        return view;
    }

    /**
     * When null, bannerImage is treated as a URL; any other value makes image pages parse
     * bannerImage as a drawable resource id.
     */
    public Integer type;


    /**
     * Rebuilds the banner from views: drops stale videos, recreates pager and indicator row, adds
     * the single-banner overlay, selects a middle start page, then restarts or stops auto-play.
     */
    private void setViews(List<View> views, List<Banner> urls) {
        // Videos that are not among the new views are released and removed from the list; contains
        // compares by identity, since View does not override equals.
        for (Iterator<IjkVideoView> it = videoViewList.iterator(); it.hasNext(); ) {
            IjkVideoView old = it.next();
            if (!views.contains(old)) {
                old.release();
                it.remove();
            }
        }
        // Clears the old pager, indicators and overlay before new ones are added.
        this.removeAllViews();


        if (pager != null) {
            pager.removeAllViews();
        }
        pager = new ViewPager(getContext());
        pager.setBackgroundColor(Color.TRANSPARENT);
        // Index 0 puts the pager first in drawing order, so the indicator row and overlay added
        // later draw on top of it.
        addView(pager, 0);
        //设置滚动速度
        setSliderTransformDuration(scrollDuration);
        this.setBackgroundColor(Color.TRANSPARENT);
        indicatorContainer = new LinearLayout(getContext());
        indicatorContainer.setBackgroundColor(backgroundColor);
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        indicatorContainer.setVisibility(visible);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (indicatorPosition) {
            case centerBottom:
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case centerTop:
                params.addRule(CENTER_HORIZONTAL);
                params.addRule(ALIGN_PARENT_TOP);
                break;
            case leftBottom:
                params.addRule(ALIGN_PARENT_LEFT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case leftTop:
                params.addRule(ALIGN_PARENT_LEFT);
                params.addRule(ALIGN_PARENT_TOP);
                break;
            case rightBottom:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case rightTop:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_TOP);
                break;
        }
        // Only a bottom margin is set, so the top positions sit against the top edge.
        params.setMargins(0, 0, 0, indicatorMargin);
        indicatorContainer.setBackgroundColor(backgroundColor);
        addView(indicatorContainer, params);

        // One dot per logical banner, not per view, so two banners padded to four views still show
        // two dots.
        for (int i = 0; i < itemCount; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            indicator.setPadding(indicatorSpace, 0, indicatorSpace, 0);
            indicator.setImageDrawable(unSelectedDrawable);
            indicator.setBackgroundColor(backgroundColor);
            indicatorContainer.addView(indicator);
        }

        PagerAdapter adapter = new LoopPagerAdapter(views);
        pager.setAdapter(adapter);
        // Having a click listener makes the overlay clickable, so it consumes touches: with one
        // image banner the pager beneath gets no swipes and taps open the first banner, throttled
        // by Utils.isFastDoubleClick. A video banner gets no overlay, so touches reach the video
        // page.
        if (only_one && !(views.get(0) instanceof IjkVideoView)) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = new View(getContext());
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(urls.get(0));
                    } else {
                        if (urls != null && urls.size() > 0) {
                            Utils.logInfoAll("广告位", urls.get(0));

                            QuanUtil.Companion.BannerGo(urls.get(0));
                        }
                    }

                }
            });
            view.setTag("childViewTag");
            addView(view, layoutParams);
            pager.canScrollHorizontally(0);
            pager.canScrollVertically(0);
        } else {
            // Removes an earlier overlay if one can still be found under that tag.
            View tag = findViewWithTag("childViewTag");
            if (tag != null) {
                removeView(tag);
            }
        }
        // Starting near Integer.MAX_VALUE / 2 leaves about a billion pages each way, and
        // subtracting the remainder aligns to logical index 0. Example: 1073741823 with itemCount
        // 2 becomes 1073741822, view 2 of four, a copy of banner 0; with itemCount 3 it stays,
        // since 1073741823 % 3 is 0.
        int index = Integer.MAX_VALUE / 2;
        index = index - index % itemCount;
        pager.setCurrentItem(index);
        switchIndicator(index % itemCount);
        // Added after setCurrentItem, so the start page never reaches the listener; the
        // switchIndicator call above covers it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onSelect(position % itemCount);
                }
                switchIndicator(position % itemCount);
            }
        });
        if (scrollDuration != 999999999) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }

    }

    /**
     * Swaps the pager's private mScroller field by reflection for a FixedSpeedScroller, so every
     * animated page change takes duration ms. Any failure, including the NullPointerException from
     * a null pager before the first setViews, is only printed and the old scroller stays.
     */
    public void setSliderTransformDuration(int duration) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), null, duration);
            mScroller.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Seek position for new video pages; 0 or less skips the seek.
     */
    private int vpPicSeekProgress;

    // 开始滚动
    public void startAutoPlay() {
        // Clearing first means repeated calls never stack messages, and each call restarts the
        // full autoPlayDuration wait.
        stopAutoPlay();
        if (isAutoPlay) {
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rotation pauses while the window is hidden and resumes when shown; with one banner the
        // queued message is dropped by the handler's sentinel check.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    //停止滚动
    public void stopAutoPlay() {
        // Any pending auto-play message is removed, whatever isAutoPlay holds. With auto-play
        // off, no message is ever queued by startAutoPlay either.
        handler.removeMessages(WHAT_AUTO_PLAY);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down halts rotation. It resumes when the touch is released or cancelled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        // The event still reaches the children unchanged after auto-play is stopped or started.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 选择指示器时切换其Drawable
     */
    private void switchIndicator(int current) {
        // The dot at current gets the selected drawable and all others the unselected one; a
        // current outside the child range leaves every dot unselected.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView indicator = (ImageView) indicatorContainer.getChildAt(i);
            if (i == current) {
                indicator.setImageDrawable(selectedDrawable);
            } else {
                indicator.setImageDrawable(unSelectedDrawable);
            }
        }
    }

    /**
     * Replaces the default logging and QuanUtil routing for taps on pages and the overlay; passing
     * null restores it.
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener l) {
        onBannerItemClickListener = l;
    }

    /**
     * 设置轮播图片点击事件监听
     */
    public interface OnBannerItemClickListener {
        void onItemClick(Banner url);
    }

    /**
     * The listener receives the logical index, page % itemCount, on each page selection, not the
     * raw pager position.
     */
    public void setOnPagerSelectListener(OnPagerSelectListener l) {
        this.listener = l;
    }

    /**
     * 设置页面具体位置监听
     */
    public interface OnPagerSelectListener {
        void onSelect(int position);
    }

    /**
     * Ordinals are matched against the integer attribute values in init, so reordering constants
     * changes what existing layouts mean.
     */
    private enum Shape {rect, oval}

    /**
     * Same ordinal contract as Shape.
     */
    private enum Position {centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop}

    /**
     * Presents the views as an endless strip where any page number maps to views[position % size].
     * destroyItem does nothing, so views stay attached until instantiateItem detaches and re-adds
     * them.
     */
    public class LoopPagerAdapter extends PagerAdapter {


        private List<View> views;

        public LoopPagerAdapter(List<View> views) {
            this.views = views;
        }


        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (views.size() > 0) {
                // Each instantiation touches every view: at page 0 every video rewinds and starts
                // and every view turns INVISIBLE; at any other page every video rewinds, shows its
                // controller and pauses.
                for (View view : views) {
                    if (position == 0) {
                        if (view instanceof IjkVideoView) {
                            IjkVideoView ijkVideoView = (IjkVideoView) view;
                            ijkVideoView.seekTo(0);
                            ijkVideoView.start();
                        }
                        view.setVisibility(INVISIBLE);
                    } else {
                        if (view instanceof IjkVideoView) {
                            IjkVideoView ijkVideoView = (IjkVideoView) view;
                            ijkVideoView.seekTo(0);
                            ijkVideoView.getController().show();
                            ijkVideoView.pause();
                        }
                    }
                }
                // Example: page 1073741822 with four views picks views[2].
                View view = views.get(position % views.size());
                // A view still attached from an earlier page is detached first, since addView
                // throws for a child that already has a parent.
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                view.setBackgroundColor(Color.TRANSPARENT);
                container.addView(view);


                return view;

            } else {
                // With no views there is nothing to show and null is returned.
                return null;
            }
        }

        /**
         * Pages are left attached; re-attachment happens in instantiateItem.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

    }

    /**
     * One page per view, without looping. instantiateItem adds a view that has no parent; a view
     * that already has one is removed from container and not added back in the same call.
     */
    public class SinglePageAdapter extends PagerAdapter {
        private List<View> views;

        public SinglePageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return false;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position % views.size());
            if (view.getParent() != null) {
                container.removeView(view);
            } else {
                container.addView(view);
            }
            return view;
        }
    }

    /**
     * Ignores the duration ViewPager requests and scrolls for mDuration ms every time, 1000 unless
     * the three-argument constructor sets another value.
     */
    public class FixedSpeedScroller extends Scroller {
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, android.view.animation.Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, android.view.animation.Interpolator interpolator, int duration) {
            this(context, interpolator);
            mDuration = duration;
        }

        /**
         * Both startScroll overloads pass mDuration, so neither a swipe settle nor setCurrentItem
         * can choose its own speed.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

    }

}
