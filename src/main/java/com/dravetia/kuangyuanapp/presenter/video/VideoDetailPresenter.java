/*
 * Fetches video detail records for a video screen and keeps a map from video id to record so that
 * neighbouring videos are prefetched. getVideoDetail and loadPre answer from the map when the id
 * is present; otherwise they request the record, store it and hand it to the view. Either way they
 * then call checkPre and checkNext, which use loadVideo to request any previous or next video not
 * yet in the map. loadVideo fills the map silently and removes one entry once it holds more than
 * 50. loadOne backs loadContent, loadNext and loadThree, which never read or write the map.
 * postPoint reports watch points and answers with a toast.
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
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoDetailPresenter extends BasePresenter<IVideoDetailView> {

    /**
     * Shared record map keyed by video id. getVideoDetail, loadPre and loadVideo write to it, and
     * the check and load methods read it before making a request.
     */
    private Map<String,GetVideoDetailBody> map=new HashMap<>();
    public VideoDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The flatMap re-emits each body unchanged through Observable.just, so callers get exactly
     * what the composed service call emits.
     */
    private Observable<GetVideoDetailBody> loadOne(String id){
        return Http.getService().getVideoDetail(id)
                .compose(Http.applyApp())
                .flatMap(new Function<GetVideoDetailBody, ObservableSource<GetVideoDetailBody>>() {
                    @Override
                    public ObservableSource<GetVideoDetailBody> apply(GetVideoDetailBody listBody) throws Exception {
                        return Observable.just(listBody);
                    }
                });
    }

    /**
     * A one-off fetch that is handed straight to the view and never stored in the map.
     */
    public void loadContent(String id) {

        loadOne(id).subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
            @Override
            public void onSuccess(GetVideoDetailBody getVideoCollectBody) {
                mView.onSuccess(getVideoCollectBody);
            }
        }));
    }

    // Loads the video plus its previous and next ones, ordered prev, current, next
    public Observable<List<GetVideoDetailBody>> loadThree(String id) {
        // Each flatMap runs only after the previous request emits, so the requests go out one
        // after another and this list is filled in step order.
        List<GetVideoDetailBody> list=new ArrayList<>();
       return loadOne(id).flatMap(new Function<GetVideoDetailBody, ObservableSource<GetVideoDetailBody>>() {
            @Override
            public ObservableSource<GetVideoDetailBody> apply(GetVideoDetailBody center) throws Exception {
                list.add(center);
                // The centre record is at index 0 here. Its prev id drives the second request.
                return loadOne(center.prev.getVideo_id());
            }
        }).flatMap(new Function<GetVideoDetailBody, ObservableSource<GetVideoDetailBody>>() {
            @Override
            public ObservableSource<GetVideoDetailBody> apply(GetVideoDetailBody prev) throws Exception {
                // Inserting at the front shifts the centre record to index 1, which is why the
                // next request reads list.get(1).next.
                list.add(0,prev);
                return loadOne(list.get(1).next.getVideo_id());
            }
        }).flatMap(new Function<GetVideoDetailBody, ObservableSource<List<GetVideoDetailBody>>>() {
            @Override
            public ObservableSource<List<GetVideoDetailBody>> apply(GetVideoDetailBody next) throws Exception {
                // The list is now [prev, centre, next] and is emitted as a single item.
                list.add(next);
                return Observable.just(list);
            }
        });
    }

    /**
     * On a map hit the view is updated at once, and neighbour prefetching still runs so that
     * moving on from this video stays fast.
     */
    public void getVideoDetail(String id) {
        GetVideoDetailBody getVideoDetailBody = map.get(id);
        if(getVideoDetailBody!=null){
            mView.onSuccess(getVideoDetailBody);
            checkPre(getVideoDetailBody.prev);
            checkNext(getVideoDetailBody.next);
            return;
        }

        Http.getService().getVideoDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {

                    @Override
                    public void onSuccess(GetVideoDetailBody getVideoDetailBody) {
                        // A null body goes to onEmpty, and nothing is stored.
                        if (getVideoDetailBody == null) {
                            mView.onEmpty();
                            return;
                        }
                        // This put bypasses the size limit in loadVideo, so entries added here can
                        // push the map above 51.
                        map.put(id, getVideoDetailBody);

                        mView.onSuccess(getVideoDetailBody);
                        checkPre(getVideoDetailBody.prev);
                        checkNext(getVideoDetailBody.next);

                    }
                }));
    }

    /**
     * A request is made only when the next id is absent from the map; a hit returns without
     * touching the view.
     */
    private void checkNext(GetVideoDetailBody.TempVideo next) {

        GetVideoDetailBody getVideoDetailBody = map.get(next.getVideo_id());
        if(getVideoDetailBody!=null)
            return;
        loadVideo(next.getVideo_id());


    }
    /**
     * Same rule as checkNext, applied to the previous video's id.
     */
    private void checkPre(GetVideoDetailBody.TempVideo prev) {
        GetVideoDetailBody getVideoDetailBody = map.get(prev.getVideo_id());
        if(getVideoDetailBody!=null)
            return;
        loadVideo(prev.getVideo_id());


    }

    /**
     * The result goes only into the map and is never shown. It exists to warm the cache for later
     * getVideoDetail or loadPre calls.
     */
    private void loadVideo(String video_id) {

        Http.getService().getVideoDetail(video_id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
                    @Override
                    public void onSuccess(GetVideoDetailBody getVideoDetailBody) {
                        // Keep the cache bounded by evicting one entry
                        if(map.size()>50){
                            // The entry removed is the first one in HashMap iteration order, which
                            // is not insertion order. For example, with 51 entries the size check
                            // passes, one entry is removed leaving 50, and the put below brings it
                            // back to 51 for a new id.
                            Iterator<Map.Entry<String, GetVideoDetailBody>> iterator = map.entrySet().iterator();
                            String jsonKey="";
                            if (iterator.hasNext()) {
                                Map.Entry<String, GetVideoDetailBody> entry = iterator.next();
                                jsonKey = entry.getKey();
                            }
                            map.remove(jsonKey);
                        }
                        map.put(video_id,getVideoDetailBody);

                    }
                }));
    }

    /**
     * On success, is_finish true stores 1 under the "VIDEO" user parameter and shows the
     * task-completed toast; any other result shows the points-gained toast. A failure shows the
     * failure toast.
     */
    public void postPoint(PostPointBean postPointBean, String point) {
        Http.getService().postPoint(postPointBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetResult>() {

                    @Override
                    public void onSuccess(GetResult getResult) {
                        if(getResult.is_finish){
                            SPHelp.setUserParam("VIDEO",1);

                            ToastUtil.showToast("已完成任务");
                        }else {
                            ToastUtil.showToast("获取积分成功");
                        }

                    }

                    @Override
                    public void onError(ErrorThrowable error) {
                        ToastUtil.showToast("获取积分失败");
                    }
                }));
    }

    /**
     * Follows the same map-first path as getVideoDetail, keyed by prev's id, but reports through
     * onLoadPreSuccess. A null response is dropped without calling onEmpty.
     */
    public void loadPre(GetVideoDetailBody.TempVideo prev) {
        GetVideoDetailBody getVideoDetailBody = map.get(prev.getVideo_id());
        if(getVideoDetailBody!=null){

            mView.onLoadPreSuccess(getVideoDetailBody);


            checkPre(getVideoDetailBody.prev);
            checkNext(getVideoDetailBody.next);
            return;
        }
        Http.getService().getVideoDetail(prev.getVideo_id())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
                    @Override
                    public void onSuccess(GetVideoDetailBody getVideoDetailBody) {
                        if (getVideoDetailBody == null) {

                            return;
                        }
                        map.put(prev.getVideo_id(), getVideoDetailBody);

                        mView.onLoadPreSuccess(getVideoDetailBody);
                        checkPre(getVideoDetailBody.prev);
                        checkNext(getVideoDetailBody.next);

                    }
                }));
    }

    /**
     * Unlike loadPre, this never checks or fills the map and triggers no neighbour prefetch.
     */
    public void loadNext(GetVideoDetailBody.TempVideo next) {
        loadOne(next.getVideo_id()).subscribe(getSubscriber(new OnSubscribeSuccess<GetVideoDetailBody>() {
            @Override
            public void onSuccess(GetVideoDetailBody getVideoDetailBody) {
                mView.onLoadNextSuccess(getVideoDetailBody);
            }
        }));
    }
}
