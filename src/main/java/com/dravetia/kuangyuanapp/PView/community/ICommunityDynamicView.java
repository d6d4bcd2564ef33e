/*
 * Callback contract for the community dynamic feed, which receives a list of the same item type
 * that the hot feed uses.
 */
package com.dravetia.kuangyuanapp.PView.community;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;

import java.util.List;

public interface ICommunityDynamicView extends ILoadingView {
    void loadContent(List<GetCommunityHotBody> body);

}
