// Stand-in for the GroMore ad SDK (not served by any registry): a reward handed to onRewardVerify (never, since no ad plays).
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    Map<String, Object> getCustomData();
}
