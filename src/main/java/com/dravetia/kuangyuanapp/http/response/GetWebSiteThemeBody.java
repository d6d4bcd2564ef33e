/*
 * Holds a site theme: top bar font colour, logo and background, five icon groups named home,
 * zhaozx, shequ, shop and my, bottom bar background and font colours, and a public MenuSetting.
 * Every theme field is a private String with a plain getter and setter and no parsing, so colour
 * and image values reach the caller exactly as stored. Nothing links the groups; callers choose an
 * icon or its active variant themselves.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetWebSiteThemeBody implements Serializable {

    /**
     * menu_setting is public with no accessor, unlike every other field here, and stays null until
     * assigned.
     */
    public MenuSetting menu_setting;
    private String id;
    private String name;
    /**
     * Top bar values: font colour, logo and full background, each held as the raw string.
     */
    private String top_font_color;
    private String top_logo;
    private String top_all_bg;
    /**
     * Each icon group has three fields, the icon, its text and an _active variant, in the same
     * order for home, zhaozx, shequ, shop and my.
     */
    private String home_icon;
    private String home_icon_text;
    private String home_icon_active;
    private String zhaozx_icon;
    private String zhaozx_icon_text;
    private String zhaozx_icon_active;
    private String shequ_icon;
    private String shequ_icon_text;
    private String shequ_icon_active;
    private String shop_icon;
    private String shop_icon_text;
    private String shop_icon_active;
    private String my_icon;
    private String my_icon_text;
    private String my_icon_active;
    /**
     * Bottom bar colours; bottom_font_color_active is the counterpart of bottom_font_color.
     */
    private String bottom_bg_color;
    private String bottom_font_color;
    private String bottom_font_color_active;

    /**
     * Accessors for the bottom bar colours come first, except getBottom_font_color, which sits
     * near the end; the order has no effect.
     */
    public String getBottom_font_color_active() {
        return bottom_font_color_active;
    }

    public void setBottom_font_color_active(String bottom_font_color_active) {
        this.bottom_font_color_active = bottom_font_color_active;
    }

    public String getBottom_bg_color() {
        return bottom_bg_color;
    }

    public void setBottom_bg_color(String bottom_bg_color) {
        this.bottom_bg_color = bottom_bg_color;
    }

    /**
     * id and name are Strings with no check; setters store whatever is passed, including null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTop_font_color() {
        return top_font_color;
    }

    public void setTop_font_color(String top_font_color) {
        this.top_font_color = top_font_color;
    }

    public String getTop_logo() {
        return top_logo;
    }

    public void setTop_logo(String top_logo) {
        this.top_logo = top_logo;
    }

    public String getTop_all_bg() {
        return top_all_bg;
    }

    public void setTop_all_bg(String top_all_bg) {
        this.top_all_bg = top_all_bg;
    }

    /**
     * Accessors from here follow the icon groups in field order, three per group.
     */
    public String getHome_icon() {
        return home_icon;
    }

    public void setHome_icon(String home_icon) {
        this.home_icon = home_icon;
    }

    public String getHome_icon_text() {
        return home_icon_text;
    }

    public void setHome_icon_text(String home_icon_text) {
        this.home_icon_text = home_icon_text;
    }

    public String getHome_icon_active() {
        return home_icon_active;
    }

    public void setHome_icon_active(String home_icon_active) {
        this.home_icon_active = home_icon_active;
    }

    public String getZhaozx_icon() {
        return zhaozx_icon;
    }

    public void setZhaozx_icon(String zhaozx_icon) {
        this.zhaozx_icon = zhaozx_icon;
    }

    public String getZhaozx_icon_text() {
        return zhaozx_icon_text;
    }

    public void setZhaozx_icon_text(String zhaozx_icon_text) {
        this.zhaozx_icon_text = zhaozx_icon_text;
    }

    public String getZhaozx_icon_active() {
        return zhaozx_icon_active;
    }

    public void setZhaozx_icon_active(String zhaozx_icon_active) {
        this.zhaozx_icon_active = zhaozx_icon_active;
    }

    public String getShequ_icon() {
        return shequ_icon;
    }

    public void setShequ_icon(String shequ_icon) {
        this.shequ_icon = shequ_icon;
    }

    public String getShequ_icon_text() {
        return shequ_icon_text;
    }

    public void setShequ_icon_text(String shequ_icon_text) {
        this.shequ_icon_text = shequ_icon_text;
    }

    public String getShequ_icon_active() {
        return shequ_icon_active;
    }

    public void setShequ_icon_active(String shequ_icon_active) {
        this.shequ_icon_active = shequ_icon_active;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }

    public String getShop_icon_text() {
        return shop_icon_text;
    }

    public void setShop_icon_text(String shop_icon_text) {
        this.shop_icon_text = shop_icon_text;
    }

    public String getShop_icon_active() {
        return shop_icon_active;
    }

    public void setShop_icon_active(String shop_icon_active) {
        this.shop_icon_active = shop_icon_active;
    }

    public String getMy_icon() {
        return my_icon;
    }

    public void setMy_icon(String my_icon) {
        this.my_icon = my_icon;
    }

    public String getMy_icon_text() {
        return my_icon_text;
    }

    public void setMy_icon_text(String my_icon_text) {
        this.my_icon_text = my_icon_text;
    }

    public String getMy_icon_active() {
        return my_icon_active;
    }

    public void setMy_icon_active(String my_icon_active) {
        this.my_icon_active = my_icon_active;
    }

    /**
     * Pairs with getBottom_font_color_active at the top of the accessors.
     */
    public String getBottom_font_color() {
        return bottom_font_color;
    }

    public void setBottom_font_color(String bottom_font_color) {
        this.bottom_font_color = bottom_font_color;
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing GetWebSiteThemeBody instance; it
     * holds a second menu's image, active image, url and title.
     */
    public class MenuSetting implements Serializable {
        public String second_menu_image;
        public String second_menu_image_active;
        /**
         * second_menu_url is kept as a raw string; nothing here checks its form.
         */
        public String second_menu_url;
        public String second_menu_title;
    }
}
