/*
 * Static entry points for the app's server calls, each returning an RxJava stream or firing a
 * request. Most methods follow one path: take or build a request bean, call the matching method on
 * getService(), compose applySchedulers(), then flatMap through ReadDataFunc so the raw response
 * becomes an Observable of the typed body. getIndex, getTheme and getLaunch also turn errors into
 * a fallback value with onErrorReturn. postDeviceId subscribes by itself and returns nothing.
 * postImages chains many postImage calls and gathers the returned paths into one list.
 */
package com.dravetia.kuangyuanapp.http;

import android.app.Activity;
import android.os.Build;

import com.dravetia.kuangyuanapp.base.BaseFuncActivity;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBody;
import com.dravetia.kuangyuanapp.http.request.BindWechatBean;
import com.dravetia.kuangyuanapp.http.request.FxBankCardBean;
import com.dravetia.kuangyuanapp.http.request.FxBankCardListBean;
import com.dravetia.kuangyuanapp.http.request.FxPosetBean;
import com.dravetia.kuangyuanapp.http.request.HcCheckRequest;
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean;
import com.dravetia.kuangyuanapp.http.request.PostTokenBean;
import com.dravetia.kuangyuanapp.http.request.TouristRequest;
import com.dravetia.kuangyuanapp.http.request.knqRequest;
import com.dravetia.kuangyuanapp.http.request2.ConcernBean;
import com.dravetia.kuangyuanapp.http.request2.PostDeviceIdBean;
import com.dravetia.kuangyuanapp.http.request2.PostPointBean;
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetCommunityBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody;
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse;
import com.dravetia.kuangyuanapp.http.response.GetGuideBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideListBody;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetMyBankCardBody;
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;
import com.dravetia.kuangyuanapp.http.response.GetTodayHotBody;
import com.dravetia.kuangyuanapp.http.response.GetVideoBody;
import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody;
import com.dravetia.kuangyuanapp.http.response.LiveShowListItem;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;
import com.dravetia.kuangyuanapp.http.response.PostTokenBody;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;
import com.dravetia.kuangyuanapp.http.response2.GetLauncherbodyv2;
import com.dravetia.kuangyuanapp.http.response2.GetResult;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * getService and applySchedulers are called without a qualifier, so they come from HttpBase; this
 * class only chains them together.
 */
public class Http extends HttpBase {

