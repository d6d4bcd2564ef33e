/*
 * Extends ILoadingView with one method that hands the implementing view an album response.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetAlbumResponse;

public interface IAlbumView extends ILoadingView {
    void onSuccess(GetAlbumResponse response);
}
