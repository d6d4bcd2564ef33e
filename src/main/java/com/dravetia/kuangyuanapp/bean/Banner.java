/*
 * Holds one banner entry as a Gson-mapped bean on top of BaseInfo. It carries image, link and
 * title fields for display, and a jump type with related ids for targets such as a live video or a
 * mini program path and username. It also carries video URL and poster strings plus a parsed video
 * item. Every member is a public field mirrored by a plain getter and setter, so callers may read
 * or write either way.
 */
package com.dravetia.kuangyuanapp.bean;

import com.google.gson.annotations.SerializedName;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

public class Banner extends BaseInfo {

    @SerializedName("jumpType")
    public String jumpType;

    @SerializedName("liveVideoId")
    public String liveVideoId;

    public String photo;

    public String search_img;

    /**
     * The empty-string defaults here, on bannerUrl and on the three video fields hold for
     * instances built through the constructor. The only constructor takes arguments, so Gson's
     * default deserialization allocates instances without running field initializers, and an
     * absent key then leaves null instead of an empty string.
     */
    public String link="";

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSearch_img() {
        return search_img;
    }

    public void setSearch_img(String search_img) {
        this.search_img = search_img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }



    @SerializedName("bannerImage")
    public String bannerImage;

    @SerializedName("bannerUrl")
    public String bannerUrl = "";


    @SerializedName("bannerTitle")
    public String bannerTitle;

    @SerializedName("bannerSummary")
    public String bannerSummary;



    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getBannerSummary() {
        return bannerSummary;
    }

    public void setBannerSummary(String bannerSummary) {
        this.bannerSummary = bannerSummary;
    }

    /**
     * Sets only the four banner display fields; every other field keeps its initializer, null or
     * an empty string.
     */
    public Banner(String bannerImage, String bannerUrl, String bannerTitle, String bannerSummary) {
        this.bannerImage = bannerImage;
        this.bannerUrl = bannerUrl;
        this.bannerTitle = bannerTitle;
        this.bannerSummary = bannerSummary;
    }




    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getMini_path() {
        return mini_path;
    }

    public void setMini_path(String mini_path) {
        this.mini_path = mini_path;
    }

    public String getMini_username() {
        return mini_username;
    }

    public void setMini_username(String mini_username) {
        this.mini_username = mini_username;
    }

    public String getBg_photo() {
        return bg_photo;
    }

    public void setBg_photo(String bg_photo) {
        this.bg_photo = bg_photo;
    }

    /**
     * The annotation applies to bg_photo on the next line; relation_id, mini_path and
     * mini_username carry none and map by field name.
     */
    @SerializedName("bg_photo")

    public String bg_photo;
    public String relation_id;//关联id

    public String mini_path;//小程序调起路径

    public String mini_username;//小程序的原始id

    public String video_url="";//视频信息
    public String video_poster="";
    public String default_video_poster="";

    /**
     * Nested type from GetGoodDetailBody, filled from an object under the videoItem key and left
     * null when that key is absent.
     */
    public GetGoodDetailBody.VideoItem videoItem;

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

    public GetGoodDetailBody.VideoItem getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(GetGoodDetailBody.VideoItem videoItem) {
        this.videoItem = videoItem;
    }
}
