/*
 * Drives a RecyclerView over one mixed recommendation list in which each element either carries a
 * native ad object from the ad SDK or plain content fields. getItemViewType inspects each element
 * and returns a view type. onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder then sends ad elements to the per-format binders, which share bindData, and
 * sends content elements to RecommendAdapterHolder. The one piece of shared state is the element
 * list, which the data methods and both dislike callbacks change in place, each time followed by a
 * full notifyDataSetChanged. Express ads are rendered asynchronously, and their view is attached
 * to the holder only when the SDK reports a successful render.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMAdAppDownloadListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.event.LiveShowEvent;
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity;
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity;
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity;
import com.dravetia.kuangyuanapp.ui.me.SettingActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.dravetia.kuangyuanapp.utils.ScreenUtil;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.web.WebUtils;
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect;
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike;
import com.dravetia.kuangyuanapp.widget.BannerLayout;
import com.dravetia.kuangyuanapp.widget.OvalImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides the normal adapter role, this class implements IRVAdapter, so an outside refresh list
 * can replace, append and remove data through setNewData, addData, remove and getData, and can
 * reach this adapter through getAdapter.
 */
public class RecommendAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> implements IRVAdapter {
    /**
     * Ad view types take the values 0 to 7; content view types start at 91, so the two ranges
     * never collide in the switch of onCreateViewHolder.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;
    private static final int ITEM_VIEW_TYPE_VIDEO = 4;
    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;
    private static final int ITEM_VIEW_TYPE_EXPRESS_AD = 6;
    private static final int ITEM_VIEW_TYPE_VIDEO_VERTICAL = 7;
    /**
     * Content view types. They are plain instance fields rather than constants, which is why
     * onCreateViewHolder compares them in if/else inside its default branch instead of using case
     * labels.
     */
    int viewTypeNormal = 91;
    int viewTypeSmall = 92;
    int viewTypeSpecial = 93;
    int viewBanner = 94;
    private Context context;
    /**
     * This is the caller's own list object, not a copy, so every addAll, remove and clear here
     * also changes the list the caller holds.
     */
    private List<GetIndexBody.RecommendDataBean> list;
    /**
     * The base URL is passed through to RecommendAdapterHolder.setData for each normal content
     * item it binds.
     */
    private String baseUrl;

    /**
     * Removes every element equal to any element of the argument, then redraws the whole list
     * because no positions are tracked.
     */
    public void removeList(List list) {
        this.list.removeAll(list);
        notifyDataSetChanged();
    }


    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The list must be non-null and mutable, because addItems, addData, setNewData and the dislike
     * callbacks all modify it in place.
     */
    public RecommendAdapter(Context context, List<GetIndexBody.RecommendDataBean> list,String baseUrl) {

        this.context = context;
        this.list = list;
        this.baseUrl=baseUrl;

    }

