/*
 * Groups three parts: a LuckBag record, a CurUser record and a list of Winner records, each
 * reachable through a public field or a getter and setter pair. All three nested types are
 * non-static inner classes, so each instance is bound to an enclosing LuckBagDetail and must be
 * created as outer.new LuckBag() and so on. Every value inside them is a String, including counts,
 * times and the is_ values, so callers parse or compare text rather than numbers.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class LuckBagDetail implements Serializable {

    /**
     * Public as well as exposed by accessors; assignments through either path change the same
     * field, and it stays null until set.
     */
    public LuckBag lucky_bag;
    public CurUser cur_user;
    /**
     * Null until assigned, so iterating it while unset throws NullPointerException.
     */
    public List<Winner> winner_list;

    public LuckBag getLucky_bag() {
        return lucky_bag;
    }

    public void setLucky_bag(LuckBag lucky_bag) {
        this.lucky_bag = lucky_bag;
    }

    public CurUser getCur_user() {
        return cur_user;
    }

    public void setCur_user(CurUser cur_user) {
        this.cur_user = cur_user;
    }

    public List<Winner> getWinner_list() {
        return winner_list;
    }

    public void setWinner_list(List<Winner> winner_list) {
        this.winner_list = winner_list;
    }

    /**
     * Inner, not static: it keeps a hidden reference to its LuckBagDetail, and serializing a
     * LuckBag also writes that outer object and its other fields.
     */
    public class LuckBag implements Serializable {

        private String id;
        private String uid;
        private String live_video_id;
        private String room_id;
        private String participation_mode;
        private String specify_content;
        private String content;
        /**
         * Stored as text like the other counts, so arithmetic first needs Integer.parseInt or
         * similar, which throws NumberFormatException on null or non-numeric text.
         */
        private String winning_quota;
        private String lottery_time;
        private String is_repeat;
        private String status;
        private String addtime;
        /**
         * The only field with a default: it reads "0" until set, whereas every other LuckBag field
         * reads null. Parsing "0" gives 0, so an unset count can be shown or parsed without a null
         * check; passing null to the setter removes that default.
         */
        private String participate_count = "0";
        private String winner_count;
        /**
         * Time values here, like lottery_time and addtime, are strings, and this class does no
         * conversion on them.
         */
        private String cur_time;

        public String getCur_time() {
            return cur_time;
        }

        public void setCur_time(String cur_time) {
            this.cur_time = cur_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getParticipate_count() {
            return participate_count;
        }

        public void setParticipate_count(String participate_count) {
            this.participate_count = participate_count;
        }

        public String getWinner_count() {
            return winner_count;
        }

        public void setWinner_count(String winner_count) {
            this.winner_count = winner_count;
        }
    }

    /**
     * Inner class bound to an enclosing LuckBagDetail, like LuckBag; lucky_bag_id is a String, so
     * matching it against LuckBag.getId() needs equals, not ==.
     */
    public class Winner implements Serializable {

        private String lucky_bag_id;
        private String uid;
        private String mobile;
        private String realname;
        private String uname;

        public String getLucky_bag_id() {
            return lucky_bag_id;
        }

        public void setLucky_bag_id(String lucky_bag_id) {
            this.lucky_bag_id = lucky_bag_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

    }

    /**
     * Holds a uid and two is_ values stored as strings rather than booleans, so any test on them
     * is a string comparison; all three are null until set.
     */
    public class CurUser implements Serializable {

        private String uid;
        private String is_winner;
        private String is_participate;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getIs_winner() {
            return is_winner;
        }

        public void setIs_winner(String is_winner) {
            this.is_winner = is_winner;
        }

        public String getIs_participate() {
            return is_participate;
        }

        public void setIs_participate(String is_participate) {
            this.is_participate = is_participate;
        }
    }
}
