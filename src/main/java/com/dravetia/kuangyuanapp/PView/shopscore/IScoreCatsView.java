/*
 * A single callback that receives a GetGoodCatBody; every other method comes from ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody;

public interface IScoreCatsView extends ILoadingView {
    void onSuccess(GetGoodCatBody getGoodCatBody);
}
