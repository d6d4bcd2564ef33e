/*
 * Callback contract for the Q&A home screen: the list and the first-level guide titles both arrive
 * as the same head body type, and the second-level titles arrive as a category body.
 */
package com.dravetia.kuangyuanapp.PView.ask;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetAskHeadBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideCatFirstBody;

/**
 * description: 问答首页接口
 */

public interface IQAView extends ILoadingView {

    void getList(GetAskHeadBody body);
    void getGuideTitleFirst(GetAskHeadBody body);
    void getGuideTitleSecond(GetGuideCatFirstBody body);

}
