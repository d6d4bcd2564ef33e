/*
 * Extends ILoadingView with showMenu, which takes only the GetIndexBody.MenuDataBean list, with no
 * name String or whole body.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

import java.util.List;

public interface IHomeAssistView extends ILoadingView {
    void showMenu(List<GetIndexBody.MenuDataBean> menuData);
}
