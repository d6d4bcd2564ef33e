/*
 * Empty interface whose only members are inherited from ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface ISetDeviceView : ILoadingView
