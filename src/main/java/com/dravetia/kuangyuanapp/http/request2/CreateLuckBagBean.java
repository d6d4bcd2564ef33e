/*
 * Request bean describing a lucky bag to create for a live video and room, with participation
 * mode, specified content, winning quota, lottery time, repeat flag and content. Every field is a
 * public String and also has a plain getter and setter that read or write it without conversion or
 * checks. Direct field access and the accessors are therefore interchangeable.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class CreateLuckBagBean extends BaseRequestBean {
    /**
     * 创建红包信息
     */
    public String live_video_id;
    public String room_id;
    /**
     * Defaults to the string "1", so a bean whose mode is never set still holds "1" rather than
     * null.
     */
    public String participation_mode = "1";
    public String specify_content;
    public String winning_quota;
    public String lottery_time;
    /**
     * Also defaults to "1"; every other field in this class starts null.
     */
    public String is_repeat = "1";
    public String content;

    public String getLive_video_id() {
        return live_video_id;
    }

    public void setLive_video_id(String live_video_id) {
        this.live_video_id = live_video_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getParticipation_mode() {
        return participation_mode;
    }

    public void setParticipation_mode(String participation_mode) {
        this.participation_mode = participation_mode;
    }

    public String getSpecify_content() {
        return specify_content;
    }

    public void setSpecify_content(String specify_content) {
        this.specify_content = specify_content;
    }

    public String getWinning_quota() {
        return winning_quota;
    }

    public void setWinning_quota(String winning_quota) {
        this.winning_quota = winning_quota;
    }

    public String getLottery_time() {
        return lottery_time;
    }

    public void setLottery_time(String lottery_time) {
        this.lottery_time = lottery_time;
    }

    public String getIs_repeat() {
        return is_repeat;
    }

    public void setIs_repeat(String is_repeat) {
        this.is_repeat = is_repeat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
