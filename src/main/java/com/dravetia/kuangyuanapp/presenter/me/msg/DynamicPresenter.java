/*
 * Feeds one IDynamicView that lists community activity in several modes: recommended posts,
 * followed users, fans, followed topics, liked posts, collected posts, and liked and collected
 * posts together. Each load method makes one request and reports either through a callback of its
 * own mode or through loadSuccess with a GetRecommendBody. The like and collection modes convert
 * their GetCommunityHotBody items with Utils.c2R so they reach the view in the same shape as
 * recommended posts. No state is kept between calls. onError is the shared signal for failed
 * requests, and in the recommend, like and collection modes also for empty results.
 */
package com.dravetia.kuangyuanapp.presenter.me.msg;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.msg.IDynamicView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.HttpBase;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request2.ConcernBean;
import com.dravetia.kuangyuanapp.http.response.ConcernListResponse;
import com.dravetia.kuangyuanapp.http.response.ConcernTopicListResponse;
import com.dravetia.kuangyuanapp.http.response.DynamicListResponse;
import com.dravetia.kuangyuanapp.http.response.FanListResponse;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicPresenter extends BasePresenter<IDynamicView> {

    public DynamicPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The page goes straight to Http.getRecommend, whose result is subscribed without a compose
     * step, unlike the other loads in this class.
     */
    public void loadData(int page) {
        Http.getRecommend(page)
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetRecommendBody>() {
                    @Override
                    public void onSuccess(GetRecommendBody body) {

                        // A null or empty recommend_data list is reported through onError, just as
                        // a failed request is; only the failure path below also shows a toast.
                        if (body.getRecommend_data() == null || body.getRecommend_data().isEmpty()) {
                            mView.onError();
                        } else {
                            mView.loadSuccess(body);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        mView.onError();
                        ToastUtil.showToast("加载错误！");
                    }
                }));
    }

    //关注
    public void loadConcern(int page) {
        ConcernBean bean = new ConcernBean("");
        // applySchedulers delivers a StandardBody wrapper, so the payload is read from body.data,
        // whereas the applyApp calls in the other presenters hand the typed body directly to
        // onSuccess.
        Http.getService().getMyConcern(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<ConcernListResponse>>() {
                    @Override
                    public void onSuccess(StandardBody<ConcernListResponse> body) {
                        // concern_list is passed on as is with no empty check, so an empty list
                        // reaches loadConcernSuccess rather than onError.
                        mView.loadConcernSuccess(body.data.concern_list);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        mView.onError();
                    }
                }));
    }

    //粉丝
    public void loadFan(int page) {
        ConcernBean bean = new ConcernBean("");
        Http.getService().getMyFan(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<FanListResponse>>() {
                    @Override
                    public void onSuccess(StandardBody<FanListResponse> body) {
                        // Same flow as loadConcern, but the fan list is read from fensi_list.
                        mView.loadFanSuccess(body.data.fensi_list);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        mView.onError();
                    }
                }));
    }

    //关注话题
    public void loadConcernTopic(int page) {
        ConcernBean bean = new ConcernBean("");
        Http.getService().getConcernTopicList(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<ConcernTopicListResponse>>() {
                    @Override
                    public void onSuccess(StandardBody<ConcernTopicListResponse> body) {
                        // Followed topics are read from data.list and go to loadConcernTopicList,
                        // again with no empty check.
                        mView.loadConcernTopicList(body.data.list);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        mView.onError();
                    }
                }));
    }

    //点赞
    public void loadLike(int page) {
        // Here the page goes into the request through ConcernBean's int constructor, and
        // HttpBase.applySchedulers is composed in place of Http.applySchedulers.
        ConcernBean bean = new ConcernBean(page);
        Http.getService().getZAN(bean)
                .compose(HttpBase.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<DynamicListResponse>>() {
                    @Override
                    public void onSuccess(StandardBody<DynamicListResponse> body) {

                        // A null data, or a list with no items, counts as no content and goes to
                        // onError without a toast.
                        if (body.data == null || body.data.list.size() <= 0) {
                            mView.onError();
                        } else {
                            // Each liked item is converted in order, so a list of 3
                            // GetCommunityHotBody items becomes 3 RecommendDataBean entries at the
                            // same positions. Wrapping them in a new GetRecommendBody lets the
                            // view reuse the loadSuccess path that recommended posts take.
                            List<GetIndexBody.RecommendDataBean> data_list = new ArrayList<>();
                            for (GetCommunityHotBody data : body.data.list) {
                                data_list.add(Utils.c2R(data));
                            }
                            GetRecommendBody next_body = new GetRecommendBody();
                            next_body.setRecommend_data(data_list);
                            mView.loadSuccess(next_body);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        mView.onError();
                        ToastUtil.showToast("加载错误！");
                    }
                }));
    }

    //收藏
    public void loadCollection(int page) {
        ConcernBean bean = new ConcernBean(page);
        Http.getService().getCollect(bean)
                .compose(HttpBase.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<DynamicListResponse>>() {
                    @Override
                    public void onSuccess(StandardBody<DynamicListResponse> body) {

                        // Same empty check and c2R conversion as loadLike, this time for the
                        // getCollect result.
                        if (body.data == null || body.data.list.size() <= 0) {
                            mView.onError();
                        } else {
                            List<GetIndexBody.RecommendDataBean> data_list = new ArrayList<>();
                            for (GetCommunityHotBody data : body.data.list) {
                                data_list.add(Utils.c2R(data));
                            }
                            GetRecommendBody next_body = new GetRecommendBody();
                            next_body.setRecommend_data(data_list);
                            mView.loadSuccess(next_body);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        mView.onError();
                        ToastUtil.showToast("加载错误！");
                    }
                }));
    }

    //点赞and收藏
    public void loadCollectionAndZan(int page) {
        ConcernBean bean = new ConcernBean(page);
        Http.getService().getCollectAndZan(bean)
                .compose(HttpBase.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<DynamicListResponse>>() {
                    @Override
                    public void onSuccess(StandardBody<DynamicListResponse> body) {

                        if (body.data == null || body.data.list.size() <= 0) {
                            mView.onError();
                        } else {
                            // The combined list goes to loadCollectAndZanSuccess as raw
                            // GetCommunityHotBody items, without the c2R conversion that the two
                            // single-mode loads apply.
                            mView.loadCollectAndZanSuccess(body.data.list);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                        // Failed requests in the like, collection and combined modes show the same
                        // toast as loadData, while the three follow lists only call onError.
                        mView.onError();
                        ToastUtil.showToast("加载错误！");
                    }
                }));
    }
}
