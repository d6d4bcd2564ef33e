/*
 * Records a view of an item by posting its join type and id through postView, and posts
 * RefreshPageEvent once the request succeeds. Each named helper fixes the join type string, and
 * failures get only SimpleObserver's own handling.
 */
package com.dravetia.kuangyuanapp.widget;

import com.dravetia.kuangyuanapp.event.RefreshPageEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostLikesBean;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;

public class AppViewUtils{
    /**
     * Reuses PostLikesBean as the request body, setting only join type and id and leaving its type
     * field unset.
     */
    public static void viewByType(String type, String id) {
        PostLikesBean bean = new PostLikesBean();
        bean.setJoin_type(type);
        bean.setId(id);
        Http.getService().postView(bean)
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        RefreshPageEvent.postSelf();
                    }
                });
    }

    public static void viewCase(String id){
        viewByType("1", id);
    }
    public static void viewVideo(String id){
        viewByType("2", id);
    }
    public static void viewArticle(String id){
        viewByType("3", id);
    }
    public static void viewAnswer(String id){
        viewByType("4", id);
    }
    public static void viewDiary(String id){
        viewByType("5", id);
    }
    public static void viewWorkSite(String id){
        viewByType("7", id);
    }
}
