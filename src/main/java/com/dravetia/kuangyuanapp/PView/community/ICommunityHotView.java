/*
 * Callback contract for the community hot feed; although its name reads like a getter, its one
 * method is a void callback that receives the list.
 */
package com.dravetia.kuangyuanapp.PView.community;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;

import java.util.List;

/**
 * description: 社群热门 接口
 */

public interface ICommunityHotView extends ILoadingView {

    void getCommunityHotList(List<GetCommunityHotBody> body);


}
