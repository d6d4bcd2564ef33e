package com.dravetia.kuangyuanapp.http.postimg;

import java.util.List;

import io.reactivex.Single;

// Placeholder (signatures only) until http/postimg/PostImageUtils.java is brought into the build.
public class PostImageUtils {
    public static Single<List<String>> postImages(List<String> paths, PostImageBean.PostImageType type) {
        return null;
    }
}
