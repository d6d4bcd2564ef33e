/*
 * Extends ILoadingView with getCommunityHotList, which passes a whole List of GetCommunityHotBody
 * items to the implementer in one call.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;

import java.util.List;

public interface IDesignerDiaryView extends ILoadingView {
    void getCommunityHotList(List<GetCommunityHotBody> moreList);}
