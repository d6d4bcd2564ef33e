/*
 * Shows a looping, auto-advancing carousel of banners, each an image or a muted video, with a row
 * of indicator dots over it. init reads dot shape, colors, sizes, position and timing from the
 * layout style. setViewUrls then builds the page views, duplicating one or two banners to four,
 * and gives them to an adapter that reports Integer.MAX_VALUE pages. The pager starts near the
 * middle so the user can swipe either way. A self-reposting Handler message advances one page per
 * autoPlayDuration and pauses while the layout is touched or its window is hidden. Each page
 * position is reduced modulo the banner count to choose the lit dot and the index passed to
 * OnPagerSelectListener.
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
import android.view.ViewConfiguration;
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
import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.utils.QuanUtil;
import com.dravetia.kuangyuanapp.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LaunchBannerLayout extends RelativeLayout {
    private ViewPager pager;
    private LinearLayout indicatorContainer;
    private OnBannerItemClickListener onBannerItemClickListener;

    private int itemCount;
    /**
     * Message code for the self-reposting auto-play message. Only handleMessage and removeMessages
     * use it.
     */
    private int WHAT_AUTO_PLAY = 1000;
    private boolean isAutoPlay = true;
    private Drawable unSelectedDrawable;
    private Drawable selectedDrawable;
    private int selectedIndicatorColor = Color.RED;              //选中的指示器颜色 红色
    private int unSelectedIndicatorColor = 0x88888888;           //非选中的指示器颜色  灰色
    private Shape indicatorShape = Shape.oval;                  //指示器形状 圆形
    private int picCorner = 5;
    private int selectedIndicatorHeight = 10;                 //选中的指示器 高度
    private int selectedIndicatorWidth = 10;                  //选中的指示器 宽度
    private int unSelectedIndicatorHeight = 10;               //非选中的指示器 高度
    private int unSelectedIndicatorWidth = 10;                //非选中的指示器 宽度 (圆时 高宽相同)
    private int defaultImage;                                 //默认图片
    private Position indicatorPosition = Position.centerBottom;//指示器的位置  中下
    private int autoPlayDuration = 4000;                      //自动播放间隔
    private int scrollDuration = 900;                         //滚动动画时长
    private int indicatorSpace = 0;                           //指示器间距
    private int indicatorMargin = 12;
    /**
     * Applied to the pager, the indicator row, each dot and each page view, but only when
     * setViewUrls builds them, so it must be set before that call.
     */
    public int backgroundColor = Color.TRANSPARENT;           //背景
    /**
     * Null means bannerImage is an image URL loaded with Glide. Any other value makes
     * setupImageView parse bannerImage as a drawable resource id. It is read while the page views
     * are built.
     */
    public Integer type;
    private OnPagerSelectListener listener;
    /**
     * True when exactly one banner is given. setViews then covers the pager with a touch-consuming
     * view.
     */
    boolean only_one = false;

    private enum Shape {rect, oval}

    private enum Position {centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop}

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_AUTO_PLAY) {
                // 999999999 in scrollDuration is the marker that setViewUrls sets for a single
                // banner. In that case the message is consumed without moving or reposting, so the
                // loop ends.
                if (null != pager && scrollDuration != 999999999) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    // Reposting after each step keeps the loop running until stopAutoPlay removes
                    // the pending message.
                    handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
                }
            }
            return false;
        }
    });

    public LaunchBannerLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public LaunchBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LaunchBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setAutoPlayDuration(int autoPlayDuration) {
        this.autoPlayDuration = autoPlayDuration;
    }

    /**
     * indicatorContainer is created in setViews, so setViewUrls must have run before this is
     * called.
     */
    public void setInvisible() {
        indicatorContainer.setVisibility(View.INVISIBLE);
        this.setBackgroundColor(this.backgroundColor);
    }

    public void setselfDrawable() {
        // Every dot ImageView shares these two drawable instances, so alpha 0 hides all dots at
        // once.
        selectedDrawable.setAlpha(0);
        unSelectedDrawable.setAlpha(0);
        unSelectedIndicatorColor = selectedIndicatorColor = backgroundColor;
    }

    /**
     * Attributes are read from BannerLayoutStyle. Dimensions come back in pixels, so
     * the defaults of 10 and 12 are also pixels. An unknown shape or position value keeps the
     * default oval and centerBottom.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BannerLayoutStyle, defStyle, 0);
        selectedIndicatorColor = typedArray.getColor(R.styleable.BannerLayoutStyle_selectedIndicatorColor, selectedIndicatorColor);
        unSelectedIndicatorColor = typedArray.getColor(R.styleable.BannerLayoutStyle_unSelectedIndicatorColor, unSelectedIndicatorColor);

        // The shape and position attributes hold enum ordinals. For example, 0 gives rect and 1
        // gives oval.
        int indicatorShapeInt = typedArray.getInt(R.styleable.BannerLayoutStyle_indicatorShape, Shape.oval.ordinal());
        for (Shape shape : Shape.values()) {
            if (shape.ordinal() == indicatorShapeInt) {
                indicatorShape = shape;
                break;
            }
        }
        picCorner = (int) typedArray.getDimension(R.styleable.BannerLayoutStyle_picCorner, picCorner);

        selectedIndicatorHeight = (int) typedArray.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorHeight, selectedIndicatorHeight);
        selectedIndicatorWidth = (int) typedArray.getDimension(R.styleable.BannerLayoutStyle_selectedIndicatorWidth, selectedIndicatorWidth);
        unSelectedIndicatorHeight = (int) typedArray.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorHeight, unSelectedIndicatorHeight);
        unSelectedIndicatorWidth = (int) typedArray.getDimension(R.styleable.BannerLayoutStyle_unSelectedIndicatorWidth, unSelectedIndicatorWidth);

        int position = typedArray.getInt(R.styleable.BannerLayoutStyle_indicatorPosition, Position.centerBottom.ordinal());
        for (Position p : Position.values()) {
            if (position == p.ordinal()) {
                indicatorPosition = p;
            }
        }
        indicatorSpace = (int) typedArray.getDimension(R.styleable.BannerLayoutStyle_indicatorSpace, indicatorSpace);
        indicatorMargin = (int) typedArray.getDimension(R.styleable.BannerLayoutStyle_indicatorMargin, indicatorMargin);
        autoPlayDuration = typedArray.getInt(R.styleable.BannerLayoutStyle_autoPlayDuration, autoPlayDuration);
        scrollDuration = typedArray.getInt(R.styleable.BannerLayoutStyle_scrollDuration, scrollDuration);
        isAutoPlay = typedArray.getBoolean(R.styleable.BannerLayoutStyle_isAutoPlay, isAutoPlay);
        defaultImage = typedArray.getResourceId(R.styleable.BannerLayoutStyle_defaultImage, defaultImage);

        typedArray.recycle();

        // Each dot is a LayerDrawable around a GradientDrawable whose size is set below, so a
        // WRAP_CONTENT ImageView takes that size. With the defaults, dots are 10x10 px.
        GradientDrawable unSelectedGd = new GradientDrawable();
        GradientDrawable selectedGd = new GradientDrawable();

        switch (indicatorShape) {
            case rect:
                unSelectedGd.setShape(GradientDrawable.RECTANGLE);
                selectedGd.setShape(GradientDrawable.RECTANGLE);
                break;
            case oval:
                unSelectedGd.setShape(GradientDrawable.OVAL);
                selectedGd.setShape(GradientDrawable.OVAL);
                break;
        }

        unSelectedGd.setColor(unSelectedIndicatorColor);
        unSelectedGd.setSize(unSelectedIndicatorWidth, unSelectedIndicatorHeight);
        unSelectedDrawable = new LayerDrawable(new Drawable[]{unSelectedGd});

        selectedGd.setColor(selectedIndicatorColor);
        selectedGd.setSize(selectedIndicatorWidth, selectedIndicatorHeight);
        selectedDrawable = new LayerDrawable(new Drawable[]{selectedGd});
    }

    public void setViewUrls(List<Banner> urls) {
        List<View> views = new ArrayList<>();
        // itemCount counts real banners and drives the dots and every modulo. views may hold
        // duplicates.
        itemCount = urls.size();
        // An empty list throws IllegalStateException before anything is built.
        if (itemCount < 1) {
            throw new IllegalStateException("item count not equal zero");
        } else if (itemCount < 2) {
            // Sets the single-banner marker that disables auto-play in setViews and handleMessage.
            // setSliderTransformDuration also receives this value as the scroll duration.
            scrollDuration = 999999999;
            only_one = true;
            // Four separate views of the one banner make the pages ViewPager keeps around the
            // current one (by default p-1, p and p+1) distinct View objects, since a View can have
            // only one parent. For a video banner this creates four players, all started.
            views.add(getContentView(urls.get(0), 0));
            views.add(getContentView(urls.get(0), 0));
            views.add(getContentView(urls.get(0), 0));
            views.add(getContentView(urls.get(0), 0));
        } else if (itemCount < 3) {
            // The order b0, b1, b0, b1 keeps position % 4 in step with position % 2, so the shown
            // page always matches the lit dot. For example, page 6 shows view 2, which is banner
            // 0, and lights dot 0.
            views.add(getContentView(urls.get(0), 0));
            views.add(getContentView(urls.get(1), 1));
            views.add(getContentView(urls.get(0), 0));
            views.add(getContentView(urls.get(1), 1));
        } else {
            // With three or more banners each appears once, and views.size() equals itemCount.
            int index = 0;
            for (Banner url : urls) {
                views.add(getContentView(url, index++));
            }
        }
        setViews(views, urls);
    }

    private View getContentView(Banner banner, int index) {
        // A non-empty video_url selects a video page. A null or empty one falls back to an image
        // page.
        if (null != banner.getVideo_url() && !banner.getVideo_url().isEmpty()) {
            return setupIjkVideoView(banner, index);
        } else {
            return setupImageView(banner, index);
        }
    }

    public OnBannerVideoCompleteListener onBannerVideoCompleteListener;

    public void setOnVideoComplete(OnBannerVideoCompleteListener onBannerVideoCompleteListener) {
        this.onBannerVideoCompleteListener = onBannerVideoCompleteListener;
    }

    /**
     * Holds the most recently created video view, and setVolume and isMute act on that one alone.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Shared by every video view of this layout and set only in onComplete, so the completion
     * listener fires at most once per layout instance.
     */
    private boolean isComplete = false;

    private IjkVideoView setupIjkVideoView(Banner banner, int index) {
        mIjkVideoView = new IjkVideoView(getContext());
        //使用IjkPlayer解码
        PlayerConfig mPlayerConfig = new PlayerConfig.Builder().setCustomMediaEngine(new IjkMediaEngine()).build();
        mPlayerConfig.isCache = true;
        mPlayerConfig.mAutoRotate = false;
        //使用SurfaceView
        mPlayerConfig.usingSurfaceView = true;
        mIjkVideoView.setPlayerConfig(mPlayerConfig);
        //创建控制器
        StandardVideoController controller = new StandardVideoController(getContext());
        controller.setBottomProgress(true);
        //设置视频封面
        GlideUtils.loadImage(getContext(), GlideUtils.checkUrl(banner.getDefault_video_poster()), controller.getThumb());
        mIjkVideoView.setVideoController(controller);
        mIjkVideoView.setUrl(GlideUtils.checkUrl(banner.getVideo_url()));

        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onComplete() {
                if (isComplete) {
                    return;
                }
                // If no listener is set when a video completes, the flag stays false, so a later
                // completion can still notify.
                if (onBannerVideoCompleteListener != null) {
                    isComplete = true;
                    onBannerVideoCompleteListener.onVideoComplete();
                }
            }

            @Override
            public void onInfo(int what, int extra) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {

            }


        });
        // Playback starts, and is muted, as soon as the view is built, before the pager attaches
        // it.
        mIjkVideoView.start();
        if (!mIjkVideoView.isMute()) {
            mIjkVideoView.setMute();
        }
        // Recorded so that stopVideo, startVideo and releaseVideo reach every player, not just
        // mIjkVideoView.
        videoViewList.add(mIjkVideoView);
        return mIjkVideoView;
    }

    public List<IjkVideoView> videoViewList = new ArrayList<>();


    public void releaseVideo() {
        if (videoViewList != null && videoViewList.size() > 0) {
            for (IjkVideoView v : videoViewList) {
                v.pause();
                v.release();
            }
        }
        if (pager != null) {
            pager.removeAllViews();
        }
        // Also detaches the pager, the indicator row and any single-banner touch view from this
        // layout.
        removeAllViews();
    }

    public void stopVideo() {
        if (videoViewList != null && videoViewList.size() > 0) {
            for (IjkVideoView v : videoViewList) {
                v.pause();
            }
        }
    }

    public void startVideo() {
        if (videoViewList != null && videoViewList.size() > 0) {
            for (IjkVideoView v : videoViewList) {
                v.start();
            }
        }
    }

    public void setVolume() {
        if (mIjkVideoView != null) {
            mIjkVideoView.setMute();
        }
    }


    public boolean isMute() {
        return mIjkVideoView.isMute();
    }


    private View setupImageView(Banner banner, int index) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_content, null);
        view.setBackgroundColor(Color.WHITE);
        ImageView imageView = view.findViewById(R.id.ivImg);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if(type==null){
            GlideUtils.loadImageDefault(App.app,banner.bannerImage,imageView);
        }else {
            // Integer.valueOf throws NumberFormatException when bannerImage is not a decimal
            // integer.
            imageView.setImageResource(Integer.valueOf(banner.bannerImage));
        }

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(banner.bannerTitle);

        view.setOnClickListener(v -> {
            // Taps are dropped while Utils.isFastDoubleClick() reports a repeat. Without a
            // listener, the banner is logged and routed by QuanUtil.Companion.BannerGo.
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (onBannerItemClickListener != null) {
                onBannerItemClickListener.onItemClick(banner);
            } else {
                Utils.logInfoAll("启动页", banner);
                QuanUtil.Companion.BannerGo(banner);
            }
        });
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void setViews(List<View> views, List<Banner> urls) {
        // The pager is created here, so each call of setViewUrls adds another pager and indicator
        // row to this layout.
        pager = new ViewPager(getContext());
        pager.setBackgroundColor(backgroundColor);
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(pagerParams);
        addView(pager);
        // Must follow the pager's creation, because it reads the pager's context and swaps its
        // scroller.
        setSliderTransformDuration(scrollDuration);
        setBackgroundColor(backgroundColor);

        indicatorContainer = new LinearLayout(getContext());
        indicatorContainer.setBackgroundColor(backgroundColor);
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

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
        }
        // Only the bottom margin is set, so the top positions sit flush with the top edge.
        containerParams.setMargins(0, 0, 0, indicatorMargin);
        indicatorContainer.setBackgroundColor(backgroundColor);
        addView(indicatorContainer, containerParams);

        // One dot per real banner, not per page view. For example, two banners give two dots even
        // though four views exist.
        for (int i = 0; i < itemCount; i++) {
            ImageView indicatorView = new ImageView(getContext());
            indicatorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            indicatorView.setPadding(indicatorSpace, 0, indicatorSpace, 0);
            indicatorView.setImageDrawable(unSelectedDrawable);
            indicatorView.setBackgroundColor(backgroundColor);
            indicatorContainer.addView(indicatorView);
        }

        LoopPagerAdapter adapter = new LoopPagerAdapter(views);
        pager.setAdapter(adapter);
        // With one banner, a transparent view is laid over the pager and consumes every touch. The
        // pager then cannot be swiped, and each tap, released without moving, that
        // Utils.isFastDoubleClick() lets through opens that banner.
        if (only_one) {
            ViewGroup.LayoutParams lp_only_one = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View touchView = new View(getContext());
            touchView.setBackgroundColor(Color.TRANSPARENT);
            touchView.setOnTouchListener(new OnTouchListener() {
                private float downX, downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // downX and downY are kept from ACTION_DOWN so that movement can be measured
                    // at ACTION_UP.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                    }
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // Every event other than ACTION_UP, and any UP that moved more than the touch
                    // slop on either axis, is consumed without a click.
                    if (event.getAction() != MotionEvent.ACTION_UP
                            || Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                        return true;
                    }
                    if (Utils.isFastDoubleClick()) {
                        return true;
                    }
                    if (null != urls && urls.size() > 0) {
                        if (onBannerItemClickListener != null) {
                            onBannerItemClickListener.onItemClick(urls.get(0));
                        } else {
                            Utils.logInfoAll("启动页", urls.get(0));
                            QuanUtil.Companion.BannerGo(urls.get(0));
                        }
                    }
                    return true;
                }
            });
            addView(touchView, lp_only_one);
        }

        // 1073741823 is 2^30-1, about half of the adapter's Integer.MAX_VALUE count. Subtracting
        // the remainder makes startPos a multiple of itemCount, so the first banner shows first
        // with room to swipe both ways. For example, itemCount 2 gives 1073741822, dot 0 and view
        // index 2, which is banner 0.
        int startPos = 1073741823 - 1073741823 % itemCount;
        pager.setCurrentItem(startPos);
        switchIndicator(startPos % itemCount);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (LaunchBannerLayout.this.listener != null) {
                    // The listener receives the real banner index, not the page position.
                    LaunchBannerLayout.this.listener.onSelect(position % LaunchBannerLayout.this.itemCount);
                }
                switchIndicator(position % itemCount);
            }

        });

        // Auto-play starts only when more than one banner was given.
        if (scrollDuration != 999999999) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller, so every
     * page change animates over duration milliseconds. If the field cannot be found or set, the
     * stack trace is printed and the pager keeps its own scroller. The pager must exist before
     * this runs.
     */
    public void setSliderTransformDuration(int duration) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), null, duration);
            mScroller.set(pager, scroller);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoPlay() {
        // Removing any pending message first means repeated calls never queue more than one. With
        // isAutoPlay false, no message is sent.
        stopAutoPlay();
        if (isAutoPlay) {
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window pauses the loop and showing it restarts the full delay. In
        // single-banner mode, the message started here is consumed by handleMessage without moving
        // the pager.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (isAutoPlay) {
            handler.removeMessages(WHAT_AUTO_PLAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs before any child sees the event, so every touch, including one on the
        // single-banner touch view, pauses auto-play until UP or CANCEL restarts the full delay.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * current must be a real banner index from 0 to itemCount-1. The matching dot gets the
     * selected drawable and all others get the unselected one.
     */
    private void switchIndicator(int current) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ((ImageView) indicatorContainer.getChildAt(i)).setImageDrawable(i == current ? selectedDrawable : unSelectedDrawable);
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(Banner banner);
    }

    public interface OnBannerVideoCompleteListener{
        void onVideoComplete();
    }

    public interface OnPagerSelectListener {
        void onSelect(int position);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public void setOnPagerSelectListener(OnPagerSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reports Integer.MAX_VALUE pages and maps page p to views.get(p % views.size()), reusing a
     * fixed set of View objects.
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
        public Object instantiateItem(ViewGroup container, int position) {
            if (views.size() > 0) {
                View itemView = views.get(position % views.size());
                // A view still attached from an earlier position is removed first, since adding a
                // View that already has a parent throws IllegalStateException.
                if (container.equals(itemView.getParent())) {
                    container.removeView(itemView);
                }
                itemView.setBackgroundColor(LaunchBannerLayout.this.backgroundColor);
                container.addView(itemView);
                return itemView;
            }
            // Reached only with an empty list, which setViewUrls never passes.
            return null;
        }

        /**
         * Pages stay attached when ViewPager drops them, and instantiateItem detaches a view
         * before reusing it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page View itself as
            // the key.
            return view == object;
        }
    }

    /**
     * Both startScroll overloads ignore the requested duration and use mDuration. For example,
     * setSliderTransformDuration(900) makes every page change take 900 ms.
     */
    public class FixedSpeedScroller extends Scroller {

        /**
         * The 1000 ms default applies only when the scroller is built without a duration.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            this(context, interpolator);
            mDuration = duration;
        }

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
