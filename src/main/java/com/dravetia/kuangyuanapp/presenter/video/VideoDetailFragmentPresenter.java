/*
 * Loads video details for a player that moves between videos, and keeps a cache of them keyed by
 * video id. getVideoDetail and loadPre read the map first. After a hit or a fresh fetch they
 * prefetch the previous and next videos through checkPre, checkNext and loadVideo, so a neighbour
 * is usually already in the map. loadContent, loadNext and loadThree always go to the network
 * through loadOne and neither read nor fill the map, and only loadVideo trims it.
 */
package com.dravetia.kuangyuanapp.presenter.video;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.video.IVideoDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostPointBean;
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetResult;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoDetailFragmentPresenter extends BasePresenter<IVideoDetailView> {

    /**
     * Detail cache keyed by video id; getVideoDetail, loadPre and loadVideo fill it, and those
     * plus checkPre and checkNext read it.
     */
    private Map<String, GetVideoDetailBody> map = new HashMap<>();

    public VideoDetailFragmentPresenter(IVideoDetailView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Builds the request for one id; the flatMap wraps each detail in Observable.just, so the
     * stream emits exactly what the request emits.
     */
    private Observable<GetVideoDetailBody> loadOne(String id) {
        Observable<GetVideoDetailBody> observable = Http.getService().getVideoDetail(id)
                .compose(Http.applyApp())
                .flatMap(new Function<GetVideoDetailBody, Observable<GetVideoDetailBody>>() {
                    @Override
                    public Observable<GetVideoDetailBody> apply(GetVideoDetailBody detail) throws Exception {
                        return Observable.just(detail);
                    }
                });
        return observable;
    }


    public void loadContent(String id) {
        loadOne(id)
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
                    @Override
                    public void onSuccess(GetVideoDetailBody detail) {
                        mView.onSuccess(detail);
                    }
                }));
    }


    /**
     * 这里是链式调用，因为上一个值的调用会影响到下一个，所以只能用flatmap转换，
     * 依次加载当前、上一个和下一个视频，最后以列表的形式交给观察者
     */
    public Observable<List<GetVideoDetailBody>> loadThree(String id) {
        //这里设置列表用于存储传递到总观察者的值
        List<GetVideoDetailBody> list = new ArrayList<>();
        // The list is created anew on each call and shared by the three steps; the final emission
        // is this same list object.
        Observable<List<GetVideoDetailBody>> observable = loadOne(id)
                .flatMap(new Function<GetVideoDetailBody, Observable<GetVideoDetailBody>>() {
                    @Override
                    public Observable<GetVideoDetailBody> apply(GetVideoDetailBody detail) throws Exception {
                        //当前视频先放入列表
                        list.add(detail);
                        //接着加载上一个视频
                        return loadOne(detail.prev.getVideo_id());
                    }
                })
                .flatMap(new Function<GetVideoDetailBody, Observable<GetVideoDetailBody>>() {
                    @Override
                    public Observable<GetVideoDetailBody> apply(GetVideoDetailBody detail) throws Exception {
                        //上一个视频放在列表最前面
                        list.add(0, detail);
                        // After the insert at index 0 the current video sits at index 1, so its
                        // next id is read from there. Example: current A with prev P and next N
                        // gives [A], then [P, A], then [P, A, N].
                        return loadOne(list.get(1).next.getVideo_id());
                    }
                })
                .flatMap(new Function<GetVideoDetailBody, Observable<List<GetVideoDetailBody>>>() {
                    @Override
                    public Observable<List<GetVideoDetailBody>> apply(GetVideoDetailBody detail) throws Exception {
                        //下一个视频放在列表最后面，再将list转为Observable
                        list.add(detail);
                        return Observable.just(list);
                    }
                });
        return observable;
    }

    public void getVideoDetail(String id) {
        // A cached detail is shown at once, with no request.
        GetVideoDetailBody body = map.get(id);
        if (body != null) {
            mView.onSuccess(body);
            // On a hit or a fresh fetch, both neighbours are fetched into the cache if they are
            // missing.
            checkPre(body.prev);
            checkNext(body.next);
        } else {
            Http.getService()
                    .getVideoDetail(id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
                        @Override
                        public void onSuccess(GetVideoDetailBody detail) {
                            // A null body shows the empty state and is not cached.
                            if (detail != null) {
                                map.put(id, detail);
                                mView.onSuccess(detail);
                                checkPre(detail.prev);
                                checkNext(detail.next);
                            } else {
                                mView.onEmpty();
                            }
                        }
                    }));
        }
    }

    /**
     * Fetches the neighbour only when its id is not already in the map; checkPre below does the
     * same for the previous video.
     */
    private void checkNext(GetVideoDetailBody.TempVideo video) {
        GetVideoDetailBody detail = map.get(video.getVideo_id());
        if (detail != null) {
            return;
        }
        loadVideo(video.getVideo_id());
    }

    private void checkPre(GetVideoDetailBody.TempVideo video) {
        GetVideoDetailBody detail = map.get(video.getVideo_id());
        if (detail != null) {
            return;
        }
        loadVideo(video.getVideo_id());
    }

    /**
     * Fetches a detail into the cache only, with no view callback.
     */
    private void loadVideo(String id) {
        Http.getService()
                .getVideoDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
                    @Override
                    public void onSuccess(GetVideoDetailBody detail) {
                        // 缓存超过50条时移除一条
                        if (map.size() > 50) {
                            // Trimming runs when the map holds more than 50 entries and happens
                            // before the put. From 51 entries one is removed and a new id brings
                            // the count back to 51. The removed entry is whichever one the HashMap
                            // iterates first, which need not be the oldest.
                            Iterator<Map.Entry<String, GetVideoDetailBody>> iterator = map.entrySet().iterator();
                            String key = "";
                            if (iterator.hasNext()) {
                                Map.Entry<String, GetVideoDetailBody> next = iterator.next();
                                key = next.getKey();
                            }
                            map.remove(key);
                        }
                        map.put(id, detail);
                    }
                }));
    }

    public void postPoint(PostPointBean postPointBean, String task_count) {
        Http.getService()
                .postPoint(postPointBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetResult>() {

                    @Override
                    public void onSuccess(GetResult getResult) {
                        // When the server marks the task finished, the user parameter "VIDEO" is
                        // set to 1 and a different toast is shown.
                        if (getResult.is_finish) {
                            SPHelp.setUserParam("VIDEO", 1);
                            ToastUtil.showToast("已完成任务");
                        } else {
                            ToastUtil.showToast("获取积分成功");
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable responeThrowable) {
                        ToastUtil.showToast("获取积分失败");
                    }
                }));
    }

    /**
     * Same flow as getVideoDetail, but it reports through onLoadPreSuccess and does nothing for a
     * null body.
     */
    public void loadPre(GetVideoDetailBody.TempVideo prev) {
        GetVideoDetailBody body = map.get(prev.getVideo_id());
        if (body != null) {
            mView.onLoadPreSuccess(body);
            checkPre(body.prev);
            checkNext(body.next);
        } else {
            Http.getService()
                    .getVideoDetail(prev.getVideo_id())
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
                        @Override
                        public void onSuccess(GetVideoDetailBody detail) {
                            if (detail != null) {
                                map.put(prev.getVideo_id(), detail);
                                mView.onLoadPreSuccess(detail);
                                checkPre(detail.prev);
                                checkNext(detail.next);
                            } else {
                                return;
                            }
                        }
                    }));
        }
    }

    /**
     * Unlike loadPre, this skips the cache and prefetching: it always requests the detail and only
     * passes it to onLoadNextSuccess.
     */
    public void loadNext(GetVideoDetailBody.TempVideo next) {
        loadOne(next.getVideo_id())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
                    @Override
                    public void onSuccess(GetVideoDetailBody detail) {
                        mView.onLoadNextSuccess(detail);
                    }
                }));
    }
}
