/*
 * Shows a list of Banner items as an endlessly swipeable ViewPager carousel, where each page is an
 * inflated image layout or a muted IjkVideoView player with a poster and controller. setViewUrls
 * clears the video state, builds one view per banner and pads one or two banners out to four
 * views, then setViews rebuilds the pager, swaps in a fixed-duration scroller and centres the
 * pager in a virtually infinite adapter. A Handler advances one page every autoPlayDuration ms;
 * touches and window visibility stop and restart it. On each page change the previously tracked
 * video is paused and players whose URL matches the new page are started. videoViewList,
 * videoControllerList and videoViewListUrl are parallel lists indexed together by
 * mLastSelectedPosition.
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
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkMediaEngine;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.utils.QuanUtil;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告位
 * 支持自动播放、手动播放
 */
public class GoodsDetailBannerLayout extends RelativeLayout {
    /**
     * Created anew by every setViews call, so it is null until the first setViewUrls; the
     * auto-play handler checks for that.
     */
    private ViewPager pager;
    private LinearLayout indicatorContainer;

    private int defaultImage;
    /**
     * Message code for the single auto-play tick that startAutoPlay posts and stopAutoPlay
     * removes.
     */
    private int WHAT_AUTO_PLAY = 1000;
    /**
     * Number of banners, not pages: one or two banners still give four page views, and pager
     * positions are reduced modulo this value to a banner index.
     */
    private int itemCount;
    public boolean isAutoPlay = true;

    private int selectedIndicatorColor = 0xffff0000;
    private int unSelectedIndicatorColor = 0x88888888;
    private Shape indicatorShape = Shape.oval;
    private int picCorner = 5;

    private Drawable selectedDrawable;
    private Drawable unSelectedDrawable;

    private int selectedIndicatorHeight = 10;
    private int selectedIndicatorWidth = 10;
    private int unSelectedIndicatorHeight = 10;
    private int unSelectedIndicatorWidth = 10;
    private Position indicatorPosition = Position.centerBottom;
    private int autoPlayDuration = 4000;
    private int scrollDuration = 900;
    /**
     * Holds the real scroll duration while a single banner has scrollDuration parked at the
     * 999999999 sentinel, so a later multi-banner call can restore it.
     */
    private int multiScrollDuration;

    private int indicatorSpace = 0;
    private int indicatorMargin = 12;

    /**
     * Applied to the pager, the indicator container and every page as it is instantiated, so a
     * later change only reaches pages added afterwards.
     */
    public int backgroundColor = 0;

    /**
     * 视频播放
     *
     */
    private SparseBooleanArray mMuteStates = new SparseBooleanArray();
    /**
     * Index into videoViewList of the player last started, or -1 for none; it is reset by
     * setViewUrls and set to 0 when the first banner is a video.
     */
    private int mLastSelectedPosition = -1;
    /**
     * The most recently created player; setVolume and isMute act only on this one, not on every
     * video banner.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Null means bannerImage is an image URL loaded through Glide; any other value means
     * bannerImage holds a numeric drawable resource id.
     */
    public Integer type ;

    public void setAutoPlayDuration(int autoPlayDuration) {
        this.autoPlayDuration = autoPlayDuration;
    }

    /**
     * indicatorContainer is first created in setViews, so this needs a prior setViewUrls call or
     * it throws a NullPointerException.
     */
    public void setInvisible() {
        indicatorContainer.setVisibility(INVISIBLE);
        setBackgroundColor(backgroundColor);
    }

    /**
     * Hides both indicators through setAlpha(0); the color fields set here are read only in init,
     * so the drawables are not rebuilt with the new color.
     */
    public void setselfDrawable() {
        selectedDrawable.setAlpha(0);
        unSelectedDrawable.setAlpha(0);
        unSelectedIndicatorColor = selectedIndicatorColor = backgroundColor;
    }

