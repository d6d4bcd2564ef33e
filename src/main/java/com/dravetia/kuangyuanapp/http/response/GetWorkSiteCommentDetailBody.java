/*
 * Wraps a single diary entry, reusing the DiaryDataBean nested in GetWorkSiteDetailDiaryListBody,
 * so it carries whatever that type declares.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 工地日记评论详情
 */
public class GetWorkSiteCommentDetailBody implements Serializable {
    private GetWorkSiteDetailDiaryListBody.DiaryDataBean diary ;

    public GetWorkSiteDetailDiaryListBody.DiaryDataBean getDiary() {
        return diary;
    }

    public void setDiary(GetWorkSiteDetailDiaryListBody.DiaryDataBean diary) {
        this.diary = diary;
    }
}
