/*
 * Binds a TextView to a favorite toggle backed by a LikeBean, and binds another TextView to a
 * follow toggle for a target id. setLike draws the selected state and count from the bean, then on
 * each click posts a collect or cancel-collect request chosen by the bean's current flag. On
 * success it updates the bean's flag and count, posts AppTextLikeEvent and redraws the view. The
 * bean is shared state: it is read at click time and changed only after the server succeeds.
 * setConcern keeps its follow state only in the view's text, which each click reads to choose
 * follow or unfollow.
 */
package com.dravetia.kuangyuanapp.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.bean.LikeBean;
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostCollectBean;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

/*
 * 收藏
 *
 * */
public class AppTextUtilsCollect {

    /**
     * Each wrapper fixes the join type string that setLike sends as the request's from field,
     * alongside the given id.
     */
    public static void setLikeWorkSite(TextView view, LikeBean bean, String id) {
        setLike(view, bean, id, "7");
    }

    public static void setLikeComment(TextView view, LikeBean bean, String id) {
        setLike(view, bean, id, "6");
    }

    public static void setLikeAsk(TextView view, LikeBean bean, String id) {
        setLike(view, bean, id, "4");
    }

    public static void setLikeArticle(TextView view, LikeBean bean, String id) {
        setLike(view, bean, id, "3");
    }

    public static void setLikeCase(TextView view, LikeBean bean, String id) {
        setLike(view, bean, id, "1");
    }

    public static void setLikeVideo(TextView view, LikeBean bean, String id) {
        setLike(view, bean, id, "2");
    }


    public static void setLikeDiary(TextView view, LikeBean bean, String id) {
        setLike(view, bean, id, "5");
    }

    public static void setLikeDiaryDetail(TextView view, LikeBean bean, String id) {
        setLike(view, bean, id, "8");
    }

    /***
     * 设置收藏效果
     * @param tv_like TextView
     * @param likeBean LikeBean
     */
    public static void setLike(final TextView tv_like, final LikeBean likeBean, String id, String join_type) {
        // Any flag other than "0", null included, shows as selected and sends clicks down the
        // cancel branch.
        tv_like.setSelected(!"0".equals(likeBean.getIs_favorites()));
        tv_like.setText(AppTextUtils.getLike(likeBean.getFavorite_count()));
        tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built fresh on each click from the captured id and join type, so every toggle on
                // this view sends the same target.
                PostCollectBean bean = new PostCollectBean();
                bean.setFrom(join_type);
                bean.setMdoe_id(id);

                //添加收藏
                if ("0".equals(String.valueOf(likeBean.getIs_favorites()))) {
                    Http.getService().postCollect(bean)
                            .compose(Http.applyApp())
                            .subscribe(new SimpleDialogObserver<Object>() {
                                @Override
                                public void onSuccess(Object http_Object) {
                                    // Count and flag change only after success, so a failed
                                    // request leaves the bean and view as they were; repeated
                                    // clicks before a reply all read the same flag.
                                    likeBean.setFavorite_count(plusLike(likeBean.getFavorite_count()));
                                    likeBean.setIs_favorites("1");

                                    // Tells other subscribers on the default EventBus that a
                                    // favorite changed; the event carries no data about which item
                                    // changed.
                                    AppTextLikeEvent.postSelf();

                                    tv_like.setSelected(!"0".equals(likeBean.getIs_favorites()));
                                    tv_like.setText(AppTextUtils.getLike(likeBean.getFavorite_count()));
                                }
                            });
                }

                //取消收藏
                else {
                    Http.getService().postCancelCollect(bean)
                            .compose(Http.applyApp())
                            .subscribe(new SimpleDialogObserver<Object>() {
                                @Override
                                public void onSuccess(Object http_Object) {
                                    likeBean.setFavorite_count(subLike(likeBean.getFavorite_count()));
                                    likeBean.setIs_favorites("0");

                                    AppTextLikeEvent.postSelf();

                                    tv_like.setSelected(!"0".equals(likeBean.getIs_favorites()));
                                    tv_like.setText(AppTextUtils.getLike(likeBean.getFavorite_count()));
                                }
                            });
                }
            }
        });
    }

    /**
     * Lowers a count without going below zero: "5" gives "4", while "1" or "0" gives "0"; text
     * that does not parse, null included, is returned unchanged.
     */
    private static String subLike(String origin) {
        try {
            int likes_int = Integer.parseInt(origin);
            if (likes_int > 1) {
                return likes_int - 1 + "";
            } else {
                return "0";
            }
        } catch (Throwable ex) {
            return origin;
        }
    }

    /**
     * A null or empty count becomes "1" and "5" becomes "6"; text that does not parse, such as
     * "1.2k", is returned unchanged.
     */
    private static String plusLike(String origin) {
        try {
            if (TextUtils.isEmpty(origin)) {
                return "1";
            }
            int likes_int = Integer.parseInt(origin);
            return likes_int + 1 + "";
        } catch (Throwable ex) {
            return origin;
        }
    }

    /**
     * is_following must not be null, because comparing it with 0 unboxes it and would throw
     * NullPointerException.
     */
    public static void setConcern(Integer is_following, final TextView textView, final String targetId) {
        if (is_following == 0) {
            textView.setText(TopicAttendActivity.Companion.getNEED());
        } else if (is_following == 1) {
            textView.setText(TopicAttendActivity.Companion.getNOMORE());
        } else {
            // Any value other than 0 or 1 hides the view, but the click listener is still attached
            // below.
            textView.setVisibility(View.GONE);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and no request is made.
                if (!UserManger.getInstance().isLogin()) {
                    App.toLogin();
                    return;
                }
                // The label is the only state: the NEED text means not yet followed, so the click
                // follows, and any other text unfollows.
                if (TopicAttendActivity.Companion.getNEED().equals(textView.getText())) {
                    Http.concern(targetId).subscribe(new SuccessOrFailObserver<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showToast("关注成功");
                            // The label flips only on success; on error it keeps its old text, so
                            // the next click repeats the same action.
                            textView.setText(TopicAttendActivity.Companion.getNOMORE());
                        }

                        @Override
                        public void error() {
                            ToastUtil.showToast("网络繁忙，请稍后再试");
                        }
                    });
                } else {
                    Http.cancelConcern(targetId).subscribe(new SuccessOrFailObserver<Object>() {
                        @Override
                        public void error() {
                            ToastUtil.showToast("网络繁忙，请稍后再试");
                        }


                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showToast("取消关注成功,欢迎再次关注");
                            textView.setText(TopicAttendActivity.Companion.getNEED());
                        }
                    });
                }
            }
        });
    }

}
