/*
 * Holds a startup payload in three parts: a Setting with display timings, a MenuSetting describing
 * one menu entry, and a list of StartPage entries, each with image, title, jump, link and video
 * fields. The outer class exposes each part through a plain getter and setter that only assign or
 * return the reference, with no copying or validation. A caller that never set a part reads null
 * for it. The three nested classes are static, so each can be created without an outer instance.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

/**
 * V2的LauncherBody
 */

public class GetLauncherbodyv2 implements Serializable {

    /**
     * Stays null until setSetting is called; nothing here creates a default Setting.
     */
    private Setting setting;
    private MenuSetting menu_setting;
    /**
     * Kept in the order supplied. getStart_page returns this same list, so any edit a caller makes
     * to it shows up in this object.
     */
    private List<StartPage> start_page;

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }


    public MenuSetting getMenu_setting() {
        return menu_setting;
    }

    public void setMenu_setting(MenuSetting menu_setting) {
        this.menu_setting = menu_setting;
    }

    public List<StartPage> getStart_page() {
        return start_page;
    }

    public void setStart_page(List<StartPage> start_page) {
        this.start_page = start_page;
    }

    /**
     * One start_page entry. Every field is a String, including id and relation_id, so a caller
     * that needs to compare them as numbers must parse them first.
     */
    public static class StartPage {
        private String id;
        private String img;
        private String title;
        private String jump_type;
        private String link;
        private String relation_id;
        private String photo;

        //视频相关
        private String video_url;
        /**
         * video_poster and default_video_poster are separate fields with no fallback between them;
         * a caller that wants a default when the first is null or empty must choose it itself.
         */
        private String video_poster;
        private String default_video_poster;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_poster() {
            return video_poster;
        }

        public void setVideo_poster(String video_poster) {
            this.video_poster = video_poster;
        }

        public String getDefault_video_poster() {
            return default_video_poster;
        }

        public void setDefault_video_poster(String default_video_poster) {
            this.default_video_poster = default_video_poster;
        }
    }

    /**
     * Describes a single menu entry with two image fields, one for the normal state and one for
     * the active state; choosing which to show is left to the caller.
     */
    public static class MenuSetting {
        private String second_menu_title;
        private String second_menu_image;
        private String second_menu_image_active;
        private String second_menu_url;

        public String getSecond_menu_title() {
            return second_menu_title;
        }

        public void setSecond_menu_title(String second_menu_title) {
            this.second_menu_title = second_menu_title;
        }

        public String getSecond_menu_image() {
            return second_menu_image;
        }

        public void setSecond_menu_image(String second_menu_image) {
            this.second_menu_image = second_menu_image;
        }

        public String getSecond_menu_image_active() {
            return second_menu_image_active;
        }

        public void setSecond_menu_image_active(String second_menu_image_active) {
            this.second_menu_image_active = second_menu_image_active;
        }

        public String getSecond_menu_url() {
            return second_menu_url;
        }

        public void setSecond_menu_url(String second_menu_url) {
            this.second_menu_url = second_menu_url;
        }
    }


    /**
     * per_page_display_sec is an int, so it reads 0 when unset. The other two timings are Strings
     * and read null when unset. They must be converted before use: Integer.parseInt("5") gives 5,
     * but null or non-digits throw.
     */
    public static class Setting {
        private int per_page_display_sec;
        private String page_display_sec;
        private String skip_button_display_sec;

        public int getPer_page_display_sec() {
            return per_page_display_sec;
        }

        public void setPer_page_display_sec(int per_page_display_sec) {
            this.per_page_display_sec = per_page_display_sec;
        }

        public String getPage_display_sec() {
            return page_display_sec;
        }

        public void setPage_display_sec(String page_display_sec) {
            this.page_display_sec = page_display_sec;
        }

        public String getSkip_button_display_sec() {
            return skip_button_display_sec;
        }

        public void setSkip_button_display_sec(String skip_button_display_sec) {
            this.skip_button_display_sec = skip_button_display_sec;
        }
    }

}
