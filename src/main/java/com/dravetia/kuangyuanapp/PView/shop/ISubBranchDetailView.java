/*
 * A single callback that receives, as a list, the Branch entries nested in GetGoodDetailBody.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import java.util.List;

public interface ISubBranchDetailView extends ILoadingView {

    void onGetBranchSuccess(List<GetGoodDetailBody.Branch> branch);
}
