/*
 * Empty interface adding no members beyond what ILoadingView already declares.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IAddDeviceView : ILoadingView
