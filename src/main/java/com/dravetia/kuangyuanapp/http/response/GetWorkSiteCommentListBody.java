/*
 * Carries a list of comment objects typed as the CommentsBean nested in
 * GetWorkSiteDetailDiaryListBody.DiaryDataBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取工地日记评论列表
 */
public class GetWorkSiteCommentListBody  implements Serializable {

    /**
     * Package-private with no initializer, so it stays null until the setter or code in the same
     * package assigns it.
     */
    List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> comments ;

    public List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean> comments) {
        this.comments = comments;
    }
}
