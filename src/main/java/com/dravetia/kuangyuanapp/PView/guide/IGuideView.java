/*
 * Extends ILoadingView with one callback that hands over a GetGuideIndexBody.
 */
package com.dravetia.kuangyuanapp.PView.guide;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody;

public interface IGuideView extends ILoadingView {
    void getGuideIndexList(GetGuideIndexBody body);
}
