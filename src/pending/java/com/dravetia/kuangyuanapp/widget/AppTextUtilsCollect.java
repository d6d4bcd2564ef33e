package com.dravetia.kuangyuanapp.widget;

import android.widget.TextView;

import com.dravetia.kuangyuanapp.bean.LikeBean;

// Placeholder (signatures only) until widget/AppTextUtilsCollect.java is brought into the build.
public class AppTextUtilsCollect {
    public static void setLikeAsk(TextView view, LikeBean bean, String id) {
    }

    public static void setLikeArticle(TextView view, LikeBean bean, String id) {
    }

    public static void setLikeCase(TextView view, LikeBean bean, String id) {
    }

    public static void setLikeVideo(TextView view, LikeBean bean, String id) {
    }

    public static void setLikeDiary(TextView view, LikeBean bean, String id) {
    }
}
