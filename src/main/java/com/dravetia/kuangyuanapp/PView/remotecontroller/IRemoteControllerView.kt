/*
 * Marker interface; ILoadingView supplies every member it has.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IRemoteControllerView : ILoadingView
