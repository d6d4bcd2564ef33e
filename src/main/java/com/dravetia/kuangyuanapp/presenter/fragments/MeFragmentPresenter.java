/*
 * Backs the personal-center screen with six server calls, all built the same way. Each takes a
 * request from Http.getService(), applies a transformer from Http, and subscribes a callback that
 * reports to the bound IMeFragment view. getCenterIndex also refreshes the cached user in the
 * UserManger singleton before it hands the body to the view. checkHuodongType is different: it
 * skips getSubscriber, inspects the raw JSON shape of the response, and opens one of two purchase
 * activities itself. No method needs another to have run first.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.fragments.IMeFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request2.ConcernBean;
import com.dravetia.kuangyuanapp.http.response.ConcernDataResponse;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.ui.kn.KNFiveBuyActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNScoreBuyActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class MeFragmentPresenter extends BasePresenter<IMeFragment> {
    /**
     * Starts true. getCenterIndex sets it to false right after its subscribe call returns, whether
     * or not the request later succeeds.
     */
    boolean is_loaded = true;

    public MeFragmentPresenter(IMeFragment mView, Activity mActivity) {
        super(mView, mActivity);


    }

    /**
     * Uses applyAppNoLogin, so the body already arrives as GetCenterIndexBody. A failure shows a
     * retry toast and leaves the view as it was.
     */
    public void getCenterIndex() {
        Http.getService()
                .getCenterIndex()
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetCenterIndexBody>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        ToastUtil.showToast("登录失败,请重试");
                    }

                    @Override
                    public void onSuccess(GetCenterIndexBody stringStandardBody) {
                        // The cached user is updated before the view check, so it is refreshed
                        // even when the view has gone by the time the response arrives. This
                        // assumes UserManger already holds a current user.
                        if (stringStandardBody.getUser() != null) {
                            // The member flag is read from the top level of the response, while
                            // the push switch and the from value come from its nested user.
                            UserManger.getInstance().current.getUser().is_fenxiao_member =stringStandardBody.is_fenxiao_member ;
                            UserManger.getInstance().setIsNotification(stringStandardBody.getUser().getPush_switch());
                            UserManger.getInstance().current.getUser().setFrom(stringStandardBody.getUser().getFrom());
                        }
                        if(mView==null){
                            return;
                        }
                        mView.onSuccess(stringStandardBody);
                    }
                }, false));
        is_loaded = false;
    }


    public void getConcernData() {
        // Sends a ConcernBean built with an empty string and passes the unwrapped
        // ConcernDataResponse straight to the view.
        Http.getService().getCorcernData(new ConcernBean(""))
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<ConcernDataResponse>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        ToastUtil.showToast("获取粉丝数据失败");
                    }
                    @Override
                    public void onSuccess(ConcernDataResponse stringStandardBody) {
                        mView.ongetConcernDataSuccess(stringStandardBody);
                    }
                }));

    }


    // 注销账户
    public void deleteUser(View rl_delete_user) {
        // The view passed in is handed back unchanged through onDeleteSuccess, so the fragment can
        // act on the same view it called with.
        Http.getService()
                .postDeleteUser(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.onDeleteSuccess(rl_delete_user);
                    }
                }));

    }

    // 解绑授权
    public void cacelAuth() {
        // The success callback is empty, so the caller gets no notice when the authorization is
        // removed.
        Http.getService()
                .postCancelAuth(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }
                }));
    }

    public void getGiftInfo() {
        // Unlike getCenterIndex, applySchedulers leaves the StandardBody wrapper in place, so the
        // data field is unwrapped here. Errors are ignored and the view keeps what it showed
        // before.
        Http.getService()
                .getGiftInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetGiftBody> stringStandardBody) {
                        if(mView==null){
                            return;
                        }
                        mView.updateLifePagInfo(stringStandardBody.data);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }, false));
    }

    public void checkHuodongType() {

        // Subscribes a SimpleDialogObserver directly instead of going through getSubscriber, and
        // the screen to open is decided here rather than by the view.
        Http.getService()
                .postCheckScoreGoods("100")
                .compose(Http.applySchedulers())
                .subscribe(new SimpleDialogObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.e("xxxxx", "web huoding = " + GsonUtils.toJson(o));
                        
                        try {
                            // 解析web返回的JSON数据
                            JSONObject rootObj = JSONObject.parseObject(GsonUtils.toJson(o));
                            Object dataObj = rootObj.get("data");
                            
                            if (dataObj instanceof JSONArray) {
                                // 逻辑1：data是数组
                                JSONArray dataArray = (JSONArray) dataObj;
                                // An array opens no screen. Only the empty case is logged, and a
                                // non-empty array leaves no trace at all.
                                if (dataArray.isEmpty()) {
                                    Log.e("xxxxx", "处理逻辑1：data为空数组");
                                }
                            } else if (dataObj instanceof JSONObject) {
                                // 逻辑2：data是对象，需要判断是否包含list字段
                                JSONObject dataJson = (JSONObject) dataObj;
                                // Both tests are needed: a list key that holds null or a non-array
                                // value falls through to the single-object branch.
                                if (dataJson.containsKey("list") && dataJson.get("list") instanceof JSONArray) {
                                    // 逻辑2：data包含list列表数据
                                    Log.e("xxxxx", "处理逻辑2：data包含list列表数据");
                                    KNFiveBuyActivity.Companion.start("150");
                                } else {
                                    // 逻辑3：data是单个对象数据
                                    Log.e("xxxxx", "处理逻辑3：data是单个对象数据");
                                    KNScoreBuyActivity.Companion.start("150", "fromGas");
                                }
                            } else {
                                // Null data, or a scalar such as a string or number, ends up here,
                                // and only its type is logged.
                                Log.e("xxxxx", "data字段类型异常 = " + (dataObj == null ? "null" : dataObj.getClass().getName()));
                            }
                        } catch (Exception e) {
                            // Any parse or launch failure is caught here so the observer never
                            // receives it. Nothing is shown to the user.
                            Log.e("xxxxx", "JSON解析失败 = " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }
}
