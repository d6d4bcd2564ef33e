/*
 * Runs one rewarded video ad from load to finish and reports the end of the flow to a single
 * CallBack. The constructor builds two listeners and an AdRewardManager; load stores the CallBack
 * and requests the ad, and the manager's load callback shows the ad once it is cached, attaching
 * both listeners first. The CallBack fires on load failure, on a show failure with a non-null
 * error, on video error and on close, and the play-again listener also fires it on skip. The
 * optional Reward fires only from the first play's verified reward.
 */
package com.dravetia.kuangyuanapp.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.dravetia.kuangyuanapp.ad.manager.AdRewardManager;

import java.util.Map;

public class AdFameLayout {
    /**
     * Cast from the constructor's Context, so that Context must be an Activity or construction
     * throws ClassCastException; it is also the host passed when the ad is shown.
     */
    public Activity activity;
    private AdRewardManager mAdRewardManager;
    private GMRewardedAdListener mGMRewardedAdListener;
    private GMRewardedAdListener mGMRewardedPlayAgainListener;
    /**
     * Set only by load; every end-of-flow handler calls it without a null check, so load must run
     * before any ad event arrives.
     */
    public CallBack callBack;
    /**
     * Optional; when it is null, verified rewards are ignored.
     */
    private Reward reward;

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public AdFameLayout(Context context) {
        activity = (Activity) context;
        init();
    }

    private void init() {
        System.out.println("text");
        initListener();
        initAdLoader();
    }

    /**
     * Replaces any earlier CallBack, so only the latest caller is told when the flow ends.
     */
    public void load(CallBack callBack) {
        this.callBack = callBack;
        //加载广告
        mAdRewardManager.loadAdWithCallback(ConfigUtils.getString("bytedace_active_video"), 2);
    }

    public void destory() {
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
    }

    private void initAdLoader() {
        //init Reward Ad get ad info callback
        mAdRewardManager = new AdRewardManager(activity, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError error) {
                //print ad info about loadfail
                mAdRewardManager.printLoadFailAdnInfo();
                // Load failure ends the flow at once, so the caller is not left waiting for a show
                // that cannot happen.
                callBack.call();
            }

            @Override
            public void onRewardVideoAdLoad() {
                //print ad info after load ad
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();

            }

            // Showing waits for the cached event rather than onRewardVideoAdLoad, so playback
            // starts only once the video is ready.
            @Override
            public void onRewardVideoCached() {
                //show ad
                showRewardAd();
            }

        });

    }

    private void showRewardAd() {
        if (mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null) {
            // If the ad is not ready, nothing is shown and CallBack is not called, so the caller
            // gets no end signal on this path.
            if (!mAdRewardManager.getGMRewardAd().isReady()) {
                return;
            }
            // Both listeners are attached before showRewardAd so that events from this play reach
            // them.
            mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
            mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
            mAdRewardManager.getGMRewardAd().showRewardAd(activity);
            mAdRewardManager.printSHowAdInfo();
        }
    }

    private void initListener() {
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {

            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A null error is ignored and does not end the flow.
                if (error == null) {
                    return;
                }
                callBack.call();

            }

            @Override
            public void onRewardClick() {
            }

            @Override
            public void onRewardedAdClosed() {

                // A normal close is reported the same way as failures, so CallBack alone does not
                // tell the caller whether the ad was watched.
                callBack.call();

            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                callBack.call();
            }

            @Override
            public void onRewardVerify(RewardItem item) {
                // reward fires before customData is inspected, and only when rewardVerify()
                // reports success.
                if (reward != null && item.rewardVerify()) {
                    reward.call();
                }
                // The map is checked for null before any key is read; each cast below throws
                // ClassCastException if the map holds a value of another type under that key.
                Map<String, Object> customData = item.getCustomData();
                //判断是否激励视频参与gromore服务端激励
                if (customData != null) {
                    Boolean isServerSideVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                    if (isServerSideVerify != null && isServerSideVerify) {
                        item.rewardVerify();
                        //走gromore服务端激励
                        Integer reason = (Integer) customData.get("reason");
                        Integer code = (Integer) customData.get("errorCode");
                        String error = null;
                        if (code != null) {
                            error = (String) customData.get("errorMsg");
                        }
                        String consumeType = (String) customData.get("gromoreExtra");
                        String tranId = (String) customData.get("transId");
                    } else {
                        //走某一 adn 的 server to server 或者 SDK 内部直接下发奖励
                        String adnName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            switch (adnName) {
                                case "gdt":
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onSkippedVideo() {

            }


        };

        //再度播放视频时的回调
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {

            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                if (adError == null) {
                    return;
                }
                callBack.call();

            }

            @Override
            public void onRewardClick() {
            }

            @Override
            public void onRewardedAdClosed() {
                callBack.call();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                callBack.call();

            }

            // Unlike the first play, this handler never calls Reward, so a replay grants nothing
            // through this class.
            @Override
            public void onRewardVerify(RewardItem item) {
                Map<String, Object> customData = item.getCustomData();
                //判断是否激励视频参与gromore服务端激励
                if (customData != null) {
                    Boolean isServerSideVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                    if (isServerSideVerify != null && isServerSideVerify) {
                        item.rewardVerify();
                        //走gromore服务端激励
                        Integer reason = (Integer) customData.get("reason");
                        Integer code = (Integer) customData.get("errorCode");
                        String error = null;
                        if (code != null) {
                            error = (String) customData.get("errorMsg");
                        }
                        String consumeType = (String) customData.get("gromoreExtra");
                        String tranId = (String) customData.get("transId");
                    } else {
                        //走某一 adn 的 server to server 或者 SDK 内部直接下发奖励
                        String adnName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            switch (adnName) {
                                case "gdt":
                                    break;
                            }
                        }
                        if (customData != null) {
                            String rewardType = (String) customData.get("rewardType");
                            Bundle extraInfo = (Bundle) customData.get("extraInfo");
                        }
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
                // Here a skip ends the flow, whereas the first play's onSkippedVideo does nothing
                // and the flow ends on close.
                callBack.call();
            }

        };

    }

    /**
     * Tells the caller that the ad flow has ended, whether or not it succeeded.
     */
    public interface CallBack {
        void call();
    }

    /**
     * Tells the caller that the first play's reward was verified.
     */
    public interface Reward {
        void call();
    }
}
