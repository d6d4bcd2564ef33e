package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetStoreDetailCommentBody implements Serializable {
    public String bad_num;
    public List<GetStoreDetailCommentBody.CommentsBean> comments;
    public String good_num;
    public String middle_num;

    /**
     * A store comment has the fields of a goods comment, so the goods comment list can show it.
     */
    public static class CommentsBean extends GetGoodCommentListBody.CommentsBean {
    }
}
