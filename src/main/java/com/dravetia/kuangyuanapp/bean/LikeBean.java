package com.dravetia.kuangyuanapp.bean;

import java.io.Serializable;

/**
 * Like and favourite state shared by the list items that show like/collect buttons. The counts and
 * flags are strings as served ("0" = not liked / not collected).
 */
public class LikeBean implements Serializable {
    public String is_like;
    public String likes;
    public String is_favorites;
    public String favorite_count;

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIs_favorites() {
        return is_favorites;
    }

    public void setIs_favorites(String is_favorites) {
        this.is_favorites = is_favorites;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }
}
