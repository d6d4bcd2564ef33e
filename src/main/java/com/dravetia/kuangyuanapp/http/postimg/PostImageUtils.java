/*
 * Uploads only the local images in a list of image references and merges the returned addresses
 * with the entries that need no upload. Entries are sorted by an http prefix check and by
 * GlideUtils.isLocalImage. The single-image helpers return an entry unchanged when it needs no
 * upload.
 */
package com.dravetia.kuangyuanapp.http.postimg;

import android.text.TextUtils;

import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.LiveShowListItem;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PostImageUtils {
    public void fun(List<String> stringArrayList) {
        PostImageUtils.postImages(stringArrayList, PostImageBean.PostImageType.article)
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<String> strings) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    public static Single<List<String>> postImages(List<String> paths, PostImageBean.PostImageType caseDetail) {
        List<String> urlsFromArray = getUrlsFromArray(paths);

        // Only entries that do not start with http and that isLocalImage accepts are uploaded. An
        // entry that starts with http and that isLocalImage accepts lands in neither list.
        List<String> pathsFromArray = getPathsFromArray(paths);
        // Upload results are appended after the kept entries, and the merged list is delivered on
        // the main thread.
        return Http.postImages(pathsFromArray, caseDetail)
                .flatMap(new Function<List<String>, Single<List<String>>>() {
                    @Override
                    public Single<List<String>> apply(List<String> strings) throws Exception {
                        urlsFromArray.addAll(strings);
                        return Single.just(urlsFromArray);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> postImage(String url, PostImageBean.PostImageType caseDetail) {
        // Entries that start with http, or that isLocalImage rejects, are emitted unchanged with
        // no request.
        if (isHttpUrl(url)) {
            return Observable.just(url);
        }
        //如果是远程图片
        if (!GlideUtils.isLocalImage(url)) {
            return Observable.just(url);
        }
        return Http.postImage(url, caseDetail);

    }
    public static Observable<String> postLiveImage(String url, LiveShowListItem item) {
        if (isHttpUrl(url)) {
            return Observable.just(url);
        }
        //如果是远程图片
        if (!GlideUtils.isLocalImage(url)) {
            return Observable.just(url);
        }
        return Http.postLiveImage(url, item);

    }

    private static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A plain prefix test, so https addresses match too. Null or empty strings do not match.
        if (url.startsWith("http")) {
            return true;
        }
        return false;
    }

    /*** 根从urls数据源中获取本地url信息 */
    private static List<String> getPathsFromArray(List<String> urls) {
        List<String> output = new ArrayList<>();
        if (urls == null) return output;
        for (String input : urls) {
            if (isHttpUrl(input)) {
                continue;
            }
            if (!GlideUtils.isLocalImage(input)) {
                continue;
            }
            output.add(input);
        }
        return output;
    }

    /**
     * 根从urls数据源中获取网络图片信息
     */
    private static List<String> getUrlsFromArray(List<String> urls) {
        List<String> output = new ArrayList<>();
        if (urls == null) return output;
        for (String input : urls) {
            if (GlideUtils.isLocalImage(input)) {
                continue;
            }
            output.add(input);
        }
        return output;
    }
}