    /**
     * Uploads each local path with postImage and emits all returned server paths as one list, and
     * an empty input emits an empty list. flatMap merges the inner streams as they finish, so the
     * output order can differ from the order of localMedias. If any upload fails, the Single fails
     * and the paths already collected are lost.
     */
    public static Single<List<String>> postImages(List<String> localMedias, PostImageBean.PostImageType postImageType) {
        return Observable.fromIterable(localMedias)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // This runs on the main thread because of the observeOn just before it, so
                        // the Activity's dialog may be touched here. The dialog is shown once per
                        // file and only when the current activity is a BaseFuncActivity; nothing
                        // in this method dismisses it.
                        Activity activity = ActivityManager.getActivityManager().currentActivity();
                        if (activity != null && activity instanceof BaseFuncActivity) {
                            ((BaseFuncActivity) activity).showLoadingDialog("正在加载...");
                        }
                        // The path passes through unchanged; this step exists only for the dialog
                        // side effect.
                        return Observable.just(s);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    // After the switch to Schedulers.io(), each upload is started from a
                    // background thread rather than the main thread.
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Http.postImage(s, postImageType);
                    }
                })
                .toList();
    }

    /**
     * Uploads one file as multipart parts and emits only the path field of the returned
     * PostImageBody.
     */
    public static Observable<String> postImage(String file, PostImageBean.PostImageType postImageType) {
        PostImageBean postImageBean = new PostImageBean(file, postImageType);
        // Only the bean's parts field is sent; file and postImageType reach the server only
        // through it.
        return getService().postImage(postImageBean.parts)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<PostImageBody>())
                .timeout(8000, TimeUnit.DAYS)
                .flatMap((o) -> Observable.just(o.path));
    }

    /**
     * Works like postImage, except that the bean is built from the LiveShowListItem, the call goes
     * to postLiveImage, and no timeout is applied.
     */
    public static Observable<String> postLiveImage(String file, LiveShowListItem liveId) {
        PostImageBean postImageBean = new PostImageBean(file, liveId);
        return getService().postLiveImage(postImageBean.parts)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<PostImageBody>())
                .flatMap((o) -> Observable.just(o.path));
    }

    /**
     * 上传token
     */
    public static Observable<PostTokenBody> postToken() {
        // Builds a new PostTokenBean on every call; the method takes no arguments, so the bean's
        // contents come from its own constructor.
        return getService().postTokenTask(new PostTokenBean())
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<PostTokenBody>());
    }

    public static Observable<GetIndexBody> getIndex() {
        // When the request or unwrapping fails, onErrorReturn replaces the throwable with the
        // GetIndexBody that ReadDataFuncReal2 produces. Subscribers therefore get onNext instead
        // of onError and must handle that fallback value.
        return getService().getIndex(new BaseRequestBean())
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetIndexBody>())
                .onErrorReturn(new ReadDataFuncReal2<GetIndexBody>())
                .onErrorReturn(new ReadDataFuncReal2<GetIndexBody>());
    }

    public static Observable<GetWebSiteThemeBody> getTheme(String siteId) {
        // Fetches the theme for siteId, with the same error-to-value fallback as getIndex.
        return getService().getWebSiteThemeBody(siteId)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetWebSiteThemeBody>())
                .onErrorReturn(new ReadDataFuncReal2<GetWebSiteThemeBody>())
                .onErrorReturn(new ReadDataFuncReal2<GetWebSiteThemeBody>());
    }

    /**
     * 首页推荐
     */
    public static Observable<GetRecommendBody> getRecommend(int type) {
        // type goes straight to the service; no error is caught here, so failures reach the
        // subscriber's onError.
        return getService().getRecommend(type)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetRecommendBody>());
    }

    public static Observable<List<GetCommunityBody>> getCommunity() {
        // Unlike getCommunityList, this body is a list of GetCommunityBody rather than a single
        // one.
        return getService().getCommunity()
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<List<GetCommunityBody>>());
    }

    public static Observable<GetCompanyBody> getCompanyIndex() {
        // Takes no parameters; the service call alone decides what is fetched.
        return getService().getCompanyIndex()
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetCompanyBody>());
    }

    public static Observable<GetVideoBody> getVideoIndex() {
        return getService().getVideoIndex()
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetVideoBody>());
    }

    public static Observable<GetCommunityBody> getCommunityList(int type) {
        // type picks the community list, and a single GetCommunityBody is emitted.
        return getService().getCommunityList(type)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetCommunityBody>());
    }

    public static Observable<GetGuideBody> getGuideIndex() {
        return getService().getGuideIndex()
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetGuideBody>());
    }

    public static Observable<GetGuideListBody> getGuideList(int type) {
        // type is forwarded to the service unchanged.
        return getService().getGuideList(type)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetGuideListBody>());
    }

    public static Observable<GetCaseIndexBody> getCaseIndex() {
        return getService().getCaseIndex()
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetCaseIndexBody>());
    }

    public static Observable<GetTodayHotBody> getTodayHotList() {
        return getService().getTodayHotList()
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetTodayHotBody>());
    }

    /**
     * Fire-and-forget call: it sends the device bean and subscribes internally, so the caller gets
     * no result and nothing to dispose.
     */
    public static void postDeviceId(PostDeviceIdBean bean) {
        // Changes the caller's bean: uid is overwritten with the current user's uid before
        // sending.
        bean.setUid(UserManger.getInstance().getUid());
        // brand is always set to Build.BRAND, replacing any value the caller put there.
        bean.brand = Build.BRAND;
        // The empty error consumer stops a failed request from reaching RxJava's global error
        // handler as an unhandled error.
        getService().postDeviceId(bean)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc())
                .subscribe(o -> { }, throwable -> { });
    }

    public static Observable<GetResult> postPoint(PostPointBean bean) {
        // ReadDataFunc is used raw here, so the compiler does not check the element type;
        // GetResult rests only on the declared return type.
        return getService().postPoint(bean)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<TopicResponse> getTopic(TopicBean bean) {
        return getService().getTopic(bean)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> concern(String id) {
        return getService().concern(new ConcernBean(id))
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> cancelConcern(String id) {
        // Mirrors concern with the same ConcernBean, but sends it to cancleConcern.
        return getService().cancleConcern(new ConcernBean(id))
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<List<TuiTypeResponse>> tuiType(PostTuiBean bean, boolean isScoreOrder) {
        // When isScoreOrder is true the score-order endpoint is used, otherwise the regular one;
        // both emit the same list type.
        if (isScoreOrder) {
            return getService().scoreTuiType(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc());
        } else {
            return getService().tuiType(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc());
        }
    }

    public static Observable<TuiReasonResponse> tuiReason(PostTuiBean bean) {
        // Always calls multiplytuiReason; unlike tuiType and tuiGood, there is no score-order
        // branch.
        return getService().multiplytuiReason(bean)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<GetOrderDetailBody> tuiGood(PostTuiBean bean, boolean isScoreOrder) {
        // When isScoreOrder is true scoreCanTuiGood is called, otherwise canTuiGood; both emit a
        // GetOrderDetailBody.
        if (isScoreOrder) {

            return getService().scoreCanTuiGood(bean).compose(applySchedulers())
                    .flatMap(new ReadDataFunc());
        } else {
            return getService().canTuiGood(bean).compose(applySchedulers())
                    .flatMap(new ReadDataFunc());
        }
    }

    public static Observable<GetLauncherbodyv2> getLaunch() {
        // Uses the same fallback as getIndex but through ReadDataFuncReal3, so a failed launch
        // request still emits a GetLauncherbodyv2 instead of an error.
        return getService().getlaunch(new BaseRequestBean())
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<GetLauncherbodyv2>())
                .onErrorReturn(new ReadDataFuncReal3<GetLauncherbodyv2>())
                .onErrorReturn(new ReadDataFuncReal3<GetLauncherbodyv2>());
    }

    public static Observable<Object> upkn(knqRequest knqRequest) {
        // The request object is passed through as it is.
        return getService().upkn(knqRequest)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> addTourist(TouristRequest request) {
        // addTourist, updateTourist and delTourist all take a TouristRequest and differ only in
        // the service method they call.
        return getService().createTourist(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> checkDetail(HcCheckRequest request) {
        return getService().getHotelCheckDetail(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> updateTourist(TouristRequest request) {
        return getService().updateTourist(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> delTourist(TouristRequest request) {
        return getService().deleteTourist(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<PostShopTenderBody> postOrder(PostShopTenderBean request) {
        // Sends the PostShopTenderBean to postShopTenders and emits the PostShopTenderBody it
        // returns.
        return getService().postShopTenders(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<GetMyBankCardBody> getCardList(int index) {
        // The int reaches the server only through the FxBankCardListBean constructor.
        return getService().getBankCardList(new FxBankCardListBean(index))
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> saveCard(FxBankCardBean request) {
        // saveCard calls updateBankCard and delCard calls delBankCard, and both take the same
        // FxBankCardBean type.
        return getService().updateBankCard(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> delCard(FxBankCardBean request) {
        return getService().delBankCard(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<GetMyPosetBody> getPoster(FxPosetBean request) {
        // Goods posters and shop posters share FxPosetBean and GetMyPosetBody and differ only in
        // the service method.
        return getService().getGoodPoster(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<GetMyPosetBody> getShopPoster(FxPosetBean request) {
        return getService().getShopPoster(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<GetFxCenterResponse> getFxcenterData() {
        // Sends a bare BaseRequestBean, as getIndex and getLaunch do, since no parameters are
        // needed.
        return getService().getFxcenterData(new BaseRequestBean())
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> bindWechat(BindWechatBean request) {
        // bindWechat and unbindWechat share BindWechatBean and differ only in the service method.
        return getService().bindWechat(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }

    public static Observable<Object> unbindWechat(BindWechatBean request) {
        return getService().unbindWechat(request)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc());
    }
}
