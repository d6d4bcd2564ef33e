/*
 * Marker interface; it inherits everything from ILoadingView and declares nothing else.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IDeviceInfoView : ILoadingView