    public GoodsDetailBannerLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public GoodsDetailBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GoodsDetailBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads styled attributes over the field defaults, then builds the selected and unselected
     * indicator drawables once from the resulting shape, colors and sizes.
     */
    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BannerLayoutStyle, defStyle, 0);

        selectedIndicatorColor = a.getColor(R.styleable.BannerLayoutStyle_selectedIndicatorColor, selectedIndicatorColor);
        unSelectedIndicatorColor = a.getColor(R.styleable.BannerLayoutStyle_unSelectedIndicatorColor, unSelectedIndicatorColor);
        // An ordinal with no matching Shape leaves the oval default in place; Position below
        // behaves the same, keeping centerBottom.
        int shapeIndex = a.getInt(R.styleable.BannerLayoutStyle_indicatorShape, Shape.oval.ordinal());
        for (Shape shape : Shape.values()) {
            if (shape.ordinal() == shapeIndex) {
                indicatorShape = shape;
                break;
            }
        }
        picCorner = (int) a.getDimension(R.styleable.BannerLayoutStyle_picCorner, picCorner);
        selectedIndicatorHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, selectedIndicatorHeight);
        selectedIndicatorWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, selectedIndicatorWidth);
        unSelectedIndicatorHeight = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight, unSelectedIndicatorHeight);
        unSelectedIndicatorWidth = (int) a.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth, unSelectedIndicatorWidth);
        int positionIndex = a.getInt(R.styleable.BannerLayoutStyle_indicatorPosition, Position.centerBottom.ordinal());
        for (Position position : Position.values()) {
            if (positionIndex == position.ordinal()) {
                indicatorPosition = position;
            }
        }
        indicatorSpace = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorSpace, indicatorSpace);
        indicatorMargin = (int) a.getDimension(R.styleable.BannerLayoutStyle_indicatorMargin, indicatorMargin);
        autoPlayDuration = a.getInt(R.styleable.BannerLayoutStyle_autoPlayDuration, autoPlayDuration);
        scrollDuration = a.getInt(R.styleable.BannerLayoutStyle_scrollDuration, scrollDuration);
        isAutoPlay = a.getBoolean(R.styleable.BannerLayoutStyle_isAutoPlay, isAutoPlay);


        defaultImage = a.getResourceId(R.styleable.BannerLayoutStyle_defaultImage, defaultImage);
        // Every attribute has already been copied into fields, so the TypedArray can be recycled
        // before the drawables are built.
        a.recycle();

        GradientDrawable unSelectedGD = new GradientDrawable();
        GradientDrawable selectedGD = new GradientDrawable();

        switch (indicatorShape) {
            case rect:
                unSelectedGD.setShape(GradientDrawable.RECTANGLE);
                selectedGD.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                unSelectedGD.setShape(GradientDrawable.OVAL);
                selectedGD.setShape(GradientDrawable.OVAL);
                break;
            default:
                break;
        }

        unSelectedGD.setColor(unSelectedIndicatorColor);
        unSelectedGD.setSize(unSelectedIndicatorWidth, unSelectedIndicatorHeight);
        // Each indicator is a GradientDrawable of the configured width and height wrapped in a
        // one-layer LayerDrawable.
        LayerDrawable unSelectedLayer = new LayerDrawable(new Drawable[]{unSelectedGD});
        unSelectedDrawable = unSelectedLayer;

        selectedGD.setColor(selectedIndicatorColor);
        selectedGD.setSize(selectedIndicatorWidth, selectedIndicatorHeight);
        LayerDrawable selectedLayer = new LayerDrawable(new Drawable[]{selectedGD});
        selectedDrawable = selectedLayer;
    }

    /**
     * Must run before setInvisible, switchIndicator or isMute can be used; it resets the video
     * lists and last-selected index before rebuilding every page.
     */
    public void setViewUrls(List<Banner> mUrls) {
        setBackgroundColor(Color.TRANSPARENT);
        mLastSelectedPosition = -1;
        videoViewList.clear();
        videoControllerList.clear();
        videoViewListUrl.clear();
        List<View> viewList = new ArrayList<>();
        itemCount = mUrls.size();
        // An empty list is rejected with IllegalStateException; a null list fails earlier on
        // size().
        if (itemCount < 1) {
            throw new IllegalStateException("item count not equal zero");
        }
        only_one = false;
        // Restores a duration parked by an earlier single-banner call; for example 900 is saved in
        // multiScrollDuration, replaced by 999999999, and put back here when two or more banners
        // arrive.
        if (scrollDuration == 999999999) {
            scrollDuration = multiScrollDuration;
        }
        // One banner is copied into four separate views, auto-play is disabled through the
        // sentinel duration, and setViews adds a touch overlay so the page acts as one clickable
        // item.
        if (itemCount < 2) {
            multiScrollDuration = scrollDuration;
            scrollDuration = 999999999;//设置一个足够大的时间
            only_one = true;
            viewList.add(getContentView(mUrls.get(0), 0));
            viewList.add(getContentView(mUrls.get(0), 0));
            viewList.add(getContentView(mUrls.get(0), 0));
            viewList.add(getContentView(mUrls.get(0), 0));
        } else if (itemCount < 3) {
            viewList.add(getContentView(mUrls.get(0), 0));
            viewList.add(getContentView(mUrls.get(1), 1));
            viewList.add(getContentView(mUrls.get(0), 0));
            viewList.add(getContentView(mUrls.get(1), 1));
        } else {
            for (int i = 0; i < mUrls.size(); i++) {
                viewList.add(getContentView(mUrls.get(i), i));
            }
        }
        setViews(viewList, mUrls);
    }

    /**
     * A banner with a null or empty video URL becomes an image page; otherwise it becomes a
     * player, and a video at position 0 is tracked as the one already playing.
     */
    private View getContentView(Banner url, int position) {

        if (url.getVideo_url() == null || url.getVideo_url().isEmpty()) {

            return setupImageView(url, position);
        } else {

            if (position == 0) {
                mLastSelectedPosition = 0;
            }
            return setupIjkVideoView(url, position);
        }
    }

    public interface OnBannerVideoCompleteListener {
        void onVideoComplete();
    }

    public OnBannerVideoCompleteListener onBannerVideoCompleteListener;

    public void setOnVideoComplete(OnBannerVideoCompleteListener onBannerVideoCompleteListener) {
        this.onBannerVideoCompleteListener = onBannerVideoCompleteListener;
    }
    /**
     * Parallel lists: entry i of each holds the player, its controller and its raw video URL, in
     * creation order and including duplicate pages.
     */
    public List<IjkVideoView> videoViewList = new ArrayList<>();
    public List<StandardVideoController> videoControllerList = new ArrayList<>();
    public List<String> videoViewListUrl = new ArrayList<>();

    /**
     * Builds a caching player that does not auto-rotate, uses a SurfaceView, shows a poster
     * thumbnail and bottom progress, starts it muted at once, and appends it to the three parallel
     * lists.
     */
    private IjkVideoView setupIjkVideoView(Banner banner, int position) {

        mIjkVideoView = new IjkVideoView(getContext());
        PlayerConfig config = new PlayerConfig.Builder()
                .setCustomMediaEngine(new IjkMediaEngine())
                .build();
        config.isCache=true;
        config.mAutoRotate=false;
        config.usingSurfaceView = true;
        mIjkVideoView.setPlayerConfig(config);

        StandardVideoController controller = new StandardVideoController(getContext());

        controller.setBottomProgress(true);
        controller.getImgVolume().setVisibility(View.VISIBLE);
        String videoImg = (GlideUtils.checkUrl(banner.getDefault_video_poster()));
        GlideUtils.loadImage(getContext(),videoImg,controller.getThumb());
        mIjkVideoView.setVideoController(controller); //设置控制器
        mIjkVideoView.setUrl(GlideUtils.checkUrl(banner.getVideo_url()));
        // Controller clicks are dropped when Utils.isFastDoubleClick reports a repeat; otherwise
        // they go to the item listener or, with none set, to QuanUtil's banner navigation.
        controller.onVideoControllerListener = () -> {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (onBannerItemClickListener != null) {
                onBannerItemClickListener.onItemClick(banner);
            } else {
                QuanUtil.Companion.BannerGo(banner);
            }
        };
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {
            }

            @Override
            public void onPrepared() {
            }

            // When any player completes, every player in the list is started again, so the banner
            // videos keep looping.
            @Override
            public void onComplete() {
                if (videoViewList.size() >0){
                    for (int i =0;i<videoViewList.size();i++){
                        videoViewList.get(i).start();
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onInfo(int i, int i1) {

            }

        });

        // Playback begins as soon as the view is built, even off screen, and the player is muted
        // unless it already reports muted.
        mIjkVideoView.start();
        if (!mIjkVideoView.isMute()) {
            mIjkVideoView.setMute();
        }

        videoViewList.add(mIjkVideoView);
        videoControllerList.add(controller);
        videoViewListUrl.add(banner.getVideo_url());
        return mIjkVideoView;
    }


    /**
     * Pauses and releases every player, then detaches the pager's pages and all children of this
     * layout; the lists keep their references until the next setViewUrls.
     */
    public void releaseVideo() {
        if (videoViewList != null && videoViewList.size() > 0) {
            for (IjkVideoView ijkVideoView : videoViewList) {
                ijkVideoView.pause();
                ijkVideoView.release();
            }
        }
        if (pager!=null){ pager.removeAllViews();}
        this.removeAllViews();
    }

    /**
     * 1、关闭视频
     */
    public void stopVideo() {
        if (videoViewList != null && !videoViewList.isEmpty()) {
            for (IjkVideoView ijkVideoView : videoViewList) {
                ijkVideoView.pause();
            }
        }
    }

    /**
     * 2、开启视频
     */
    public void startVideo() {
        if (videoViewList != null && !videoViewList.isEmpty()) {
            for (IjkVideoView ijkVideoView : videoViewList) {
                ijkVideoView.start();
            }
        }
    }

    /**
     * 3、点击静音
     */
    public void setVolume() {
        // setMute is called on the most recent player only; what it toggles is up to IjkVideoView.
        if (mIjkVideoView != null) {
            mIjkVideoView.setMute();
        }
    }

    /** 4、是否静音 */
    public boolean isMute() {
        // Throws a NullPointerException if no video banner has been built yet.
        return mIjkVideoView.isMute();
    }

    /**
     * Inflates layout_banner_content with a transparent background and FIT_XY image, fills the
     * image and title, and routes clicks to the item listener or, with none set, logs the banner
     * and opens it through QuanUtil.
     */
    private View setupImageView(Banner banner, int position) {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_content, null);
        inflate.setBackgroundColor(Color.TRANSPARENT);
        ImageView imageView = inflate.findViewById(R.id.ivImg);

        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A radis other than -1 is read as dp and converted to pixels against the current activity
        // before loading the image with rounded corners.
        if (type==null) {
            if (radis != -1) {
                GlideUtils.loadImageCorner(this.getContext(), banner.bannerImage, imageView,Utils.dip2px(ActivityManager.getActivityManager().currentActivity(),radis));
            } else {
                GlideUtils.loadImage(this.getContext(), banner.bannerImage, imageView);
            }
        }else {
            // Integer.valueOf throws NumberFormatException when bannerImage is not a decimal
            // number.
            imageView.setImageResource(Integer.valueOf(banner.bannerImage));//上下引导页资源
        }
        TextView tvTitle=(TextView) inflate.findViewById(R.id.tvTitle);
        tvTitle.setText(banner.bannerTitle);
        inflate.setOnClickListener(v -> {
            if (onBannerItemClickListener != null) {
                onBannerItemClickListener.onItemClick(banner);
            } else {
                Utils.logInfoAll("广告位", banner);
                QuanUtil.Companion.BannerGo(banner);
            }
        });
        return inflate;
    }

    /**
     * Corner radius in dp for URL images; -1 means plain loading with no corners.
     */
    public int radis = -1;

    /**
     * True only while the current list has a single banner; it decides whether setViews adds the
     * touch overlay.
     */
    boolean only_one = false;

    /**
     * Replaces all children with a new pager and an indicator container, installs the looping
     * adapter, centres the pager, hooks page-change handling and then starts or stops auto-play
     * according to the sentinel.
     */
    private void setViews(List<View> imageViews, List<Banner> urls) {
        removeAllViews();
        pager = new ViewPager(getContext());

        pager.setBackgroundColor(backgroundColor);
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(pagerParams);
        addView(pager);
        // The pager exists by now, which setSliderTransformDuration needs because it builds the
        // scroller from pager's context.
        setSliderTransformDuration(scrollDuration);
        setBackgroundColor(backgroundColor);
        indicatorContainer = new LinearLayout(getContext());

        indicatorContainer.setBackgroundColor(backgroundColor);
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams containerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (indicatorPosition) {
            case centerBottom:
                containerParams.addRule(CENTER_HORIZONTAL);
                containerParams.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case centerTop:
                containerParams.addRule(CENTER_HORIZONTAL);
                containerParams.addRule(ALIGN_PARENT_TOP);
                break;
            case leftBottom:
                containerParams.addRule(ALIGN_PARENT_LEFT);
                containerParams.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case leftTop:
                containerParams.addRule(ALIGN_PARENT_LEFT);
                containerParams.addRule(ALIGN_PARENT_TOP);
                break;
            case rightBottom:
                containerParams.addRule(ALIGN_PARENT_RIGHT);
                containerParams.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case rightTop:
                containerParams.addRule(ALIGN_PARENT_RIGHT);
                containerParams.addRule(ALIGN_PARENT_TOP);
                break;
            default:
                break;
        }
        containerParams.setMargins(0, 0, 0, indicatorMargin);

        indicatorContainer.setBackgroundColor(backgroundColor);

        LoopPagerAdapter pagerAdapter = new LoopPagerAdapter(imageViews);
        pager.setAdapter(pagerAdapter);
        // The transparent full-size overlay is added after the pager, so it sits on top and
        // consumes every touch by returning true; each touch event that passes the
        // fast-double-click filter opens the first banner.
        if (only_one) {
            ViewGroup.LayoutParams v_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = new View(getContext());
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (Utils.isFastDoubleClick()) {
                        return true;
                    }
                    if (urls != null && urls.size() > 0) {
                        if (onBannerItemClickListener != null) {
                            onBannerItemClickListener.onItemClick(urls.get(0));
                        } else {
                            //日志
                            Utils.logInfoAll("启动页", urls.get(0));
                            QuanUtil.Companion.BannerGo(urls.get(0));
                        }
                    }
                    return true;
                }
            });
            this.addView(view, v_params);
        }
        // Picks a start near the middle that is a multiple of itemCount so it maps to banner 0:
        // MAX_VALUE / 2 is 1073741823, and with four banners 1073741823 % 4 = 3 gives 1073741820,
        // which is 0 modulo 4.
        final int centerItem = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % itemCount);
        pager.setCurrentItem(centerItem);
        switchIndicator(centerItem % itemCount);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reduces the huge pager position to a banner index, for example position
                // 1073741821 with four banners gives 1.
                int newPosition = position % itemCount;
                if (listener != null) {
                    listener.onSelect(newPosition);
                }
                // Skipped entirely when no video banner exists; otherwise the tracked player is
                // paused, its volume icon reset to off, and setVolume called on it.
                if (mIjkVideoView != null && !videoViewList.isEmpty() && !videoViewListUrl.isEmpty()) {
                    if (mLastSelectedPosition != -1 ) {
                        // 停止上一个播放
                        IjkVideoView ijkVideoView_last = videoViewList.get(mLastSelectedPosition);
                        StandardVideoController standardVideoController_volume = videoControllerList.get(mLastSelectedPosition);
                        standardVideoController_volume.getImgVolume().setImageResource(R.mipmap.icon_volume_off);
                        ijkVideoView_last.pause();//暂停
                        ijkVideoView_last.setVolume();//隐藏声音

                    }
                    // Matches by URL rather than position because duplicate pages create several
                    // players for one banner; every match is started and the last matching index
                    // is kept.
                    String video_url = urls.get(newPosition).video_url;
                    if (video_url!=null&&!video_url.isEmpty()){
                        for (int i = 0; i < videoViewListUrl.size(); i++) {//遍历所有播放地址
                            if (video_url.equals(videoViewListUrl.get(i))){//如果URL相同
                                // 启动当前的
                                videoViewList.get(i).start();
                                mLastSelectedPosition = i;
                            }
                        }
                    }
                }

                switchIndicator(newPosition);
            }
        });
        // The sentinel duration means a single banner, which never auto-advances.
        if (scrollDuration != 999999999) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Replaces ViewPager's private mScroller by reflection so every page scroll takes period ms;
     * if the field lookup or assignment fails, the stack trace is printed and the default scroller
     * stays.
     */
    public void setSliderTransformDuration(int period) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), null, period);
            mScroller.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removing the pending tick first keeps at most one tick queued, so repeated calls restart the
     * full delay instead of stacking pages.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        if (isAutoPlay) {
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
        }
    }

    /**
     * Stops ticking while the window is hidden and resumes when it is shown again; a tick posted
     * before any pager exists is ignored by the handler.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Pending ticks are removed whatever isAutoPlay holds.
     */
    public void stopAutoPlay() {
        handler.removeMessages(WHAT_AUTO_PLAY);
    }

    /**
     * A finger down stops the timer, and lifting or cancelling restarts it, so the next
     * auto-advance comes a full autoPlayDuration after release; the event is always passed on
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gives the child at position the selected drawable and every other child the unselected one;
     * with no children it does nothing.
     */
    private void switchIndicator(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView indicator = (ImageView) indicatorContainer.getChildAt(i);
            indicator.setImageDrawable(i == position ? selectedDrawable : unSelectedDrawable);
        }
    }

    /**
     * Built with the Looper of the thread that constructs the view; each tick smooth-scrolls one
     * page forward and schedules the next tick.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A null pager or the single-banner sentinel ends the chain, since no new tick is
            // posted.
            if (msg.what == WHAT_AUTO_PLAY && pager != null  && scrollDuration != 999999999) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
                return false;
            }
            return false;
        }

    });

    public interface OnBannerItemClickListener {
        void onItemClick(Banner banner);
    }

    private OnBannerItemClickListener onBannerItemClickListener;

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    /**
     * 页面被选中
     */
    private OnPagerSelectListener listener;

    public void setOnPagerSelectListener(OnPagerSelectListener listener) {
        this.listener = listener;
    }

    private boolean isComplete = false;

    public interface OnPagerSelectListener {
        void onSelect(int position);
    }

    /**
     * 指示器的显示位置
     */
    private enum Position {
        centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop;
    }

    /**
     * 指示器的形状
     */
    private enum Shape {
        rect, oval
    }


    /**
     * Every scroll it starts uses mDuration, whatever duration ViewPager asks for.
     */
    public class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * The chained constructor runs the field initializer, setting 1000, before this body
         * assigns the requested duration.
         */
        public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            mDuration = duration;
        }

        private int mDuration = 1000;

        /**
         * The requested duration is ignored in favour of mDuration.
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

    /**
     * Reports Integer.MAX_VALUE pages over a short view list, so pager position p shows
     * views.get(p % views.size()) and swiping is effectively endless in both directions from the
     * centre.
     */
    public class LoopPagerAdapter extends PagerAdapter {

        private List<View> views;

        public LoopPagerAdapter(List<View> views) {
            super();
            this.views = views;
        }

        /**
         * Pages are left attached when they scroll away; instantiateItem detaches a view itself
         * before reusing it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Returns the view itself as the page key, matching isViewFromObject's identity check, or
         * null when the list is empty.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (views.size() > 0) {
                View view = views.get(position % views.size());
                // A view can have only one parent, so a copy still attached from earlier is
                // removed before it is added again.
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                view.setBackgroundColor(backgroundColor);
                container.addView(view);
                return view;
            }
            return null;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
    }
}
