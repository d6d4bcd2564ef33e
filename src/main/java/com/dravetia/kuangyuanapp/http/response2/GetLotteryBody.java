/*
 * Carries three values: a String flag for pushing a popup, an int count of lottery draws, and the
 * activity link, each behind a plain getter and setter.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetLotteryBody implements Serializable {
    private String is_push;//是否推送弹窗
    /**
     * An int, so it reads 0 when never set, and that cannot be told apart from an explicit zero.
     */
    private int lottery_times;//抽奖次数
    private String lottery_link;//抽奖活动地址

    public String getIs_push() {
        return is_push;
    }

    public void setIs_push(String is_push) {
        this.is_push = is_push;
    }

    public int getLottery_times() {
        return lottery_times;
    }

    public void setLottery_times(int lottery_times) {
        this.lottery_times = lottery_times;
    }

    public String getLottery_link() {
        return lottery_link;
    }

    public void setLottery_link(String lottery_link) {
        this.lottery_link = lottery_link;
    }
}
