/*
 * Extends ILoadingView with two callbacks: loadSuccess takes only a GetDesignerIndexBody, while
 * onGetHeadSuccess receives a GetNameStyleDesigner list together with a body of that same type.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetNameStyleDesigner;

import java.util.List;

public interface IDesignerView extends ILoadingView {
    void loadSuccess(GetDesignerIndexBody body);

    void onGetHeadSuccess(List<GetNameStyleDesigner> getCaseIndexBodies, GetDesignerIndexBody body);
}
