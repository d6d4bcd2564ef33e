/*
 * Extends ILoadingView with two callbacks: onSuccess delivers a list of
 * PostCreateDetailStageBody.StagesBean, and onSendSuccess takes no arguments.
 */
package com.dravetia.kuangyuanapp.PView.diary;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.PostCreateDetailStageBody;

import java.util.List;

public interface IAddDiaryNextView extends ILoadingView {
    void onSuccess(List<PostCreateDetailStageBody.StagesBean> annexBeans);

    void onSendSuccess();
}
