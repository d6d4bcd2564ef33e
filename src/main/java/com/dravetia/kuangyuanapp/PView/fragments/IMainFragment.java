/*
 * Declares no members and only extends ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IMainFragment extends ILoadingView {

}
