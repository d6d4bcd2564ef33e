/*
 * Empty interface whose whole contract comes from ILoadingView alone.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IDeviceView : ILoadingView
