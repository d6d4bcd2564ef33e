/*
 * Shows a store's top media as banner pages, each a RelativeLayout holding an image and a video
 * player, with the item's type choosing which one is visible. onCreateHolder builds both views for
 * a page and adds its player to ijkVideoViews, the list that pauseALL, pause and destoryvideo walk
 * to act on every player at once. onBindView fills a page: a video gets a thumbnail, a URL and a
 * possible autostart, and an image loads a picture and opens a preview of all images when tapped.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.MediaPlayerControl;
import com.dueeeke.videoplayer.player.IjkMediaEngine;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.NetworkUtil;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dravetia.kuangyuanapp.event.StopVideoEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageBnnerAdapter extends BannerAdapter<GetStoreDetailBody.TopPhotoItem, ImageBnnerAdapter.BannerViewHolder> {

    /**
     * Every player made by onCreateHolder, in creation order. Entries are only ever added, never
     * removed, so the bulk methods reach every player created so far.
     */
    public List<IjkVideoView> ijkVideoViews=new ArrayList<>();
    public ImageBnnerAdapter(List<GetStoreDetailBody.TopPhotoItem> mDatas) {
        super(mDatas);
    }


    /**
     * Pauses each player and shows its controller and thumbnail again, so a stopped page displays
     * its cover image.
     */
    public void pauseALL() {
        if(ijkVideoViews!=null&&ijkVideoViews.size()>0){
             for(IjkVideoView ijkVideoView:ijkVideoViews){
                 ijkVideoView.pause();
                 ijkVideoView.getController().show();
                 ijkVideoView.getController().getThumb().setVisibility(View.VISIBLE);
             }
        }
    }

    /**
     * Pauses every player except the one passed in, compared by reference. With players A, B and C
     * and A passed in, only B and C are paused.
     */
    public void pause(MediaPlayerControl mediaPlayerControl) {
        if(ijkVideoViews!=null&&ijkVideoViews.size()>0){
            for(IjkVideoView ijkVideoView:ijkVideoViews){
                if(ijkVideoView==mediaPlayerControl){
                    continue;
                }
                ijkVideoView.pause();
            }
        }
    }

    /**
     * Each player is paused before it is released. The list still holds the released players
     * afterwards.
     */
    public void destoryvideo() {
        if(ijkVideoViews!=null&&ijkVideoViews.size()>0){
            for(IjkVideoView ijkVideoView:ijkVideoViews){
                ijkVideoView.pause();
                ijkVideoView.release();
            }
        }
    }

    //创建Holder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        RelativeLayout relativeLayout=new RelativeLayout(viewGroup.getContext());
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        ImageView imageView = new ImageView(viewGroup.getContext());
        ViewGroup.LayoutParams imgLayouyParams= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imgLayouyParams);
        imageView.setBackgroundColor(Color.BLUE);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        IjkVideoView ijkVideoView=new IjkVideoView(viewGroup.getContext());
        ViewGroup.LayoutParams ijkVideoParams= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ijkVideoView.setLayoutParams(ijkVideoParams);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .setCustomMediaEngine(new IjkMediaEngine())
                .build();
        playerConfig.isCache=true;
        playerConfig.mAutoRotate=false;
        playerConfig.usingSurfaceView=true;
        ijkVideoView.setPlayerConfig(playerConfig);
        // The controller is built on ActivityManager's current activity rather than on the parent
        // view's context.
        StandardVideoController controller = new StandardVideoController(ActivityManager.getActivityManager().currentActivity());
        // When this controller starts playback, it posts its player in a StopVideoEvent. That is
        // the same MediaPlayerControl type that pause(...) takes in order to stop all the other
        // players.
        controller.call = new BaseVideoController.Call() {
            @Override
            public void play(MediaPlayerControl mediaPlayerControl) {
                StopVideoEvent.postSelf(mediaPlayerControl);
            }
        };
        ijkVideoView.setVideoController(controller);


        relativeLayout.addView(imageView);
        relativeLayout.addView(ijkVideoView);
        // Registering at creation rather than at bind lists each player once, however often its
        // holder is rebound.
        ijkVideoViews.add(ijkVideoView);
        return new BannerViewHolder(relativeLayout, imageView,ijkVideoView);
    }

    //绑定Holder
    @Override
    public void onBindView(BannerViewHolder holder, GetStoreDetailBody.TopPhotoItem data, int position, int size) {
        if(data.type==1){
            //播放器
            holder.imageView.setVisibility(View.GONE);
            holder.ijkVideoView.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(ActivityManager.getActivityManager().currentActivity(), GlideUtils.checkUrl(data.thumb),holder.ijkVideoView.getController().getThumb());
            holder.ijkVideoView.setUrl(data.video_url.replace("\\",""));
            if(data.auto_play){
                // On a mobile network, autoplay stops here unless IS_PLAY_ON_MOBILE_NETWORK allows
                // it. The thumbnail and URL are already set by this point.
                if((NetworkUtil.getNetworkType(ActivityManager.getActivityManager().currentActivity()) == NetworkUtil.NETWORK_MOBILE && !PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK)){
                    return;
                }
                // Only the page at position 0 starts by itself; video pages at later positions are
                // left unstarted.
                if(position==0){
                    holder.ijkVideoView.start();
                }
            }
        }else{
            //图片
            holder.imageView.setVisibility(View.VISIBLE);
            holder.ijkVideoView.setVisibility(View.GONE);
            GlideUtils.loadImage(ActivityManager.getActivityManager().currentActivity(), data.thumb, holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // strings collects only image thumbs, because type 1 items are skipped before
                    // index is advanced. So index counts image positions, and index2 ends up as
                    // the tapped image's place in strings. For items [video, A, B] with B tapped:
                    // the video is skipped while index stays 0, A is added and index becomes 1,
                    // then B matches, so index2 = 1, which is B in [A, B]. If several items share
                    // the tapped thumb, the last one checked sets index2.
                    List<String> strings=new ArrayList<>();
                    int index=0;
                    int index2=0;
                    for (GetStoreDetailBody.TopPhotoItem topPhotoItem:mDatas){
                            if(topPhotoItem.thumb.equals(data.thumb)){
                                index2=index;
                            }
                            if(topPhotoItem.type==1){
                                continue;
                            }else{
                                strings.add(topPhotoItem.thumb);
                            }

                            index++;

                    }
                    new ImagePreViewDialog(v.getContext(),strings,index2).show();
                }
            });

        }
    }

    /**
     * Keeps both child views of a page so onBindView can switch between the image and the player
     * without searching the layout.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        IjkVideoView ijkVideoView;
        public BannerViewHolder(@NonNull RelativeLayout relativeLayout, ImageView imageView,IjkVideoView ijkVideoView) {
            super(relativeLayout);
            this.imageView = imageView;
            this.ijkVideoView = ijkVideoView;
        }
    }
}