    /**
     * Appends the new elements to the end of the held list and redraws everything rather than
     * notifying only the inserted range.
     */
    public void addItems(List<GetIndexBody.RecommendDataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemViewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (itemViewType) {
            case ITEM_VIEW_TYPE_GROUP_PIC_AD:
                viewHolder = new GroupAdViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, parent, false));
                return viewHolder;
            case ITEM_VIEW_TYPE_LARGE_PIC_AD:
                viewHolder = new LargeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, parent, false));
                return viewHolder;
            case ITEM_VIEW_TYPE_SMALL_PIC_AD:
                viewHolder = new SmallAdViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, parent, false));
                return viewHolder;
            case ITEM_VIEW_TYPE_VIDEO:
            case ITEM_VIEW_TYPE_VIDEO_VERTICAL:
                viewHolder = new VideoAdViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video, parent, false));
                return viewHolder;
            case ITEM_VIEW_TYPE_VERTICAL_IMG:
                viewHolder = new VerticalAdViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ad_vertical_pic, parent, false));
                return viewHolder;
            case ITEM_VIEW_TYPE_EXPRESS_AD:
                viewHolder = new ExpressViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express, parent, false));
                return viewHolder;
            default:
                // Content holders receive the adapter context as well as the view, because they
                // start activities and load images.
                if (itemViewType == viewTypeNormal) {
                    viewHolder = new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false),context);
                } else if (itemViewType == viewTypeSpecial) {
                    viewHolder = new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_banner, parent, false),context);

                } else if (itemViewType == viewBanner) {
                    viewHolder = new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_fix_position_list, parent, false),context);

                } else {
                    viewHolder = new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false),context);
                }
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GMNativeAd ttFeedAd = list.get(position).ad;
        if (ttFeedAd != null) {
            // getItemViewType never returns ITEM_VIEW_TYPE_NORMAL, so for ad elements this test
            // comes down to ttFeedAd.isReady(). An ad whose image mode matches no case gets a
            // content type, matches no case below, and so has nothing bound to its views.
            if (getItemViewType(position) == ITEM_VIEW_TYPE_NORMAL || (ttFeedAd != null && ttFeedAd.isReady())) { //普通的listView没有穿山甲广告， 或者穿山甲广告可以使用
                // 如果item为穿山甲的广告数据，SDK内部渲染
                switch (getItemViewType(position)) {
                    case ITEM_VIEW_TYPE_GROUP_PIC_AD:
                        onBindGroupAdHolder(holder, ttFeedAd);
                        break;
                    case ITEM_VIEW_TYPE_LARGE_PIC_AD:
                        onBindLargeAdHolder(holder, ttFeedAd);
                        break;
                    case ITEM_VIEW_TYPE_SMALL_PIC_AD:
                        onBindSmallAdHolder(holder, ttFeedAd);
                        break;
                    case ITEM_VIEW_TYPE_VIDEO:
                    case ITEM_VIEW_TYPE_VIDEO_VERTICAL:
                        onBindVideoAdHolder(holder, ttFeedAd);
                        break;
                    case ITEM_VIEW_TYPE_VERTICAL_IMG:
                        onBindVertialAdHolder(holder, ttFeedAd);
                        break;
                    case ITEM_VIEW_TYPE_EXPRESS_AD:
                        onBindExpressAdHolder(holder, ttFeedAd);
                        break;
                }
                // This runs after every format binder but only acts on a NormalViewHolder, so it
                // changes nothing for the other holder classes.
                onBindNormalAdHolder(holder, ttFeedAd, position, "");
            } else {
                // 广告已不可用
                onBindNormalAdHolder(holder, ttFeedAd, position, "广告已经无效，请重新请求");
            }
        } else { //不是穿山甲的广告
            // The content branch always casts the holder to RecommendAdapterHolder; that holds
            // because onCreateViewHolder creates that class for every view type of 91 and above.
            if (getItemViewType(position) == viewTypeNormal) {
                ((RecommendAdapterHolder) holder).setData(baseUrl, list.get(position));
            } else if (getItemViewType(position) == viewTypeSpecial) {
                ((RecommendAdapterHolder) holder).setAnnouncement(list.get(position));
            } else {
                // A new RecommendSmallAdapter is built on every bind, over the element's nested
                // lists, which getItemViewType has already checked to be non-empty for
                // viewTypeSmall.
                RecyclerView recyclerView = holder.itemView.findViewById(R.id.fixed_recycler);
                recyclerView.setAdapter(new RecommendSmallAdapter(context, list.get(position).lists));
            }
        }
    }

    /**
     * Shared binding for every self-rendered ad holder. It sets up dislike, attaches the click
     * listener, registers the clickable and creative views with the SDK, and then fills the title,
     * description, source, icon and call-to-action button. The context must be an Activity;
     * otherwise the casts in getDislikeDialog and registerView throw ClassCastException.
     */
    private void bindData(final View convertView, AdViewHolder existedHolder, final GMNativeAd ad, GMViewBinder viewBinder) {
        AdViewHolder adHolder = existedHolder;
        // When the ad offers dislike, the dialog object is created once per bind and opened from
        // the dislike icon's click listener.
        if (ad.hasDislike()) {
            final GMAdDislike ttAdDislike = ad.getDislikeDialog((Activity) context);
            adHolder.mDislike.setVisibility(View.VISIBLE);
            adHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ttAdDislike.showDislikeDialog();
                    ttAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value) {
                            // Removes only the first element holding this same ad. The loop breaks
                            // right after the removal so the for-each iterator is never advanced
                            // over a modified list, which would throw
                            // ConcurrentModificationException.
                            for (GetIndexBody.RecommendDataBean diskbean : list
                                    ) {
                                if (ad.equals(diskbean.ad)) {
                                    list.remove(diskbean);
                                    break;
                                }

                            }
                            // The removed element's position is not tracked, so the whole list is
                            // redrawn.
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                            TToast.show(context, "dislike 点击了取消");
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            });
        } else if (adHolder.mDislike != null) {
            adHolder.mDislike.setVisibility(View.GONE);
        }
        // One listener instance is shared by all self-rendered ads, so every click and impression
        // it receives produces the same toast.
        ad.setNativeAdListener(mTTNativeAdListener);
        // The whole item view and each text and icon view count as ad clicks. The instanceof chain
        // adds only the image or media view of the holder's own format, and the group format adds
        // all three of its images.
        List<View> clickView = new ArrayList<>();
        clickView.add(convertView);
        clickView.add(adHolder.mSource);
        clickView.add(adHolder.mTitle);
        clickView.add(adHolder.mDescription);
        clickView.add(adHolder.mIcon);
        if (adHolder instanceof LargeAdViewHolder) {
            clickView.add(((LargeAdViewHolder) adHolder).mLargeImage);
        } else if (adHolder instanceof SmallAdViewHolder) {
            clickView.add(((SmallAdViewHolder) adHolder).mSmallImage);
        } else if (adHolder instanceof VerticalAdViewHolder) {
            clickView.add(((VerticalAdViewHolder) adHolder).mVerticalImage);
        } else if (adHolder instanceof VideoAdViewHolder) {
            clickView.add(((VideoAdViewHolder) adHolder).videoView);
        } else if (adHolder instanceof GroupAdViewHolder) {
            clickView.add(((GroupAdViewHolder) adHolder).mGroupImage1);
            clickView.add(((GroupAdViewHolder) adHolder).mGroupImage2);
            clickView.add(((GroupAdViewHolder) adHolder).mGroupImage3);
        }
        // The call-to-action button is passed in its own list, apart from the ordinary click
        // views, so the SDK handles it as the creative action.
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(adHolder.mCreativeButton);
        ad.registerView((Activity) context, (ViewGroup) convertView, clickView, creativeViewList, viewBinder);

        adHolder.mTitle.setText(ad.getTitle());
        adHolder.mDescription.setText(ad.getDescription());
        // An empty or null source string is replaced by a fixed fallback label, so the source view
        // is never left blank.
        adHolder.mSource.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());
        String icon = ad.getIconUrl();

        // With a null icon URL no load is started, and the icon a recycled holder last showed is
        // cleared.
        if (icon != null) {
            Glide.with(context).load(icon).into(adHolder.mIcon);
        } else {
            Glide.with(context).clear(adHolder.mIcon);
            adHolder.mIcon.setImageDrawable(null);
        }
        Button btn = adHolder.mCreativeButton;
        // Interaction type 4 uses one default label and types 2 and 3 share another; in both cases
        // the label is used only when the ad's own action text is empty. Type 5 always uses a
        // fixed label. Any other value hides the button and shows a toast on every bind.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 4:
                btn.setVisibility(View.VISIBLE);
                btn.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 2:
            case 3:
                btn.setVisibility(View.VISIBLE);
                btn.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            case 5:
                btn.setVisibility(View.VISIBLE);
                btn.setText("立即拨打");
                break;
            default:
                btn.setVisibility(View.GONE);
                TToast.show(context, "交互类型异常");
        }
    }

    /**
     * Binds only when the holder really is a SmallAdViewHolder; any other holder is skipped
     * without error. The main image is loaded only when the ad provides a URL.
     */
    public void onBindSmallAdHolder(RecyclerView.ViewHolder holder, GMNativeAd ttFeedAd) {
        if (holder instanceof SmallAdViewHolder) {
            SmallAdViewHolder adHolder = (SmallAdViewHolder) holder;
            bindData(holder.itemView, adHolder, ttFeedAd, adHolder.viewBinder);
            String imgResource = ttFeedAd.getImageUrl();
            if (imgResource != null) {
                Glide.with(context).load(ttFeedAd.getImageUrl()).into(adHolder.mSmallImage);
            }
        }
    }

    /**
     * Same flow as the small format, but the image goes into the large image view.
     */
    public void onBindLargeAdHolder(RecyclerView.ViewHolder holder, GMNativeAd ttFeedAd) {
        if (holder instanceof LargeAdViewHolder) {
            LargeAdViewHolder adHolder = (LargeAdViewHolder) holder;
            bindData(holder.itemView, adHolder, ttFeedAd, adHolder.viewBinder);
            String imgResource = ttFeedAd.getImageUrl();
            if (imgResource != null) {
                Glide.with(context).load(ttFeedAd.getImageUrl()).into(adHolder.mLargeImage);
            }
        }
    }

    /**
     * The three images are loaded only when the ad lists at least three URLs; with fewer, none of
     * them are touched. For example, a list of two URLs loads nothing. Each of the first three
     * entries that is null is skipped on its own.
     */
    public void onBindGroupAdHolder(RecyclerView.ViewHolder holder, GMNativeAd ttFeedAd) {
        if (holder instanceof GroupAdViewHolder) {
            GroupAdViewHolder adHolder = (GroupAdViewHolder) holder;
            bindData(holder.itemView, adHolder, ttFeedAd, adHolder.viewBinder);
            List<String> imgResourceList = ttFeedAd.getImageList();
            if (imgResourceList != null && imgResourceList.size() >= 3) {
                String imageUrl1 = imgResourceList.get(0);
                String imageUrl2 = imgResourceList.get(1);
                String imageUrl3 = imgResourceList.get(2);
                if (imageUrl1 != null) {
                    Glide.with(context).load(imageUrl1).into(adHolder.mGroupImage1);
                }
                if (imageUrl2 != null) {
                    Glide.with(context).load(imageUrl2).into(adHolder.mGroupImage2);
                }
                if (imageUrl3 != null) {
                    Glide.with(context).load(imageUrl3).into(adHolder.mGroupImage3);
                }
            }
        }
    }

    /**
     * Listener for self-rendered ads only; express ads install their own GMNativeExpressAdListener
     * in onBindExpressAdHolder.
     */
    GMNativeAdListener mTTNativeAdListener = new GMNativeAdListener() {

        @Override
        public void onAdClick() {
            TToast.show(context, "自渲染广告被点击");
        }

        @Override
        public void onAdShow() {
            TToast.show(context, "广告展示");
        }
    };

    /**
     * The video and download listeners are installed before bindData registers the views, and all
     * of their callbacks are empty. Any exception thrown inside the try, including the Activity
     * cast in bindData, is printed, and the rest of the binding is skipped.
     */
    public void onBindVideoAdHolder(RecyclerView.ViewHolder holder, GMNativeAd ttFeedAd) {
        if (holder instanceof VideoAdViewHolder) {
            try {
                VideoAdViewHolder adHolder = (VideoAdViewHolder) holder;
                ttFeedAd.setVideoListener(new GMVideoListener() {
                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                    }

                    @Override
                    public void onVideoCompleted() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }
                });

                //设置下载状态的监听
                ttFeedAd.setAppDownloadListener(new GMAdAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadStarted() {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadProgress(long totalBytes, long currBytes, int percent, int status) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }
                });

                bindData(holder.itemView, adHolder, ttFeedAd, adHolder.viewBinder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as the small format, loading the ad's single image into the vertical image view.
     */
    public void onBindVertialAdHolder(RecyclerView.ViewHolder holder, GMNativeAd ttFeedAd) {
        if (holder instanceof VerticalAdViewHolder) {
            VerticalAdViewHolder adHolder = (VerticalAdViewHolder) holder;
            bindData(holder.itemView, adHolder, ttFeedAd, adHolder.viewBinder);
            String imgResource = ttFeedAd.getImageUrl();
            if (imgResource != null) {
                Glide.with(context).load(ttFeedAd.getImageUrl()).into(adHolder.mVerticalImage);
            }
        }
    }

    /**
     * Express ads are drawn by the SDK rather than by bindData. The dislike callback and the
     * listeners are attached first and render() is called last, so onRenderSuccess always finds
     * its listener in place. Any exception is printed and leaves the container as it was.
     */
    public void onBindExpressAdHolder(RecyclerView.ViewHolder holder, final GMNativeAd ad) {
        if (holder instanceof ExpressViewHolder) {
            final ExpressViewHolder converterViewHold = (ExpressViewHolder) holder;
            try {
                // For express ads the SDK shows its own dislike dialog, so only the callback is
                // supplied and there is no dislike icon to wire. The removal below follows the
                // same first-match-then-break rule as in bindData.
                if (ad.hasDislike()) {
                    //设置穿山甲的显示dislike弹窗逻辑，点击叉以后的回调
                    ad.setDislikeCallback((android.app.Activity) context, new GMDislikeCallback() {
                        @Override
                        public void onShow() {
                            System.out.println("");
                        }

                        @Override
                        public void onSelected(int position, String value) {
                            for (GetIndexBody.RecommendDataBean diskbean : list
                                    ) {
                                if (ad.equals(diskbean.ad)) {
                                    list.remove(diskbean);
                                    break;
                                }

                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        Log.d("fasdfasd", "onAdClick");
                    }

                    public void onAdShow() {
                        Log.d("dadfasd", "onAdShow");
                    }

                    public void onRenderFail(View view, String msg, int code) {
                        Log.d("fasdfa", "onRenderFail   code=" + code + ",msg=" + msg);
                    }

                    @Override
                    public void onRenderSuccess(float adWidth, float adHeight) {
                        // A layout without the express container gives a null field; in that case
                        // the rendered view is dropped.
                        if (null == converterViewHold.mAdContainerView) {
                            return;
                        }
                        final View expressView = ad.getExpressView();
                        int width;
                        int height;
                        // The values -1 and -2 equal the MATCH_PARENT and WRAP_CONTENT constants,
                        // so the reported size is passed through as those layout modes.
                        if (adWidth == -1 && adHeight == -2) {
                            width = FrameLayout.LayoutParams.MATCH_PARENT;
                            height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            // 按屏幕宽度等比缩放高度
                            width = UIUtils.getScreenWidth(context);
                            // The height keeps the ad's aspect ratio at full screen width,
                            // truncated to int. For example, a 1080 px screen and a reported size
                            // of 600 by 300 give 1080 * 300 / 600 = 540 px.
                            float expressVideoHeightPx = width * adHeight / adWidth;
                            height = (int) expressVideoHeightPx;
                        }
                        if (expressView != null) {
                            // A view can have only one parent, and after recycling the express
                            // view may still sit in another holder's container; without this,
                            // addView would throw IllegalStateException.
                            UIUtils.removeFromParent(expressView);
                            FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(width, height);
                            // Clears any ad view left from an earlier bind so the container holds
                            // only the current one.
                            converterViewHold.mAdContainerView.removeAllViews();
                            converterViewHold.mAdContainerView.addView(expressView, frameLayoutParam);
                        }
                    }
                });
                ad.setVideoListener(new GMVideoListener() {
                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                    }

                    @Override
                    public void onVideoCompleted() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }
                });

                ad.render();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the position and message into the idle text, and only when the holder is a
     * NormalViewHolder.
     */
    public void onBindNormalAdHolder(RecyclerView.ViewHolder holder, GMNativeAd ttFeedAd, int position, String msg) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.idle.setText("ListView item " + position + " " + msg);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GMNativeAd ad = list.get(position).ad;
        if (ad != null && ad.isExpressAd()) {
            return ITEM_VIEW_TYPE_EXPRESS_AD;
        }
        if (ad != null) {
            if (ad.getAdImageMode() == 2) {
                return ITEM_VIEW_TYPE_SMALL_PIC_AD;
            } else if (ad.getAdImageMode() == 3) {
                return ITEM_VIEW_TYPE_LARGE_PIC_AD;
            } else if (ad.getAdImageMode() == 4) {
                return ITEM_VIEW_TYPE_GROUP_PIC_AD;
            } else if (ad.getAdImageMode() == 5) {
                return ITEM_VIEW_TYPE_VIDEO;
            } else if (ad.getAdImageMode() == 16) {
                return ITEM_VIEW_TYPE_VERTICAL_IMG;
            } else if(ad.getAdImageMode()==15){
                return ITEM_VIEW_TYPE_VIDEO_VERTICAL;
            }
        }
        // A non-null special list wins even when it is empty; in that case setAnnouncement builds
        // an empty banner list. Nested lists count only when they are non-empty, and everything
        // else is normal.
        if (list.get(position).special != null) {
            return viewTypeSpecial;
        } else if (list.get(position).lists != null && !list.get(position).lists.isEmpty()) {
            return viewTypeSmall;
        } else {
            return viewTypeNormal;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List list) {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        list.remove(o);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Holder that onBindNormalAdHolder writes its idle text into.
     */
    private static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView idle;

        public NormalViewHolder(View view) {
            super(view);
            this.idle = view.findViewById(R.id.text_idle);
        }
    }

    /**
     * The container is an empty frame; onRenderSuccess places the SDK-rendered express view inside
     * it.
     */
    private static class ExpressViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mAdContainerView;

        public ExpressViewHolder(View view) {
            super(view);
            this.mAdContainerView = view.findViewById(R.id.iv_listitem_express);
        }
    }

    /**
     * Fields read by bindData for every self-rendered format. Each subclass constructor looks them
     * up in its own layout and builds a GMViewBinder whose ids match those views and the layout
     * inflated for it in onCreateViewHolder.
     */
    private static abstract class AdViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mDescription;
        TextView mSource;
        ImageView mIcon;
        ImageView mDislike;
        Button mCreativeButton;
        RelativeLayout mLogo;

        LinearLayout app_info;
        TextView app_name;
        TextView author_name;
        TextView package_size;
        TextView permissions_url;
        TextView permissions_content;
        TextView privacy_agreement;
        TextView version_name;

        /**
         * Built once per holder and passed to registerView on every bind, so ids changed in a
         * layout must also be changed in its builder.
         */
        GMViewBinder viewBinder;

        public AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for ads with image mode 3; its main image view is also registered as a click view.
     */
    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;

        public LargeAdViewHolder(View view) {
            super(view);
            this.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
            this.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
            this.mSource = view.findViewById(R.id.tv_listitem_ad_source);
            this.mLargeImage = view.findViewById(R.id.iv_listitem_image);
            this.mIcon = view.findViewById(R.id.iv_listitem_icon);
            this.mDislike = view.findViewById(R.id.iv_listitem_dislike);
            this.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
            this.mLogo = view.findViewById(R.id.tt_ad_logo);

            this.app_info = view.findViewById(R.id.app_info);
            this.app_name = view.findViewById(R.id.app_name);
            this.author_name = view.findViewById(R.id.author_name);
            this.package_size = view.findViewById(R.id.package_size);
            this.permissions_url = view.findViewById(R.id.permissions_url);
            this.permissions_content = view.findViewById(R.id.permissions_content);
            this.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            this.version_name = view.findViewById(R.id.version_name);

            // The layout id and view ids here must match the listitem_ad_large_pic file inflated
            // in onCreateViewHolder.
            viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
        }
    }

    /**
     * Holder for ads with image mode 2; it uses the same view ids as the large format inside its
     * own layout.
     */
    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;

        public SmallAdViewHolder(View view) {
            super(view);
            this.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
            this.mSource = view.findViewById(R.id.tv_listitem_ad_source);
            this.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
            this.mSmallImage = view.findViewById(R.id.iv_listitem_image);
            this.mIcon = view.findViewById(R.id.iv_listitem_icon);
            this.mDislike = view.findViewById(R.id.iv_listitem_dislike);
            this.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);

            this.app_info = view.findViewById(R.id.app_info);
            this.app_name = view.findViewById(R.id.app_name);
            this.author_name = view.findViewById(R.id.author_name);
            this.package_size = view.findViewById(R.id.package_size);
            this.permissions_url = view.findViewById(R.id.permissions_url);
            this.permissions_content = view.findViewById(R.id.permissions_content);
            this.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            this.version_name = view.findViewById(R.id.version_name);

            viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
        }
    }

    /**
     * Holder for ads with image mode 4. Image 1 is registered both as the main image and as the
     * first group image.
     */
    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;

        public GroupAdViewHolder(View view) {
            super(view);
            this.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
            this.mSource = view.findViewById(R.id.tv_listitem_ad_source);
            this.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
            this.mGroupImage1 = view.findViewById(R.id.iv_listitem_image1);
            this.mGroupImage2 = view.findViewById(R.id.iv_listitem_image2);
            this.mGroupImage3 = view.findViewById(R.id.iv_listitem_image3);
            this.mIcon = view.findViewById(R.id.iv_listitem_icon);
            this.mDislike = view.findViewById(R.id.iv_listitem_dislike);
            this.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
            this.mLogo = view.findViewById(R.id.tt_ad_logo);

            this.app_info = view.findViewById(R.id.app_info);
            this.app_name = view.findViewById(R.id.app_name);
            this.author_name = view.findViewById(R.id.author_name);
            this.package_size = view.findViewById(R.id.package_size);
            this.permissions_url = view.findViewById(R.id.permissions_url);
            this.permissions_content = view.findViewById(R.id.permissions_content);
            this.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            this.version_name = view.findViewById(R.id.version_name);

            // The group image ids line up with the three URLs loaded in onBindGroupAdHolder, in
            // the same order.
            viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_group_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image1)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .groupImage1Id(R.id.iv_listitem_image1)
                    .groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build();
        }
    }

    /**
     * The media view is a FrameLayout given to the SDK through mediaViewIdId; onBindVideoAdHolder
     * loads no image into it.
     */
    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;

        public VideoAdViewHolder(View view) {
            super(view);
            this.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
            this.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
            this.mSource = view.findViewById(R.id.tv_listitem_ad_source);
            this.videoView = view.findViewById(R.id.iv_listitem_video);
            this.mIcon = view.findViewById(R.id.iv_listitem_icon);
            this.mDislike = view.findViewById(R.id.iv_listitem_dislike);
            this.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
            this.mLogo = view.findViewById(R.id.tt_ad_logo);

            this.app_info = view.findViewById(R.id.app_info);
            this.app_name = view.findViewById(R.id.app_name);
            this.author_name = view.findViewById(R.id.author_name);
            this.package_size = view.findViewById(R.id.package_size);
            this.permissions_url = view.findViewById(R.id.permissions_url);
            this.permissions_content = view.findViewById(R.id.permissions_content);
            this.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            this.version_name = view.findViewById(R.id.version_name);

            viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
        }
    }

    /**
     * Holder for ads with image mode 16, bound exactly like the small and large formats.
     */
    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;

        public VerticalAdViewHolder(View view) {
            super(view);
            this.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
            this.mSource = view.findViewById(R.id.tv_listitem_ad_source);
            this.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
            this.mVerticalImage = view.findViewById(R.id.iv_listitem_image);
            this.mIcon = view.findViewById(R.id.iv_listitem_icon);
            this.mDislike = view.findViewById(R.id.iv_listitem_dislike);
            this.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);
            this.mLogo = view.findViewById(R.id.tt_ad_logo);

            this.app_info = view.findViewById(R.id.app_info);
            this.app_name = view.findViewById(R.id.app_name);
            this.author_name = view.findViewById(R.id.author_name);
            this.package_size = view.findViewById(R.id.package_size);
            this.permissions_url = view.findViewById(R.id.permissions_url);
            this.permissions_content = view.findViewById(R.id.permissions_content);
            this.privacy_agreement = view.findViewById(R.id.privacy_agreement);
            this.version_name = view.findViewById(R.id.version_name);

            viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_icon)
                    .callToActionId(R.id.btn_listitem_creative)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .build();
        }
    }

    /**
     * One holder class serves all content view types: setData binds normal items, setAnnouncement
     * binds the banner strip, and the nested-list type uses only itemView. Views that a layout
     * lacks stay null, which is why the constructor null-checks iv_img and total_layout.
     */
    public static class RecommendAdapterHolder extends  RecyclerView.ViewHolder {
        ImageView iv_flag;
        OvalImageView iv_img;
        ImageView iv_head;
        TextView tv_recommend_text;
        TextView tv_case_info;
        TextView tv_name;
        TextView tv_like_num;
         TextView tv_collect_num;
        Context con;
        /**
         * Static, so one flag drives every holder at once; it decides on each setData whether the
         * like count or the collect count is visible.
         */
        public static boolean isCollect;
        ConstraintLayout total_layout;
        Barrier barrier_line;
        /**
         * The original padding, backgrounds and corner array are captured at construction so
         * setData can restore them first. This undoes the join type 8 styling when a holder is
         * recycled for another item.
         */
        private final int[] defaultPadding;
        private final Drawable defaultItemBackground;
        private final Drawable defaultImgBackground;
        private final float[] defaultImgRids;
        private final Drawable defaultLayoutBackground;


        public RecommendAdapterHolder(@NonNull View itemView,Context  con) {
            super(itemView);
            this.iv_flag = itemView.findViewById(R.id.iv_flag);
            this.iv_img = itemView.findViewById(R.id.iv_img);
            this.iv_head = itemView.findViewById(R.id.iv_head);
            this.tv_case_info=itemView.findViewById(R.id.tv_case_info);
            topic=itemView.findViewById(R.id.topic);
            tv_recommend_text = itemView.findViewById(R.id.tv_recommend_text);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            tv_collect_num=itemView.findViewById(R.id.tv_collect_num);
            total_layout=itemView.findViewById(R.id.total_layout);
            // Stored in left, top, right, bottom order, the same order setPadding takes in
            // setData.
            defaultPadding = new int[]{itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom()};
            defaultItemBackground = itemView.getBackground();
            defaultImgBackground = iv_img != null ? iv_img.getBackground() : null;
            defaultImgRids = iv_img != null ? iv_img.rids : null;
            defaultLayoutBackground = total_layout != null ? total_layout.getBackground() : null;
        }
        /**
         * Declared after the constructor but assigned inside it, so it is set before setData can
         * run.
         */
        TextView topic;
        /**
         * The holder is reset to its captured defaults first, and then styled by join type: 2
         * opens a video, 8 is a card whose tap action depends on getOperater, and every other
         * value uses getType for the flag and join types 3, 4 and 5 for the destination. The image
         * and texts are filled at the end. Ad elements return at once.
         */
        public void setData(String baseUrl, GetIndexBody.RecommendDataBean data) {
            if(data.ad!=null){
                return;
            }
            if(isCollect){
                tv_like_num.setVisibility(View.GONE);
                tv_collect_num.setVisibility(View.VISIBLE);
            }else{
                tv_like_num.setVisibility(View.VISIBLE);
                tv_collect_num.setVisibility(View.GONE);
            }
            GetIndexBody.RecommendDataBean body=data;
            // This reset must come before the join type branches, because branch 8 overrides
            // padding, backgrounds and corners and the other branches never set them back.
            itemView.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
            itemView.setBackground(defaultItemBackground);
            iv_img.setBackground(defaultImgBackground);
            iv_img.rids = defaultImgRids;
            if (total_layout != null) {
                total_layout.setBackground(defaultLayoutBackground);
            }
            // Hidden on every bind; only the final branch shows it again, and only when case_info
            // is non-empty.
            tv_case_info.setVisibility(View.GONE);
            List<GetIndexBody.BannerDataBean> lists=data.special;
            // An empty or null topic name hides the tag. Otherwise the tag shows the name with a
            // leading hash mark and opens the topic by its id when tapped.
            if (TextUtils.isEmpty(body.topic_name)) {
                topic.setVisibility(View.GONE);
            }else{

                topic.setVisibility(View.VISIBLE);
                topic.setText("#"+body.topic_name);
                topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicAttendActivity.Companion.start(body.topic_id);
                    }
                });

            }
            // The image height is reset to 220 dp on every bind; each branch then sets the same
            // value again.
            iv_img.getLayoutParams().height= ScreenUtil.dip2px(itemView.getContext(), 220f);
            if (body.getJoin_type() == 2) {
                iv_flag.setImageResource(R.drawable.ic_tab_recommd_video);
                iv_img.getLayoutParams().height= ScreenUtil.dip2px(itemView.getContext(), 220f);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoDetailActivity.Companion.start( body.getNew_id());
                    }
                });
                AppTextUtilsLike.setLikeVideo(tv_like_num,body,body.getNew_id());
                AppTextUtilsCollect.setLikeVideo(tv_collect_num,body,body.getNew_id());
            } else if (body.getJoin_type() == 8){
                // Clears the padding and swaps in rounded backgrounds for the item, the image and
                // the inner layout, and sets eight corner values of 20. It also blanks both texts
                // and hides the like count.
                itemView.setPadding(0,0,0,0);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                itemView.setBackground(itemView.getContext().getDrawable(R.drawable.shape_radius_10dp_solid_white));
                iv_img.getLayoutParams().height= ScreenUtil.dip2px(itemView.getContext(), 220f);
                iv_img.setBackground(itemView.getContext().getDrawable(R.drawable.shape_radius_5dp));
                float[] ridu=new float[]{20,20,20,20,20,20,20,20};
                iv_img.rids = ridu;
                total_layout.setBackground(itemView.getContext().getDrawable(R.drawable.shape_radius_5dp));
                tv_recommend_text.setText("");
                tv_name.setText("");
                tv_like_num.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Operater codes choose the tap action: "0" opens the external link, "1"
                        // opens mini_path, "3" a video, "4" a goods detail, "5" a shop, "6" a
                        // score-goods detail and "8" SettingActivity behind login. Code "7" and
                        // any unmatched value do nothing.
                        if("0".equals(body.getOperater())){
                            WebUtils.goToOutSideCaseDetail(body.link);
                        }else if("2".equals(body.getOperater())){//1-跳转小程序；2-跳转直播
                            // When the user is not logged in, the live video id goes to the login
                            // flow instead of being posted as an event.
                            if (UserManger.getInstance().isLogin()) {
                                EventBus.getDefault().post(new LiveShowEvent(body.live_video_id));
                            } else {
                                App.toLogin( body.live_video_id);
                            }

                        }else if("1".equals(body.getOperater())){
                            WebUtils.goToWeiXinSoft(itemView.getContext(),body.mini_path);
                        }else if("3".equals(body.getOperater())){
                            VideoDetailActivity.Companion.start( body.getNew_id());
                        }else if("4".equals(body.getOperater())){
                            GoodDetailActivity.Companion.start(body.getNew_id());
                        }else if("5".equals(body.getOperater())){
                            ShopStoreDetailActivity.Companion.start(body.getNew_id());//店铺
                        }else if("6".equals(body.getOperater())){
                            ScoreGoodDetailActivity.Companion.start(body.getNew_id());
                        }else if("7".equals(body.getOperater())){

                        } else if("8".equals(body.getOperater())){
                            LaunchUtils.launchNeedLogin(SettingActivity.class);
                        }
                    }
                });
            }else {
                iv_img.getLayoutParams().height= ScreenUtil.dip2px(itemView.getContext(), 220f);
                if(!TextUtils.isEmpty(body.case_info)){
                    tv_case_info.setText(body.case_info);
                    tv_case_info.setVisibility(View.VISIBLE);
                }
                // getType can be null, so it is null-checked before unboxing; only a type of
                // exactly 2 gets the 3D flag and everything else gets the picture flag.
                if(body.getType()!=null && body.getType()==2){
                    iv_flag.setImageResource(R.drawable.ic_tab_recommd_3d);
                }else{
                    iv_flag.setImageResource(R.drawable.ic_tab_recommd_pic);
                }
                // Join types 3, 4 and 5 each pair their own like and collect helpers with a detail
                // screen. Any other value, including types never listed here, is handled as a case
                // that opens through WebUtils.goToCaseDetail.
                if (body.getJoin_type() == 3) {
                    AppTextUtilsLike.setLikeArticle(tv_like_num,body,body.getNew_id());
                    AppTextUtilsCollect.setLikeArticle(tv_collect_num,body,body.getNew_id());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GuideDetailActivity.Companion.start(body.getNew_id());
                        }
                    });
                }else if (body.getJoin_type() == 4) {
                    AppTextUtilsLike.setLikeAsk(tv_like_num,body,body.getNew_id());
                    AppTextUtilsCollect.setLikeAsk(tv_collect_num,body,body.getNew_id());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AskDetailActivity.Companion.start(body.getNew_id());
                        }
                    });
                }else if (body.getJoin_type() == 5) {
                    AppTextUtilsLike.setLikeDiary(tv_like_num,body,body.getNew_id());
                    AppTextUtilsCollect.setLikeDiary(tv_collect_num,body,body.getNew_id());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DiaryDetailActivity.Companion.start(body.getNew_id());
                        }
                    });
                }else {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebUtils.goToCaseDetail(body.getNew_id());
                        }
                    });
                    AppTextUtilsLike.setLikeCase(tv_like_num,body,body.getNew_id());
                    AppTextUtilsCollect.setLikeCase(tv_collect_num,body,body.getNew_id());
                }
            }
            // Every operater other than "8" loads the thumbnail and avatar and sets the title and
            // name. For join type 8 items this overwrites the two texts that were blanked above.
            // Operater "8" shows only the bundled image and leaves the avatar and texts as they
            // were.
            if(!"8".equals(body.getOperater())){
                GlideUtils.loadImage(itemView.getContext(), body.getThumb(), iv_img);
                GlideUtils.loadImageHeadRound(itemView.getContext(), body.getFace(), iv_head);
                tv_recommend_text.setText(body.getTitle());
                // The name view shows the getOperater string itself.
                tv_name.setText(body.getOperater());
            }else{
                iv_img.setImageResource(R.mipmap.pushui);
            }
        }
        /**
         * Builds the banner strip from data.special, which is non-null here because
         * getItemViewType returns viewTypeSpecial only when it is. An empty special list gives an
         * empty banner.
         */
        public void setAnnouncement(GetIndexBody.RecommendDataBean data) {
            if (data.ad != null) {
                return;
            }
            // The black background is applied on every bind.
            itemView.setBackgroundColor(Color.parseColor("#000000"));
            BannerLayout new_fixed = (BannerLayout) itemView.findViewById(R.id.new_fixed);
            new_fixed.setIndicatiorColor(Color.WHITE,Color.GRAY);
            List<Banner> banner=new ArrayList<>();
            for (GetIndexBody.BannerDataBean bean: data.special
                 ) {
                // The title is passed for both text arguments of Banner. The jump type, live video
                // id, relation id and mini path are copied onto the banner afterwards for its tap
                // handling.
                Banner banner_bean = new Banner(bean.getPhoto(), bean.getLink(), bean.getTitle(), bean.getTitle());
                banner_bean.jumpType=bean.getJump_type();
                banner_bean.liveVideoId=bean.getLive_video_id();
                banner_bean.relation_id=bean.relation_id;
                banner_bean.mini_path=bean.getMini_path();
                banner.add(banner_bean);
            }
            // The whole banner list is handed over again on each bind; nothing from an earlier
            // bind is reused.
            new_fixed.setViewUrls(banner);
        }
    }



}
