/*
 * Binds a TextView to a like toggle backed by a LikeBean. It works like the favorite helper, but
 * sends a single postLike request whose type field chooses like or unlike. The bean's is_like flag
 * sets the request type at click time. After success the same flag decides which way the bean
 * flips, then the view is redrawn from the bean and AppTextLikeEvent is posted.
 */
package com.dravetia.kuangyuanapp.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.bean.LikeBean;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostLikesBean;
import com.dravetia.kuangyuanapp.http.response.LikeBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class AppTextUtilsLike {

    /**
     * Each wrapper fixes the join type string sent with the given id.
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
     * 设置点赞效果
     * @param tv_like TextView
     * @param likeBean LikeBean
     */
    public static void setLike(final TextView tv_like, final LikeBean likeBean, String id, String join_type) {
        tv_like.setSelected(!"0".equals(likeBean.getIs_like()));
        tv_like.setText(AppTextUtils.getLike(likeBean.getLikes()));
        tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostLikesBean bean = new PostLikesBean();
                bean.setId(id);
                bean.setJoin_type(join_type);
                // Type "1" is sent when the flag is "0", and "2" for any other value, null
                // included.
                if ("0".equals(likeBean.getIs_like())) {
                    bean.setType("1");
                } else {
                    bean.setType("2");
                }

                Http.getService().postLike(bean)
                        .compose(Http.applyApp())
                        .subscribe(new SimpleDialogObserver<LikeBody>() {
                            @Override
                            public void onSuccess(LikeBody body) {

                                AppTextLikeEvent.postSelf();

                                // The flag is read again on success, so the flip follows the
                                // bean's state when the reply arrives.
                                if ("0".equals(likeBean.getIs_like())) {
                                    likeBean.setIs_like("1");
                                    likeBean.setLikes(plusLike(likeBean.getLikes()));
                                } else {
                                    likeBean.setIs_like("0");
                                    likeBean.setLikes(subLike(likeBean.getLikes()));
                                }
                                tv_like.setText(AppTextUtils.getLike(likeBean.getLikes()));
                                tv_like.setSelected(!"0".equals(likeBean.getIs_like()));
                                // The extra toast depends only on the server's get_jf flag, not on
                                // whether this was a like or an unlike.
                                if (body.get_jf){
                                    ToastUtil.showToast("获取积分成功");
                                }

                            }
                        });
            }
        });
    }

    /**
     * Unlike the favorite helper, a count of 1 or less becomes the empty string, so "1" gives ""
     * and plusLike turns "" back into "1"; text that does not parse is returned unchanged.
     */
    private static String subLike(String origin) {
        try {
            int likes_int = Integer.parseInt(origin);
            if (likes_int > 1) {
                return (likes_int - 1) + "";
            } else {
                return "";
            }
        } catch (Throwable ex) {
            return origin;
        }
    }

    /**
     * A null or empty count becomes "1" and "9" becomes "10"; text that does not parse is returned
     * unchanged.
     */
    private static String plusLike(String origin) {
        try {
            if (TextUtils.isEmpty(origin)) {
                return "1";
            }
            int likes_int = Integer.parseInt(origin);
            return (likes_int + 1) + "";
        } catch (Throwable ex) {
            return origin;
        }
    }

}
